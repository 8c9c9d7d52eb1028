/*
 * Binds the forgotten-password fragment layout to a ForgottenPasswordVM in both directions.
 * executeBindings reads six LiveData values from the view model into the two edit texts, their
 * input-layout error messages, the submit button's enabled state and the progress bar's
 * visibility, while two InverseBindingListeners push typed text back into the view model's
 * MutableLiveData. Each LiveData sits in a numbered observer slot. A change routes through
 * onFieldChange to a per-slot method that sets one bit in mDirtyFlags, and the next
 * executeBindings redoes only the blocks whose masks include that bit. Clicks on the close and
 * submit buttons reach the view model through handleClick.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tmi.selfcare.R;

import one.adastra.base.util.ValidationResult;

@SuppressWarnings("unchecked")
public class FragmentForgottenPasswordBinding extends BaseForgottenPasswordBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These two text views are found by id rather than by binding tags, which is why the
        // constructor never clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtForgottenPasswordTitle, 8);
        sViewsWithIds.put(R.id.txtForgottenPasswordDescription, 9);
    }
    /**
     * Close button listener, built with source id 1 so that handleClick calls onBackClicked.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback16;
    /**
     * Submit button listener, built with source id 2 so that handleClick calls
     * onSubmitButtonClicked.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener emailListener = new androidx.databinding.InverseBindingListener() {
        // Runs when emailEditText's text changes, through the text watcher that executeBindings
        // attaches on the invalidation pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailData.value
            //         is viewModel.emailData.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // viewModel.emailData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ie.evmeto.forgottenpassword.ForgottenPasswordVM viewModel = mViewModel;
            // viewModel.emailData != null
            boolean viewModelEmailDataJavaLangObjectNull = false;

            // With no view model, or no LiveData from getMaidenNameData, the typed text is
            // dropped. Otherwise it goes into that LiveData, whose observer in slot 2 then sets
            // bit 0x4, and the next rebind sets emailEditText from the same value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmailData = viewModel.getMaidenNameData();

                viewModelEmailDataJavaLangObjectNull = (viewModelEmailData) != (null);
                if (viewModelEmailDataJavaLangObjectNull) {

                    viewModelEmailData.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Runs when passwordEditText changes, through the watcher that executeBindings attaches next
     * to the phone number formatter.
     */
    public androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobileNumberData.value
            //         is viewModel.mobileNumberData.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // viewModel.mobileNumberData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobileNumberData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ie.evmeto.forgottenpassword.ForgottenPasswordVM viewModel = mViewModel;
            // viewModel.mobileNumberData != null
            boolean viewModelMobileNumberDataJavaLangObjectNull = false;

            // Uses the same null guards as emailListener. The text goes into getMobileNumberData,
            // which is observed in slot 0, so the returning change sets bit 0x1 and refreshes
            // passwordEditText.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMobileNumberData = viewModel.getMobileNumberData();

                viewModelMobileNumberDataJavaLangObjectNull = (viewModelMobileNumberData) != (null);
                if (viewModelMobileNumberDataJavaLangObjectNull) {

                    viewModelMobileNumberData.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public FragmentForgottenPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten binding slots are used: 0 is the scroll view root, 1 to 7 are tagged views, and 8
        // and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, sViewsWithIds));
    }
    public FragmentForgottenPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match onFieldChange's cases 0 to 5. The array index given for each view
        // has to agree with sViewsWithIds and the layout's tags.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings relied on; the id-mapped text views at slots 8
        // and 9 carry none.
        this.submitButton.setTag(null);
        this.emailEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.closeButton.setTag(null);
        this.emailInputLayout.setTag(null);
        this.passwordInputLayout.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ie.evmeto.generated.callback.ClickListener(this, 2);
        mCallback16 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        // Only bit 0x80 is set at this point, yet every block in executeBindings runs on the first
        // pass because every mask there includes 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending bits. Because every mask in
                // executeBindings contains 0x80, this bit alone forces a full rebind, including
                // listener setup.
                mDirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the view model; any other id returns false and changes nothing.
        if (4 == variableId) {
            setViewModel((ie.evmeto.forgottenpassword.ForgottenPasswordVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.forgottenpassword.ForgottenPasswordVM ViewModel) {
        // Bit 0x40 is in the mask of every LiveData block. A new view model therefore makes
        // executeBindings re-read and re-register all six slots, which replaces the observers on
        // the old model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies property observers of id 4 first, then schedules the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings gave to updateLiveDataRegistration,
        // so these cases must follow that order: 0 mobile number data, 1 maiden name error, 2
        // maiden name data, 3 mobile number error, 4 submit enabled, 5 loading.
        switch (localFieldId) {
            case 0 :
                return onChangeEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMessage((androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult>) object, fieldId);
            case 2 :
                return onChangePasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoading((androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult>) object, fieldId);
            case 4 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailData, int fieldId) {
        // fieldId 0 is a whole-value change. Bit 0x1 appears only in mask 0xc1, so the next pass
        // refreshes only passwordEditText's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessage(androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> ViewModelMaidenNameError, int fieldId) {
        // Bit 0x2 re-reads getMaidenNameError and rebinds only emailInputLayout's error.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobileNumberData, int fieldId) {
        // Bit 0x4 re-reads getMaidenNameData and resets emailEditText's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLoading(androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> ViewModelMobileNumberError, int fieldId) {
        // Bit 0x8 drives passwordInputLayout's error from getMobileNumberError.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmitEnabled, int fieldId) {
        // Bit 0x10 (mask 0xd0) updates submitButton's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Bit 0x20 (mask 0xe0) updates the progress bar's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // lands in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModel
        ie.evmeto.forgottenpassword.ForgottenPasswordVM currentViewModel = mViewModel;
        // read viewModel.mobileNumberData.value
        java.lang.String viewModelMobileNumberDataValue = null;
        // read viewModel.maidenNameError.value
        ValidationResult viewModelMaidenNameErrorValue = null;
        // read viewModel.emailData.value
        java.lang.String viewModelEmailDataValue = null;
        // read viewModel.mobileNumberError.value
        ValidationResult viewModelMobileNumberErrorValue = null;
        // read safeUnbox(viewModel.submitEnabled.value)
        boolean viewModelSubmitEnabledValueBoolean = false;
        // read safeUnbox(viewModel.loading.value)
        boolean viewModelLoadingValueBoolean = false;

        // Nothing in the view-model group runs unless one of bits 0 to 7 is set. Each inner mask
        // is its own bit plus 0x40 and 0x80. For example, a change in slot 3 leaves dirtyFlags at
        // 0x8, so only the 0xc8 block reads getMobileNumberError.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.mobileNumberData
                MutableLiveData<java.lang.String> viewModelMobileNumberData = null;
                if (currentViewModel != null) {
                    viewModelMobileNumberData = currentViewModel.getMobileNumberData();
                }
                // Registration happens before the read. A null view model or null LiveData
                // therefore clears slot 0's observer and leaves the value null for setText.
                updateLiveDataRegistration(0, viewModelMobileNumberData);
                if (viewModelMobileNumberData != null) {
                    viewModelMobileNumberDataValue = viewModelMobileNumberData.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.maidenNameError
                LiveData<ValidationResult> viewModelMaidenNameError = null;
                if (currentViewModel != null) {
                    viewModelMaidenNameError = currentViewModel.getMaidenNameError();
                }
                updateLiveDataRegistration(1, viewModelMaidenNameError);
                if (viewModelMaidenNameError != null) {
                    viewModelMaidenNameErrorValue = viewModelMaidenNameError.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.emailData
                MutableLiveData<java.lang.String> viewModelEmailData = null;
                if (currentViewModel != null) {
                    viewModelEmailData = currentViewModel.getMaidenNameData();
                }
                // Slot 2 holds getMaidenNameData, the same LiveData that emailListener writes to,
                // so emailEditText both shows and feeds it.
                updateLiveDataRegistration(2, viewModelEmailData);
                if (viewModelEmailData != null) {
                    viewModelEmailDataValue = viewModelEmailData.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.mobileNumberError
                LiveData<ValidationResult> viewModelMobileNumberError = null;
                if (currentViewModel != null) {
                    viewModelMobileNumberError = currentViewModel.getMobileNumberError();
                }
                updateLiveDataRegistration(3, viewModelMobileNumberError);
                if (viewModelMobileNumberError != null) {
                    viewModelMobileNumberErrorValue = viewModelMobileNumberError.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.submitEnabled
                LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
                if (currentViewModel != null) {
                    viewModelSubmitEnabled = currentViewModel.getSubmitEnabled();
                }
                updateLiveDataRegistration(4, viewModelSubmitEnabled);
                // safeUnbox turns a missing or null Boolean into false, so submitButton stays
                // disabled until the view model holds true.
                viewModelSubmitEnabledValueBoolean = ViewDataBinding.safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.loading
                LiveData<java.lang.Boolean> viewModelLoading = null;
                if (currentViewModel != null) {
                    viewModelLoading = currentViewModel.getLoading();
                }
                updateLiveDataRegistration(5, viewModelLoading);
                // Unboxing works the same way here: a null loading value reaches bindVisibleOrGone
                // as false.
                viewModelLoadingValueBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
        }

        // Listeners and watchers are attached only on the 0x80 pass set by invalidateAll, so
        // setViewModel alone does not add them again.
        if ((dirtyFlags & 0x80L) != 0) {
            this.submitButton.setOnClickListener(mCallback17);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            // passwordEditText gets both the phone number formatter and the inverse watcher, while
            // emailEditText gets only the watcher.
            one.adastra.base.binding.TextViewBindings.addPhoneNumberFormatter(this.passwordEditText, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            this.closeButton.setOnClickListener(mCallback16);
        }
        // The view writes use the same masks as the reads above, so each view is touched only when
        // the value it shows may have changed.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.submitButton.setEnabled(viewModelSubmitEnabledValueBoolean);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelEmailDataValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelMobileNumberDataValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // maidenNameError is shown on the email input layout and mobileNumberError on the
            // password input layout.
            one.adastra.base.binding.TextViewBindings.bindErrorMessage(this.emailInputLayout, viewModelMaidenNameErrorValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            one.adastra.base.binding.TextViewBindings.bindErrorMessage(this.passwordInputLayout, viewModelMobileNumberErrorValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone(this.progressBar, viewModelLoadingValueBoolean);
        }
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ie.evmeto.forgottenpassword.ForgottenPasswordVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is the id each ClickListener was built with: 2 for submitButton and 1 for
        // closeButton. With a null view model either click does nothing, and any other id is
        // ignored.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSubmitButtonClicked();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBackClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mobileNumberData
        flag 1 (0x2L): viewModel.maidenNameError
        flag 2 (0x4L): viewModel.emailData
        flag 3 (0x8L): viewModel.mobileNumberError
        flag 4 (0x10L): viewModel.submitEnabled
        flag 5 (0x20L): viewModel.loading
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
