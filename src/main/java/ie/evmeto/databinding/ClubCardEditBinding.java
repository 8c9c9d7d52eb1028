/*
 * Binds a club card edit layout to a ClubCardEditFragmentVM. It finds the views, watches four
 * LiveData values of the view model and pushes their values into the submit button, text field,
 * input layout and progress bar, while edits in the text field are written back to the view
 * model's club card number. Changes reach the binding through setViewModel or onFieldChange, each
 * of which ORs a bit into dirtyFlags under a lock. executeBindings later takes and clears those
 * bits and refreshes only the views whose mask they hit. The constructor's invalidateAll makes the
 * first pass register every LiveData and attach the text watcher.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tmi.selfcare.R;

import ie.evmeto.clubcard.edit.ClubCardEditFragmentVM;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ValidationResult;

public class ClubCardEditBinding extends ClubCardEditBindingBase {
    /**
     * Null because this layout includes no other layouts; it is passed to mapBindings together
     * with viewIds.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // Views without a binding tag are found by id and placed in the bindings array at these
        // slots: the card at 5 and the header text at 6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cardClubcardEdit, 5);
        viewIds.put(R.id.txtClubcardEditHeader, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    // Writes the edited text back into the view model's input text
    public InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String. When the view model or its club card number
            // LiveData is null, the edit is dropped rather than stored.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            ClubCardEditFragmentVM viewModel = ClubCardEditBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelGetInputText = viewModel.getClubCardNumber();
                if (viewModelGetInputText != null) {
                    viewModelGetInputText.setValue(callbackArg_0);
                }
            }
        }
    };
    // dirty flags: bits 0-3 = live data fields, bit 4 = view model, bit 5 = full rebind
    public long dirtyFlags = -1;



    public ClubCardEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root layout at 0, the four tagged views at 1 to 4, and the two
        // id-mapped views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    public ClubCardEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots this binding observes, matching registrations 0 to
        // 3 in executeBindings. Each cast takes a view from its slot, so the slot order must match
        // the layout that mapBindings read.
        super(bindingComponent, root, 4
            , (MaterialButton) bindings[3]
            , (CardView) bindings[5]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[6]
            );
        // Clears the tags that mapBindings read to place these views, because the views are now
        // held in fields.
        this.submitButton.setTag(null);
        this.editText.setTag(null);
        this.inputLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the field's initial -1 with the full-rebind bit and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x20. Every mask tested in
                // executeBindings includes 0x20, so all views are refreshed anyway.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a pending full rebind, means executeBindings still has work to
        // do.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (4 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type arrives
            // under id 4.
            setViewModel((ClubCardEditFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ClubCardEditFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is in all four LiveData masks, so a new view model makes the next pass
            // fetch and re-register every LiveData.
            dirtyFlags |= 0x10L;
        }
        // Property id 4 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the validation
        // result, 1 the club card number, 2 submit enabled and 3 submitting. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((LiveData<ValidationResult>) object, fieldId);
            case 1 :
                return onChangeInputText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUiState(LiveData<ValidationResult> ClubCardEditFragmentVMUiState, int fieldId) {
        // Only fieldId 0 marks the slot dirty and returns true; any other id is reported as no
        // change. The three handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeInputText(MutableLiveData<String> ClubCardEditFragmentVMInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabled(LiveData<Boolean> ClubCardEditFragmentVMEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisible(MutableLiveData<Boolean> ClubCardEditFragmentVMVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClubCardEditFragmentVM viewModel = this.viewModel;
        ValidationResult viewModelUiStateGetValue;
        String viewModelInputTextGetValue;
        boolean viewModelEnabledGetValue;
        boolean viewModelVisibleGetValue;

        // 0x3f is the union of all six bits. When none is set, every value falls back to null or
        // false.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each mask is one LiveData bit plus the view model bit 0x10 and the full-rebind bit
            // 0x20. Example: if only the submitting LiveData fired, the flags are 0x8, so only the
            // 0x38 block runs and only the progress bar is updated.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<ValidationResult> viewModelUiState;
                if (viewModel != null) {
                    viewModelUiState = viewModel.getClubCardNumberValidation();
                } else {
                    viewModelUiState = null;
                }
                // Registering in slot 0 lets later changes of this LiveData come back through
                // onFieldChange with localFieldId 0. When the view model is null, null is
                // registered.
                updateLiveDataRegistration(0, viewModelUiState);
                if (viewModelUiState != null) {
                    viewModelUiStateGetValue = viewModelUiState.getValue();
                } else {
                    viewModelUiStateGetValue = null;
                }
            } else {
                viewModelUiStateGetValue = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<String> viewModelInputText;
                if (viewModel != null) {
                    viewModelInputText = viewModel.getClubCardNumber();
                } else {
                    viewModelInputText = null;
                }
                updateLiveDataRegistration(1, viewModelInputText);
                if (viewModelInputText != null) {
                    viewModelInputTextGetValue = viewModelInputText.getValue();
                } else {
                    viewModelInputTextGetValue = null;
                }
            } else {
                viewModelInputTextGetValue = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> viewModelEnabled;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getSubmitEnabled();
                } else {
                    viewModelEnabled = null;
                }
                updateLiveDataRegistration(2, viewModelEnabled);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value leaves the button disabled.
                viewModelEnabledGetValue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            } else {
                viewModelEnabledGetValue = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<Boolean> viewModelVisible;
                if (viewModel != null) {
                    viewModelVisible = viewModel.getSubmitting();
                } else {
                    viewModelVisible = null;
                }
                updateLiveDataRegistration(3, viewModelVisible);
                viewModelVisibleGetValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            } else {
                viewModelVisibleGetValue = false;
            }
        } else {
            viewModelUiStateGetValue = null;
            viewModelInputTextGetValue = null;
            viewModelVisibleGetValue = false;
            viewModelEnabledGetValue = false;
        }

        if ((dirtyFlags & 0x34L) != 0) {
            this.submitButton.setEnabled(viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Refreshes the text whenever the club card number changes, including changes that
            // came from inputListener itself.
            TextViewBindingAdapter.setText(this.editText, viewModelInputTextGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The watcher is attached only on a full rebind, so inputListener is installed by the
            // constructor's invalidateAll and again only after a later invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, inputListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // bindErrorMessage receives null when the view model or its validation value is
            // absent.
            TextViewBindings.bindErrorMessage(this.inputLayout, viewModelUiStateGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null or false submitting value is passed on as false.
            ViewBindings.bindVisibleOrGone(this.progressBar, viewModelVisibleGetValue);
        }
    }

}
