/*
 * Two-way binds the first move-number step screen to its view model: seven LiveData sources drive
 * a loading container, a phone-number field with its error text, two radio buttons, a terms
 * checkbox and a submit button, and four inverse listeners write user edits back into that same
 * LiveData. Each LiveData has a local slot from 0 to 6 whose number is also the position of its
 * dirty bit; onFieldChange turns a value change into that bit, and setViewModel sets 0x80 so all
 * seven sources are fetched again. executeBindings swaps out the flag word under the lock,
 * re-registers and reads only the sources whose bits are set, then writes only the views those
 * bits govern. Listeners, the phone formatter and the click callback are attached on the initial
 * pass, marked by 0x100, and a submit click calls continueIfValid on the view model current at
 * that moment.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.tmi.selfcare.R;

import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.movenumber.MoveNumberViewModel;
import ie.evmeto.movenumber.step1.MoveNumberStep1VM;
import ie.evmeto.view.UiState;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.util.ValidationResult;

/**
 * Implementing ClickHandler lets the ClickListener built in the constructor route submit clicks
 * back into handleClick.
 */
public class MoveNumberStep1BindingImpl extends MoveNumberStep1Binding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These six views are looked up by ID and stored at indexes 7 to 12; the seven bound views
        // take indexes 0 to 6.
        sViewsWithIds.put(R.id.cardMoveNumberStep1Number, 7);
        sViewsWithIds.put(R.id.imgMoveNumberStep1NumberHeader, 8);
        sViewsWithIds.put(R.id.txtMoveNumberStep1NumberHeader, 9);
        sViewsWithIds.put(R.id.cardMoveNumberStep1CurrentPlan, 10);
        sViewsWithIds.put(R.id.imgMoveNumberStep1AccountType, 11);
        sViewsWithIds.put(R.id.txtMoveNumberStep1AccountTypeHeader, 12);
    }

    @NonNull
    public final ie.evmeto.view.LoadingView mboundView0;
    @NonNull
    public final MaterialRadioButton firstRadio;
    @NonNull
    public final MaterialRadioButton secondRadio;
    @NonNull
    public final MaterialButton submitButton;
    /**
     * Built with source id 1 and set on submitButton; handleClick does not check the id because
     * this is the only callback.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x100.
     */
    public long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener checkBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the checkbox is toggled; the value goes into getTermsAccepted(), whose change
        // sets 0x8 and a rebind that writes the same value back, which the adapter's setChecked
        // skips because the box already matches.
        @Override
        public void onChange() {
            // Inverse of viewModel.getTermsAccepted()
            boolean callbackArg_0 = checkBox.isChecked();
            // viewModel
            ie.evmeto.movenumber.step1.MoveNumberStep1VM viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelHasAcceptedTerms = viewModel.getTermsAccepted();
                if (viewModelHasAcceptedTerms != null) {
                    // setValue needs the main thread, which holds here because the call comes from
                    // a view callback.
                    viewModelHasAcceptedTerms.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the edited text into getNumberToMove() by way of getMoveNumberSharedDataManager(); a null anywhere in
     * that chain drops the edit.
     */
    public androidx.databinding.InverseBindingListener editTextnumberToMoveAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMoveNumberSharedDataManager().getNumberToMove().getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEditText);
            // viewModel
            ie.evmeto.movenumber.step1.MoveNumberStep1VM viewModel = mViewModel;
            if (viewModel != null) {
                MoveNumberViewModel viewModelMoveNumber = viewModel.getMoveNumberSharedDataManager();
                if (viewModelMoveNumber != null) {
                    MutableLiveData<String> viewModelNumberToMove = viewModelMoveNumber.getNumberToMove();
                    if (viewModelNumberToMove != null) {
                        viewModelNumberToMove.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * firstRadio writes getIsPrepayChecked(), the inverse of what line 387 shows on it.
     */
    public androidx.databinding.InverseBindingListener firstRadioandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMoveNumberSharedDataManager().getIsPrepayChecked()
            boolean callbackArg_0 = firstRadio.isChecked();
            // viewModel
            ie.evmeto.movenumber.step1.MoveNumberStep1VM viewModel = mViewModel;
            if (viewModel != null) {
                MoveNumberViewModel viewModelMoveNumber = viewModel.getMoveNumberSharedDataManager();
                if (viewModelMoveNumber != null) {
                    MutableLiveData<Boolean> viewModelIsSelectedPostPayToPrePay = viewModelMoveNumber.getIsPrepayChecked();
                    if (viewModelIsSelectedPostPayToPrePay != null) {
                        viewModelIsSelectedPostPayToPrePay.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * secondRadio writes getIsPostPayChecked(), the inverse of what line 390 shows on it.
     */
    public androidx.databinding.InverseBindingListener secondRadioandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMoveNumberSharedDataManager().getIsPostPayChecked()
            boolean callbackArg_0 = secondRadio.isChecked();
            // viewModel
            ie.evmeto.movenumber.step1.MoveNumberStep1VM viewModel = mViewModel;
            if (viewModel != null) {
                MoveNumberViewModel viewModelMoveNumber = viewModel.getMoveNumberSharedDataManager();
                if (viewModelMoveNumber != null) {
                    MutableLiveData<Boolean> viewModelIsSelectedPrePayToPostPay = viewModelMoveNumber.getIsPostPayChecked();
                    if (viewModelIsSelectedPrePayToPostPay != null) {
                        viewModelIsSelectedPrePayToPostPay.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Slot numbers shared by updateLiveDataRegistration and onFieldChange; each equals the
     * position of its dirty bit, so slot 3 marks 0x8.
     */
    private static final int OBSERVABLE_viewModelState = 0;
    private static final int OBSERVABLE_viewModelIsSubmitEnabled = 1;
    private static final int OBSERVABLE_viewModelIsSelectedPrePayToPostPay = 2;
    private static final int OBSERVABLE_viewModelHasAcceptedTerms = 3;
    private static final int OBSERVABLE_viewModelValidationResult = 4;
    private static final int OBSERVABLE_viewModelNumberToMove = 5;
    private static final int OBSERVABLE_viewModelIsSelectedPostPayToPrePay = 6;

    public MoveNumberStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, for indexes 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public MoveNumberStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observable slots and matches the seven slot constants below.
        super(bindingComponent, root, 7
                , (androidx.cardview.widget.CardView) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
        );
        this.checkBox.setTag(null);
        this.inputEditText.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (ie.evmeto.view.LoadingView) bindings[0];
        this.mboundView0.setTag(null);
        this.firstRadio = (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3];
        this.firstRadio.setTag(null);
        this.secondRadio = (com.google.android.material.radiobutton.MaterialRadioButton) bindings[4];
        this.secondRadio.setTag(null);
        this.submitButton = (com.google.android.material.button.MaterialButton) bindings[6];
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x100, so this first pass fetches each source
            // and writes each view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4: viewModel
        if (4 == variableId) {
            setViewModel((ie.evmeto.movenumber.step1.MoveNumberStep1VM) variable);
        } else {
            // Any id other than 4 leaves the binding as it was and returns false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.movenumber.step1.MoveNumberStep1VM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x80 is in every source mask, so a new view model, or null, re-registers all seven
            // slots; with null each slot is dropped and the views get false, null or empty values.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A slot outside 0 to 6 falls through, returns false and leaves the flags alone.
        switch (localFieldId) {
            case OBSERVABLE_viewModelState: {
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState>) object, fieldId);
            }
            case OBSERVABLE_viewModelIsSubmitEnabled: {
                // Slot 1 is the getCanContinue() source; its handler sets 0x2, which ends up
                // enabling or disabling submitButton.
                return onChangeRadioState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            }
            case OBSERVABLE_viewModelIsSelectedPrePayToPostPay: {
                return onChangeCheckedState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case OBSERVABLE_viewModelHasAcceptedTerms: {
                return onChangeCheckedFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case OBSERVABLE_viewModelValidationResult: {
                return onChangeStatusMessage((androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult>) object, fieldId);
            }
            case OBSERVABLE_viewModelNumberToMove: {
                return onChangeTextState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            case OBSERVABLE_viewModelIsSelectedPostPayToPrePay: {
                return onChangeSecondRadioState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeViewModelState(MutableLiveData<UiState> ViewModelState, int fieldId) {
        // Only fieldId 0, a new LiveData value, counts; returning true makes the caller request a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCheckedState(MutableLiveData<Boolean> ViewModelIsSelectedPrePayToPostPay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 2, getIsPostPayChecked(), whose bit leads to secondRadio being rewritten.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCheckedFlag(MutableLiveData<Boolean> ViewModelHasAcceptedTerms, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 3, getTermsAccepted(), whose bit rewrites the checkbox.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeStatusMessage(LiveData<ValidationResult> ViewModelValidationResult, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 4, getPhoneNumber(), whose bit rewrites the error text on inputLayout.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRadioState(LiveData<Boolean> ViewModelIsSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 1, getCanContinue(), whose bit rewrites the submit button's enabled state.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTextState(MutableLiveData<String> ViewModelNumberToMove, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 5, getNumberToMove(), whose bit rewrites the text in inputEditText.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSecondRadioState(MutableLiveData<Boolean> ViewModelIsSelectedPostPayToPrePay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 6, getIsPrepayChecked(), whose bit leads to firstRadio being rewritten.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and zeroing them under the lock lets a LiveData change during this
            // pass set a new bit and schedule one more pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ie.evmeto.movenumber.step1.MoveNumberStep1VM viewModel = mViewModel;
        // viewModel.getMoveNumberSharedDataManager().getIsPostPayChecked().getValue()
        boolean viewModelIsSelectedPrePayToPostPayGetValue = false;
        // viewModel.getMoveNumberSharedDataManager().getIsPrepayChecked().getValue()
        boolean viewModelIsSelectedPostPayToPrePayGetValue = false;
        // viewModel.getPhoneNumber().getValue()
        ValidationResult viewModelValidationResultGetValue = null;
        // viewModel.getUiState().getValue()
        UiState viewModelStateGetValue = null;
        // viewModel.getMoveNumberSharedDataManager().getNumberToMove().getValue()
        String viewModelNumberToMoveGetValue = null;
        // viewModel.getCanContinue().getValue()
        boolean viewModelIsSubmitEnabledGetValue = false;
        // viewModel.getTermsAccepted().getValue()
        boolean viewModelHasAcceptedTermsGetValue = false;

        // 0x1ff covers all nine bits, so this block runs on any dirty bit at all.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Bits 0x4, 0x20 and 0x40 (the three move-number fields), 0x80 (viewModel) and 0x100
            // (initial bind) give 0x1e4, so getMoveNumberSharedDataManager() is read only when one of them is
            // dirty.
            if ((dirtyFlags & 0x1e4L) != 0) {
                // The manager is fetched once and shared by the three lookups below; a null view
                // model makes it null and each lookup falls back to null.
                MoveNumberViewModel viewModelMoveNumber = viewModel != null ? viewModel.getMoveNumberSharedDataManager() : null;

                // 0x184 is 0x4, 0x80 and 0x100: the post-pay source is fetched again on its own
                // change, a new view model or the first pass.
                if ((dirtyFlags & 0x184L) != 0) {
                    MutableLiveData<Boolean> viewModelIsSelectedPrePayToPostPay = viewModelMoveNumber != null ? viewModelMoveNumber.getIsPostPayChecked() : null;
                    // Re-registering with the current LiveData moves the observer whenever
                    // getMoveNumberSharedDataManager() returns a new object; passing null drops the old
                    // observation.
                    updateLiveDataRegistration(OBSERVABLE_viewModelIsSelectedPrePayToPostPay, viewModelIsSelectedPrePayToPostPay);
                    // safeUnbox turns a null Boolean into false, so an unset LiveData leaves its
                    // radio unchecked.
                    viewModelIsSelectedPrePayToPostPayGetValue = ViewDataBinding.safeUnbox(viewModelIsSelectedPrePayToPostPay != null ? viewModelIsSelectedPrePayToPostPay.getValue() : null);
                }
                // 0x1a0 is 0x20, 0x80 and 0x100, the same rule for the number to move.
                if ((dirtyFlags & 0x1a0L) != 0) {
                    MutableLiveData<String> viewModelNumberToMove = viewModelMoveNumber != null ? viewModelMoveNumber.getNumberToMove() : null;
                    updateLiveDataRegistration(OBSERVABLE_viewModelNumberToMove, viewModelNumberToMove);
                    viewModelNumberToMoveGetValue = viewModelNumberToMove != null ? viewModelNumberToMove.getValue() : null;
                }
                // 0x1c0 is 0x40, 0x80 and 0x100, the same rule for the prepay flag.
                if ((dirtyFlags & 0x1c0L) != 0) {
                    MutableLiveData<Boolean> viewModelIsSelectedPostPayToPrePay = viewModelMoveNumber != null ? viewModelMoveNumber.getIsPrepayChecked() : null;
                    updateLiveDataRegistration(OBSERVABLE_viewModelIsSelectedPostPayToPrePay, viewModelIsSelectedPostPayToPrePay);
                    viewModelIsSelectedPostPayToPrePayGetValue = ViewDataBinding.safeUnbox(viewModelIsSelectedPostPayToPrePay != null ? viewModelIsSelectedPostPayToPrePay.getValue() : null);
                }
            }
            // These four sources hang straight off the view model, so each mask is its own bit
            // plus 0x80 and 0x100; 0x181 here is the UI state.
            if ((dirtyFlags & 0x181L) != 0) {
                MutableLiveData<UiState> viewModelState = viewModel != null ? viewModel.getUiState() : null;
                updateLiveDataRegistration(OBSERVABLE_viewModelState, viewModelState);
                // UiState and ValidationResult are not unboxed, so an unset value is handed on to
                // the view as null.
                viewModelStateGetValue = viewModelState != null ? viewModelState.getValue() : null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<Boolean> viewModelIsSubmitEnabled = viewModel != null ? viewModel.getCanContinue() : null;
                updateLiveDataRegistration(OBSERVABLE_viewModelIsSubmitEnabled, viewModelIsSubmitEnabled);
                viewModelIsSubmitEnabledGetValue = ViewDataBinding.safeUnbox(viewModelIsSubmitEnabled != null ? viewModelIsSubmitEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                MutableLiveData<Boolean> viewModelHasAcceptedTerms = viewModel != null ? viewModel.getTermsAccepted() : null;
                updateLiveDataRegistration(OBSERVABLE_viewModelHasAcceptedTerms, viewModelHasAcceptedTerms);
                viewModelHasAcceptedTermsGetValue = ViewDataBinding.safeUnbox(viewModelHasAcceptedTerms != null ? viewModelHasAcceptedTerms.getValue() : null);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<ValidationResult> viewModelValidationResult = viewModel != null ? viewModel.getPhoneNumber() : null;
                updateLiveDataRegistration(OBSERVABLE_viewModelValidationResult, viewModelValidationResult);
                viewModelValidationResultGetValue = viewModelValidationResult != null ? viewModelValidationResult.getValue() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x188L) != 0) {
            // Uses the same mask that read the value, so a terms change touches only the checkbox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelHasAcceptedTermsGetValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached on the initial pass alone; a later view model is reached anyway because
            // every inverse listener reads mViewModel when it fires.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxandroidCheckedAttrChanged);
            TextViewBindings.addPhoneNumberFormatter(this.inputEditText, true);
            // The three nulls install no before, on or after callbacks; edits reach the view model
            // only through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextnumberToMoveAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.firstRadio, null, firstRadioandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.secondRadio, null, secondRadioandroidCheckedAttrChanged);
            this.submitButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The adapter's setText skips text whose contents already match the field, so a value
            // the inverse listener just wrote is not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, viewModelNumberToMoveGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // A null validation result is handed to bindErrorMessage as is.
            TextViewBindings.bindErrorMessage(this.inputLayout, viewModelValidationResultGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The root loading view follows getUiState(), and a null state is passed on unchanged.
            LoadingStateBindingAdapter.setLoadingState(this.mboundView0, viewModelStateGetValue);
        }
        // firstRadio shows getIsPrepayChecked() and secondRadio shows
        // getIsPostPayChecked(); the names of the radios and the order of the fields do not
        // line up.
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstRadio, viewModelIsSelectedPostPayToPrePayGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondRadio, viewModelIsSelectedPrePayToPostPayGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Enabled only when getCanContinue() holds true; a null value counts as false and
            // disables the button.
            this.submitButton.setEnabled(viewModelIsSubmitEnabledGetValue);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        ie.evmeto.movenumber.step1.MoveNumberStep1VM viewModel = mViewModel;
        // With no view model set the click does nothing.
        if (viewModel != null) {
            viewModel.continueIfValid();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.getUiState()
        flag 1 (0x2L): viewModel.getCanContinue()
        flag 2 (0x4L): viewModel.getMoveNumberSharedDataManager().getIsPostPayChecked()
        flag 3 (0x8L): viewModel.getTermsAccepted()
        flag 4 (0x10L): viewModel.getPhoneNumber()
        flag 5 (0x20L): viewModel.getMoveNumberSharedDataManager().getNumberToMove()
        flag 6 (0x40L): viewModel.getMoveNumberSharedDataManager().getIsPrepayChecked()
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): initial binding
    flag mapping end*/
}
