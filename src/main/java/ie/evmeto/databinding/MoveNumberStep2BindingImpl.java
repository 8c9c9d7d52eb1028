/*
 * Drives the second move-number step: a card tied to the post-pay flag, a bill account number
 * field with an error display for the phone number result, yes/no radio buttons, and submit and
 * back buttons. Values flow both ways through the shared MoveNumberViewModel: executeBindings
 * reads five LiveData and registers them in observer slots 0 to 4, while the inverse listeners
 * write typed text and radio states back into the same MutableLiveData. onFieldChange turns each
 * LiveData update into one dirty bit, setViewModel sets 0x20 and invalidateAll sets 0x40, and each
 * bit gates only the views that depend on it. Clicks reach handleClick with id 1 for submit and 2
 * for back.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tmi.selfcare.R;

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.movenumber.MoveNumberViewModel;
import ie.evmeto.movenumber.step2.MoveNumberStep2VM;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ValidationResult;

public class MoveNumberStep2BindingImpl extends MoveNumberStep2Binding implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views are located by id into slots 8 to 11 and passed to the base class; no
        // expression in executeBindings touches them.
        sViewsWithIds.put(R.id.imgMoveNumberStep2BillAccountNumber, 8);
        sViewsWithIds.put(R.id.txtMoveNumberStep2BillAccountNumberHeader, 9);
        sViewsWithIds.put(R.id.cardMoveNumberStep2MultiplePersonAccount, 10);
        sViewsWithIds.put(R.id.txtMoveNumberStep2MultiplePersonAccountHeader, 11);
    }

    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final MaterialRadioButton radioYes;
    @NonNull
    public final MaterialRadioButton radioNo;

    // Writes the "no" radio state back to the shared move number data
    public InverseBindingListener radioNoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The checked state is read through the static accessor, then the chain of view model,
            // shared data manager and LiveData is walked, dropping the value if any link is null.
            boolean callbackArg_0 = getRadioNo(MoveNumberStep2BindingImpl.this).isChecked();
            MoveNumberStep2VM viewModel = MoveNumberStep2BindingImpl.this.viewModel;
            if (viewModel != null) {
                MoveNumberViewModel viewModelGetMoveNumberSharedDataManager = viewModel.getMoveNumberSharedDataManager();
                if (viewModelGetMoveNumberSharedDataManager != null) {
                    MutableLiveData<Boolean> data = viewModelGetMoveNumberSharedDataManager.getIsMultiplePersonAccountNoChecked();
                    if (data != null) {
                        data.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    // Writes the entered bill account number back to the shared move number data
    public InverseBindingListener billAccountNumberListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String numberInputgetText = TextViewBindingAdapter.getTextString(MoveNumberStep2BindingImpl.this.numberInput);
            MoveNumberStep2VM viewModel = MoveNumberStep2BindingImpl.this.viewModel;
            if (viewModel != null) {
                MoveNumberViewModel viewModelGetMoveNumberSharedDataManager = viewModel.getMoveNumberSharedDataManager();
                if (viewModelGetMoveNumberSharedDataManager != null) {
                    MutableLiveData<String> viewModelGetMoveNumberSharedDataManagerGetBillAccountNumber = viewModelGetMoveNumberSharedDataManager.getBillAccountNumber();
                    if (viewModelGetMoveNumberSharedDataManagerGetBillAccountNumber != null) {
                        // Storing the text fires the LiveData in slot 3, which sets bit 0x8 and
                        // rebinds; TextViewBindingAdapter.setText skips the update when the text
                        // already matches, so the two directions do not loop.
                        viewModelGetMoveNumberSharedDataManagerGetBillAccountNumber.setValue(numberInputgetText);
                    }
                }
            }
        }
    };
    // Writes the "yes" radio state back to the shared move number data
    public InverseBindingListener radioYesListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = getRadioYes(MoveNumberStep2BindingImpl.this).isChecked();
            MoveNumberStep2VM viewModel = MoveNumberStep2BindingImpl.this.viewModel;
            if (viewModel != null) {
                MoveNumberViewModel viewModelGetMoveNumberSharedDataManager = viewModel.getMoveNumberSharedDataManager();
                if (viewModelGetMoveNumberSharedDataManager != null) {
                    MutableLiveData<Boolean> viewModelGetMoveNumberSharedDataManagerGetIsMultiplePersonAccountYesChecked = viewModelGetMoveNumberSharedDataManager.getIsMultiplePersonAccountYesChecked();
                    if (viewModelGetMoveNumberSharedDataManagerGetIsMultiplePersonAccountYesChecked != null) {
                        viewModelGetMoveNumberSharedDataManagerGetIsMultiplePersonAccountYesChecked.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Both click listeners are built in the constructor and attached only in a pass carrying bit
     * 0x40; each calls back into handleClick with its own id.
     */
    @Nullable
    public final View.OnClickListener onSecondClickListener;
    @Nullable
    public final View.OnClickListener onFirstClickListener;

    /**
     * Bits: 0x1 post-pay, 0x2 yes radio, 0x4 no radio, 0x8 bill account number, 0x10 phone number
     * status, 0x20 view model, 0x40 full refresh. The starting -1 is replaced by invalidateAll in
     * the constructor.
     */
    public long dirtyFlags = -1L;

    public MoveNumberStep2BindingImpl(
            @Nullable DataBindingComponent bindingComponent
            , @NonNull View root) {

        // mapBindings fills twelve slots: 0 the scroll root, 1 to 7 the views bound below, and 8
        // to 11 the id-mapped views.
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(
                        bindingComponent
                        , root
                        , 12
                        , sIncludes
                        , sViewsWithIds));
    }

    public MoveNumberStep2BindingImpl(
            DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {

        // The 5 is the number of LiveData observer slots, matching registration indices 0 to 4 in
        // executeBindings.
        super(bindingComponent
                , root
                , 5
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[7]
                , (CardView) bindings[1]
                , (CardView) bindings[10]
                , (TextInputEditText) bindings[3]
                , (ImageView) bindings[8]
                , (TextInputLayout) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
        );
        this.submitButton.setTag(null);
        this.backButton.setTag(null);
        this.firstCard.setTag(null);
        this.numberInput.setTag(null);
        this.numberLayout.setTag(null);
        this.root = (NestedScrollView) bindings[0];
        this.root.setTag(null);
        this.radioYes = (MaterialRadioButton) bindings[4];
        this.radioYes.setTag(null);
        this.radioNo = (MaterialRadioButton) bindings[5];
        this.radioNo.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass, which carries 0x40, has listeners to
        // attach.
        onSecondClickListener = new ClickListener(this, 2);
        onFirstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * OnClickListener.
     *
     * @param index callback id.
     * @param view  target.
     */
    @Override
    public final void handleClick(int index, View view) {
        // Each branch reads the current viewModel and does nothing while it is null, so a click
        // before setViewModel is ignored.
        switch (index) {
            case 1: {
                MoveNumberStep2VM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.continueIfValid();
                }
                break;
            }
            case 2: {
                MoveNumberStep2VM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.goBack();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long my_dirty_flags;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so LiveData updates or a new view model
            // arriving during this pass set bits for the next one.
            my_dirty_flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MoveNumberStep2VM viewModel = this.viewModel;
        boolean postPayChecked = false;
        boolean multiplePersonAccountYesChecked = false;
        boolean multiplePersonAccountNoChecked = false;
        String numberInputgetText = null;
        ValidationResult viewModelStatus = null;

        // 0x7f is every bit; 0x6f covers the four shared-data bits plus 0x20 and 0x40, so the
        // manager is fetched only when one of those is set, while the status LiveData comes
        // straight from the view model.
        if ((my_dirty_flags & 0x7fL) != 0L) {
            if ((my_dirty_flags & 0x6fL) != 0L) {
                MoveNumberViewModel viewModelGetMoveNumberSharedDataManager = null;
                if (viewModel != null) {
                    viewModelGetMoveNumberSharedDataManager = viewModel.getMoveNumberSharedDataManager();
                }
                // Each block ORs its own bit with 0x20 and 0x40, so a new view model or full
                // refresh rereads everything while a single update rereads one value. Example:
                // only the account number changes, flags are 0x8, so only the 0x68 block runs and
                // only numberInput is updated.
                if ((my_dirty_flags & 0x61L) != 0L) {
                    LiveData<Boolean> data = null;
                    if (viewModelGetMoveNumberSharedDataManager != null) {
                        data = viewModelGetMoveNumberSharedDataManager.getIsPostPayChecked();
                    }
                    // Moves the observer in slot 0 onto this LiveData, or drops it when null, so
                    // later post-pay changes arrive at onFieldChange with index 0.
                    updateLiveDataRegistration(0, data);
                    // safeUnbox turns a null value or a missing LiveData into false.
                    postPayChecked = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                }
                if ((my_dirty_flags & 0x62L) != 0L) {
                    LiveData<Boolean> data = null;
                    if (viewModelGetMoveNumberSharedDataManager != null) {
                        data = viewModelGetMoveNumberSharedDataManager.getIsMultiplePersonAccountYesChecked();
                    }
                    updateLiveDataRegistration(1, data);
                    multiplePersonAccountYesChecked = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                }
                if ((my_dirty_flags & 0x64L) != 0L) {
                    LiveData<Boolean> data = null;
                    if (viewModelGetMoveNumberSharedDataManager != null) {
                        data = viewModelGetMoveNumberSharedDataManager.getIsMultiplePersonAccountNoChecked();
                    }
                    updateLiveDataRegistration(2, data);
                    multiplePersonAccountNoChecked = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                }
                if ((my_dirty_flags & 0x68L) != 0L) {
                    LiveData<String> data = null;
                    if (viewModelGetMoveNumberSharedDataManager != null) {
                        data = viewModelGetMoveNumberSharedDataManager.getBillAccountNumber();
                    }
                    updateLiveDataRegistration(3, data);
                    if (data != null) {
                        numberInputgetText = data.getValue();
                    }
                }
            }
            // 0x70 is the status bit plus 0x20 and 0x40; the ValidationResult comes from the view
            // model's phone number LiveData rather than the shared manager.
            if ((my_dirty_flags & 0x70L) != 0L) {
                LiveData<ValidationResult> data = null;
                if (viewModel != null) {
                    data = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(4, data);
                if (data != null) {
                    viewModelStatus = data.getValue();
                }
            }
        }

        // 0x40 is only set by invalidateAll(): one-time listener setup
        if ((my_dirty_flags & 0x40L) != 0L) {
            this.submitButton.setOnClickListener(onFirstClickListener);
            this.backButton.setOnClickListener(onSecondClickListener);
            TextViewBindingAdapter.setTextWatcher(this.numberInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, billAccountNumberListener);
            // A null checked-change callback means only the inverse listener reacts to radio
            // toggles.
            CompoundButtonBindingAdapter.setListeners(this.radioYes, null, radioYesListener);
            CompoundButtonBindingAdapter.setListeners(this.radioNo, null, radioNoListener);
        }
        if ((my_dirty_flags & 0x61L) != 0L) {
            ViewBindings.bindVisibleOrGone(this.firstCard, postPayChecked);
        }
        if ((my_dirty_flags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.numberInput, numberInputgetText);
        }
        if ((my_dirty_flags & 0x70L) != 0L) {
            TextViewBindings.bindErrorMessage(this.numberLayout, viewModelStatus);
        }
        if ((my_dirty_flags & 0x62L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked skips the call when the button already has
            // that state, so values just written by the radio listeners do not bounce back.
            CompoundButtonBindingAdapter.setChecked(this.radioYes, multiplePersonAccountYesChecked);
        }
        if ((my_dirty_flags & 0x64L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.radioNo, multiplePersonAccountNoChecked);
        }
    }

    /**
     * Listener utilities.
     */
    public static MaterialRadioButton getRadioYes(MoveNumberStep2BindingImpl bindingObj) {
        return bindingObj.radioYes;
    }

    public static MaterialRadioButton getRadioNo(MoveNumberStep2BindingImpl bindingObj) {
        return bindingObj.radioNo;
    }

    /**
     * Listeners.
     *
     * @param index Field index.
     * @param obj   Live Data.
     * @return Whether the change was handled.
     */
    @Override
    public boolean onFieldChange(int index, Object obj, int registry) {
        // index is the observer slot given to updateLiveDataRegistration: 0 post-pay, 1 yes radio,
        // 2 no radio, 3 account number, 4 status; any other index returns false.
        switch (index) {
            case 0: {
                return onFirstFlagChanged((MutableLiveData<Boolean>) obj, registry);
            }
            case 1: {
                return onRadioYesChanged((MutableLiveData<Boolean>) obj, registry);
            }
            case 2: {
                return onRadioNoChanged((MutableLiveData<Boolean>) obj, registry);
            }
            case 3: {
                return onAccountNumberChanged((MutableLiveData<String>) obj, registry);
            }
            case 4: {
                return onStatusChanged((LiveData<ValidationResult>) obj, registry);
            }
        }
        return false;
    }

    public final boolean onFirstFlagChanged(MutableLiveData<Boolean> sender, int fieldId) {
        // fieldId 0 is a value change of the observed LiveData: bit 0x1 is marked under the lock
        // and true is returned so a rebind follows. The four handlers below do the same for bits
        // 0x2, 0x4, 0x8 and 0x10.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onRadioYesChanged(MutableLiveData<Boolean> sender, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onRadioNoChanged(MutableLiveData<Boolean> sender, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onAccountNumberChanged(MutableLiveData<String> sender, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onStatusChanged(LiveData<ValidationResult> sender, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x40, which every mask in executeBindings includes, so the next pass
            // rereads all five LiveData and also attaches the listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is the step's view model; other ids return false.
            case 4: {
                setViewModel((MoveNumberStep2VM) variable);
            }
            break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MoveNumberStep2VM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every value mask but not in the listener block, so a new view model
            // rereads and re-registers all five LiveData without reattaching listeners.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
