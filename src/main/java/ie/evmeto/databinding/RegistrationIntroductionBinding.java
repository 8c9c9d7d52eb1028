/*
 * Concrete binding for the phone number registration step, tying a BaseRegistrationVM to a
 * continue button, a phone input and a progress bar. Four LiveData values from the view model are
 * observed in local field slots 0 to 3. A change sets that slot's dirty bit, and the next
 * executeBindings re-reads only the values it affects. A new view model (bit 0x10) or
 * invalidateAll (bit 0x20) re-reads all four. Typing flows back through textInverseListener into
 * inputText, and a click on the continue button reaches handleClick, which calls submit on the
 * view model.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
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

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.register.introduction.base.BaseRegistrationVM;
import ie.evmeto.register.introduction.model.ValidationProgressLiveData;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ValidationResult;

public class RegistrationIntroductionBinding extends RegistrationBindingBase implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The title, subtitle and further-info texts (slots 5 to 7) have ids but no expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.txtSubtitle, 6);
        sViewsWithIds.put(R.id.txtFurtherInfo, 7);
    }
    /**
     * Created in the constructor and attached to continueButton only on a full rebind.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Two-way half of the phone text. It reads the edit text as a String and writes it into
     * viewModel.inputText, doing nothing if the view model or that LiveData is null. The write
     * fires onTextChanged and a rebind. TextViewBindingAdapter.setText then finds the text
     * unchanged and returns, so the loop stops there.
     */
    public InverseBindingListener textInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputText.getValue()
            String textValue = TextViewBindingAdapter.getTextString(phoneEditText);
            BaseRegistrationVM viewModel = RegistrationIntroductionBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelInputText = viewModel.getInputText();
                if (viewModelInputText != null) {
                    viewModelInputText.setValue(textValue);
                }
            }
        }
    };

    public RegistrationIntroductionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the scroll view root at 0, then the input layout, edit text, progress bar
        // and button at 1 to 4, then the three id-only texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RegistrationIntroductionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots this binding observes.
        super(bindingComponent, root, 4
            , (MaterialButton) bindings[4]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (ProgressBar) bindings[3]
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.continueButton.setTag(null);
        this.phoneEditText.setTag(null);
        this.phoneInputLayout.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // The click callback exists before invalidateAll schedules the first pass that attaches
        // it.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. Every mask tested in executeBindings includes it,
                // so all four values and both listeners are set.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with the slot index given to updateLiveDataRegistration: 0 is
        // resultMediator, 1 inputText, 2 validationResult and 3 progressVisible. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onIntroductionChanged((ValidationProgressLiveData) object, fieldId);
            case 1 :
                return onTextChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onStateChanged((LiveData<ValidationResult>) object, fieldId);
            case 3 :
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onIntroductionChanged(ValidationProgressLiveData ViewModelResultMediator, int fieldId) {
        // Only field id 0, the whole-object change id that LiveData reports, dirties the bit.
        // Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTextChanged(MutableLiveData<String> ViewModelInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onStateChanged(LiveData<ValidationResult> ViewModelValidationResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEnabledChanged(MutableLiveData<Boolean> ViewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only variable; any other id returns false.
        if (4 == variableId) {
            setViewModel((BaseRegistrationVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BaseRegistrationVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes all four LiveData blocks run. The old view model's registrations are
            // then replaced by the new one's, or cleared when it is null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a LiveData change that lands during the pass
            // sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        BaseRegistrationVM viewModel = mViewModel;
        // viewModel.inputText.getValue()
        String viewModelInputText = null;
        // viewModel.validationResult.getValue()
        ValidationResult viewModelValidationResult = null;
        // viewModel.resultMediator.getValue()
        boolean viewModelResultMediatorValue = false;
        // viewModel.progressVisible.getValue()
        boolean viewModelProgressVisible = false;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Each block's mask is its own bit plus 0x30 (view model or full rebind). For example,
            // a typed character sets only 0x2. 0x2 & 0x32 is nonzero while 0x31, 0x34 and 0x38
            // give zero, so only inputText is re-read.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> viewModelResultMediator = null;
                Boolean viewModelResultMediatorGetValue = null;
                if (viewModel != null) {
                    // read viewModel.resultMediator
                    viewModelResultMediator = viewModel.getResultMediator();
                }
                // Registers slot 0 on this LiveData and replaces any earlier one; a null argument
                // removes the registration. LiveData is only observed once the binding has a
                // lifecycle owner.
                updateLiveDataRegistration(0, viewModelResultMediator);
                if (viewModelResultMediator != null) {
                    // read viewModel.resultMediator.getValue()
                    viewModelResultMediatorGetValue = viewModelResultMediator.getValue();
                }
                // safeUnbox turns a missing view model, LiveData or value into false.
                viewModelResultMediatorValue = ViewDataBinding.safeUnbox(viewModelResultMediatorGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<String> viewModelInputText_1 = null;
                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModelInputText_1 = viewModel.getInputText();
                }
                updateLiveDataRegistration(1, viewModelInputText_1);
                if (viewModelInputText_1 != null) {
                    // read viewModel.inputText.getValue()
                    viewModelInputText = viewModelInputText_1.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<ValidationResult> viewModelValidationResult_1 = null;
                if (viewModel != null) {
                    // read viewModel.validationResult
                    viewModelValidationResult_1 = viewModel.getValidationResult();
                }
                updateLiveDataRegistration(2, viewModelValidationResult_1);
                if (viewModelValidationResult_1 != null) {
                    // read viewModel.validationResult.getValue()
                    viewModelValidationResult = viewModelValidationResult_1.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<Boolean> viewModelProgressVisible_1 = null;
                Boolean viewModelProgressVisibleGetValue = null;
                if (viewModel != null) {
                    // read viewModel.progressVisible
                    viewModelProgressVisible_1 = viewModel.getProgressVisible();
                }
                updateLiveDataRegistration(3, viewModelProgressVisible_1);
                if (viewModelProgressVisible_1 != null) {
                    // read viewModel.progressVisible.getValue()
                    viewModelProgressVisibleGetValue = viewModelProgressVisible_1.getValue();
                }
                viewModelProgressVisible = ViewDataBinding.safeUnbox(viewModelProgressVisibleGetValue);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are set only on a full rebind, which the constructor triggers through
            // invalidateAll. A later view model swap needs no re-attach, because both listeners
            // read mViewModel when they fire.
            this.continueButton.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, textInverseListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // When resultMediator is false or missing, the continue button is disabled.
            this.continueButton.setEnabled(viewModelResultMediatorValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The value textInverseListener just wrote comes back here unchanged, so setText
            // returns without touching the view.
            TextViewBindingAdapter.setText(this.phoneEditText, viewModelInputText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindings.bindErrorMessage(this.phoneInputLayout, viewModelValidationResult);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindings.bindVisibleOrGone(this.progressBar, viewModelProgressVisible);
        }
    }

    @Override
    public final void handleClick(int handlerId, View callbackArg_0) {
        // viewModel.submit()
        BaseRegistrationVM viewModel = mViewModel;
        if (viewModel != null) {
            // handlerId is not checked because mCallback1, id 1, is the only callback. A click
            // with no view model does nothing.
            viewModel.submit();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.resultMediator
        flag 1 (0x2L): viewModel.inputText
        flag 2 (0x4L): viewModel.validationResult
        flag 3 (0x8L): viewModel.progressVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
