/*
 * Keeps a change-password screen's views in step with a ChangePasswordVM. executeBindings copies
 * the form's three password values into the inputs, the state's three validation results into the
 * input layouts, the all-valid flag into submitButton's enabled state and the in-progress flag
 * into the progress bar's visibility. Each observed LiveData has a local field id from 0 to 7, and
 * its change handler sets one bit in mDirtyFlags; setViewModel sets bit 8 and invalidateAll sets
 * bit 9. executeBindings takes and clears those bits under the object's lock and refreshes only
 * the views whose bits are set. Typed text flows back through three InverseBindingListeners into
 * the same MutableLiveData, and three ClickListener instances route button clicks to handleClick
 * by source id.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

/**
 * Implementing ClickHandler lets each ClickListener built in the constructor call back into
 * handleClick with its own source id (1, 2 or 3).
 */
public class ChangePasswordBindingImpl extends ChangePasswordBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no bound expression are found through this table and placed
        // in slots 12 to 15 of the 16-slot bindings array. The constructor hands those slots to
        // the superclass as the two cards and the two header labels.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardChangePasswordCurrentPassword, 12);
        sViewsWithIds.put(R.id.txtChangePasswordCurrentPasswordHeaderLabel, 13);
        sViewsWithIds.put(R.id.cardChangePasswordNewPassword, 14);
        sViewsWithIds.put(R.id.txtChangePasswordNewPasswordHeaderLabel, 15);
    }
    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton submitButton2;
    /**
     * Taken from bindings[6]; receives cancelClickListener, which handleClick sees as source id 2.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton cancelButton;
    /**
     * Taken from bindings[9]; receives clearClickListener, which handleClick sees as source id 3.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton clearButton;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clearClickListener;
    /**
     * Built with source id 1, so a click runs case 1 of handleClick.
     */
    @Nullable
    public final android.view.View.OnClickListener submitClickListener;
    /**
     * Built with source id 2, so a click runs case 2 of handleClick.
     */
    @Nullable
    public final android.view.View.OnClickListener cancelClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener currentPasswordListener = new InverseBindingListener() {
        // Runs from the text watcher that executeBindings installs on oldPasswordInput, and pushes
        // the typed text into viewModel.getChangePasswordForm().getCurrentPassword(). It reads the
        // viewModel field at call time, so a view model set later is picked up without
        // reinstalling the watcher. If the view model, the form or the LiveData is null, the text
        // is dropped.
        @Override
        public void onChange() {
            // Inverse of form.currentPassword.value
            //         is form.currentPassword.setValue((java.lang.String) text)
            java.lang.String text = TextViewBindingAdapter.getTextString(oldPasswordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean formJavaLangObjectNull = false;
            // form.currentPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> formCurrentPassword = null;
            // form
            ie.evmeto.changepassword.model.ChangePasswordForm form = null;
            // form != null, then form.currentPassword != null
            boolean formCurrentPasswordJavaLangObjectNull = false;
            // viewModel
            ie.evmeto.changepassword.ChangePasswordVM viewModel = ChangePasswordBindingImpl.this.viewModel;



            formJavaLangObjectNull = (viewModel) != (null);
            if (formJavaLangObjectNull) {


                form = viewModel.getChangePasswordForm();
                // The same boolean is reused, first for the form check and then for the LiveData
                // check.
                formCurrentPasswordJavaLangObjectNull = (form) != (null);
                if (formCurrentPasswordJavaLangObjectNull) {




                    formCurrentPassword = form.getCurrentPassword();
                    formCurrentPasswordJavaLangObjectNull = (formCurrentPassword) != (null);
                    if (formCurrentPasswordJavaLangObjectNull) {



                        // setValue fires the observer registered under local id 2, which sets bit
                        // 0x4 and schedules a rebind. That rebind writes this text back to
                        // oldPasswordInput, and TextViewBindingAdapter.setText leaves a view alone
                        // when its text is already equal.
                        formCurrentPassword.setValue(((java.lang.String) (text)));
                    }
                }
            }
        }
    };
    public InverseBindingListener newPasswordListener = new InverseBindingListener() {
        // Same pattern for newPasswordInput: the text goes into form.getNewPassword(), and a
        // successful setValue marks bit 0x8 through local id 3.
        @Override
        public void onChange() {
            // Inverse of form.newPassword.value
            //         is form.newPassword.setValue((java.lang.String) text)
            java.lang.String text = TextViewBindingAdapter.getTextString(newPasswordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean formJavaLangObjectNull = false;
            // form
            ie.evmeto.changepassword.model.ChangePasswordForm form = null;
            // form.newPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> formNewPassword = null;
            // viewModel
            ie.evmeto.changepassword.ChangePasswordVM viewModel = ChangePasswordBindingImpl.this.viewModel;
            // form != null, then form.newPassword != null
            boolean formNewPasswordJavaLangObjectNull = false;



            formJavaLangObjectNull = (viewModel) != (null);
            if (formJavaLangObjectNull) {


                form = viewModel.getChangePasswordForm();
                formNewPasswordJavaLangObjectNull = (form) != (null);
                if (formNewPasswordJavaLangObjectNull) {




                    formNewPassword = form.getNewPassword();
                    formNewPasswordJavaLangObjectNull = (formNewPassword) != (null);
                    if (formNewPasswordJavaLangObjectNull) {



                        formNewPassword.setValue(((java.lang.String) (text)));
                    }
                }
            }
        }
    };
    public InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
        // Same pattern for confirmPasswordInput, but the target is form.getNewPasswordConfirm().
        @Override
        public void onChange() {
            // Inverse of form.confirmPassword.value
            //         is form.confirmPassword.setValue((java.lang.String) text)
            java.lang.String text = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // localize variables for thread safety
            // form
            ie.evmeto.changepassword.model.ChangePasswordForm form = null;
            // viewModel != null
            boolean formJavaLangObjectNull = false;
            // form != null, then form.confirmPassword != null
            boolean formConfirmPasswordJavaLangObjectNull = false;
            // viewModel
            ie.evmeto.changepassword.ChangePasswordVM viewModel = ChangePasswordBindingImpl.this.viewModel;
            // form.confirmPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> formConfirmPassword = null;



            formJavaLangObjectNull = (viewModel) != (null);
            if (formJavaLangObjectNull) {


                form = viewModel.getChangePasswordForm();
                formConfirmPasswordJavaLangObjectNull = (form) != (null);
                if (formConfirmPasswordJavaLangObjectNull) {




                    formConfirmPassword = form.getNewPasswordConfirm();
                    formConfirmPasswordJavaLangObjectNull = (formConfirmPassword) != (null);
                    if (formConfirmPasswordJavaLangObjectNull) {



                        // This LiveData is observed under local id 6, so the write sets bit 0x40
                        // and refreshes confirmPasswordInput on the next pass.
                        formConfirmPassword.setValue(((java.lang.String) (text)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree from root and fills a 16-element array. Tagged views land in
     * slots 0 to 11, and the ids listed in sViewsWithIds land in slots 12 to 15.
     */
    public ChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the base class how many local field ids (0 to 7) this binding observes. The
        // casts must match the slot order mapBindings produced, or a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 8
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        // Tags were used only so mapBindings could locate these views; clearing them leaves the
        // views' tags free for other use.
        this.submitButton.setTag(null);
        this.oldPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.oldPasswordLayout.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.submitButton2 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.submitButton2.setTag(null);
        this.cancelButton = (com.google.android.material.button.MaterialButton) bindings[6];
        this.cancelButton.setTag(null);
        this.clearButton = (com.google.android.material.button.MaterialButton) bindings[9];
        this.clearButton.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.clearClickListener = new ie.evmeto.generated.callback.ClickListener(this, 3);
        this.submitClickListener = new ie.evmeto.generated.callback.ClickListener(this, 1);
        this.cancelClickListener = new ie.evmeto.generated.callback.ClickListener(this, 2);
        // The mDirtyFlags initializer runs after the superclass constructor but before this body,
        // so its all-ones value is replaced here by 0x200 and the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 9 (0x200) is part of every mask tested in executeBindings. Setting only this
                // bit therefore refreshes every view, and it is the only bit that installs the
                // text watchers and click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one accepted. Any other id returns false so the caller knows
        // the value was not taken.
        if (4 == variableId) {
            setViewModel((ie.evmeto.changepassword.ChangePasswordVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.changepassword.ChangePasswordVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 8 (0x100) is in every mask except the listener-install block. A new view model
            // therefore re-reads and re-registers all eight LiveData, but the watchers and click
            // listeners are not installed again.
            mDirtyFlags |= 0x100L;
        }
        // Notifies property listeners on this binding that variable 4 changed, before the rebind
        // is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given in updateLiveDataRegistration: 0 is getAllValid, 1 is
        // getNewPasswordValidation, 2 to 3 and 6 are the form passwords, 4 is
        // getCurrentPasswordValidation, 5 is getConfirmPasswordValidation and 7 is getInProgress.
        // Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onResultChanged((androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult>) object, fieldId);
            case 2 :
                return onCurrentPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onNewPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onCancelStateChanged((androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult>) object, fieldId);
            case 5 :
                return onSubmitStateChanged((androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult>) object, fieldId);
            case 6 :
                return onConfirmPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole LiveData value, is handled; it sets bit 0x1 and
     * returns true to request a rebind. Other field ids return false.
     */
    public final boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelStateEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Observed under local id 1, which executeBindings registers on getNewPasswordValidation. It
     * sets bit 0x2, which refreshes newPasswordLayout's error.
     */
    public final boolean onResultChanged(androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> ViewModelStateConfirmPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x4 for the current-password text, which refreshes oldPasswordInput on the next
     * pass.
     */
    public final boolean onCurrentPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ChangePasswordFormCurrentPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x8 for the new-password text, which refreshes newPasswordInput.
     */
    public final boolean onNewPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ChangePasswordFormNewPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Observed under local id 4, which executeBindings registers on getCurrentPasswordValidation.
     * It sets bit 0x10, which refreshes oldPasswordLayout's error.
     */
    public final boolean onCancelStateChanged(androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> ViewModelStateOldPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Observed under local id 5, which executeBindings registers on getConfirmPasswordValidation.
     * It sets bit 0x20, which refreshes confirmPasswordLayout's error.
     */
    public final boolean onSubmitStateChanged(androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> ViewModelStateNewPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x40 for the confirm-password text, which refreshes confirmPasswordInput.
     */
    public final boolean onConfirmPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ChangePasswordFormConfirmPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x80 for the in-progress flag, which refreshes the progress bar's visibility.
     */
    public final boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.form
        ie.evmeto.changepassword.model.ChangePasswordForm viewModelForm = null;
        // viewModel.state
        ie.evmeto.changepassword.model.ChangePasswordState viewModelState = null;
        // viewModel.form.newPassword.value
        java.lang.String viewModelFormNewPasswordValue = null;
        // viewModel
        ie.evmeto.changepassword.ChangePasswordVM viewModel = ChangePasswordBindingImpl.this.viewModel;
        // viewModel.loading.value
        java.lang.Boolean viewModelLoadingValue = null;
        // viewModel.state.newPasswordError
        androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> viewModelStateNewPasswordError = null;
        // viewModel.form.newPassword
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFormNewPassword = null;
        // viewModel.form.confirmPassword.value
        java.lang.String viewModelFormConfirmPasswordValue = null;
        // viewModel.state.submitEnabled.value
        java.lang.Boolean viewModelStateSubmitEnabledValue = null;
        // viewModel.state.oldPasswordError
        androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> viewModelStateOldPasswordError = null;
        // viewModel.state.confirmPasswordError.value
        one.adastra.base.util.ValidationResult viewModelStateConfirmPasswordErrorValue = null;
        // viewModel.state.oldPasswordError.value
        one.adastra.base.util.ValidationResult viewModelStateOldPasswordErrorValue = null;
        // viewModel.state.submitEnabled
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStateSubmitEnabled = null;
        // viewModel.state.confirmPasswordError
        androidx.lifecycle.LiveData<one.adastra.base.util.ValidationResult> viewModelStateConfirmPasswordError = null;
        // viewModel.form.currentPassword.value
        java.lang.String viewModelFormCurrentPasswordValue = null;
        // viewModel.loading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        // viewModel.state.newPasswordError.value
        one.adastra.base.util.ValidationResult viewModelStateNewPasswordErrorValue = null;
        // viewModel.form.currentPassword
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFormCurrentPassword = null;
        // viewModel.form.confirmPassword
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFormConfirmPassword = null;
        boolean viewModelLoadingValueJavaLangObjectNull = false;

        // 0x3ff covers all ten flag bits. With no bit set, nothing is read, though the view-update
        // checks below still run and find nothing to do.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x34c is 0x200, 0x100, 0x40, 0x8 and 0x4. The form is read only when the whole
            // binding or the view model is invalidated, or when one of the three password texts
            // changed. For example, with only 0x8 set the form is read, the 0x304 and 0x340
            // branches are skipped, and only the new password is re-read.
            if ((dirtyFlags & 0x34cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.form
                        viewModelForm = viewModel.getChangePasswordForm();
                    }
                if ((dirtyFlags & 0x304L) != 0) {


                        if (viewModelForm != null) {
                            // read viewModel.form.currentPassword
                            viewModelFormCurrentPassword = viewModelForm.getCurrentPassword();
                        }
                        // Moves the observer for local id 2 onto this LiveData, or drops it when
                        // null, so later changes reach onCurrentPasswordChanged.
                        updateLiveDataRegistration(2, viewModelFormCurrentPassword);


                        if (viewModelFormCurrentPassword != null) {
                            // read viewModel.form.currentPassword.value
                            viewModelFormCurrentPasswordValue = viewModelFormCurrentPassword.getValue();
                        }
                }
                if ((dirtyFlags & 0x308L) != 0) {


                        if (viewModelForm != null) {
                            // read viewModel.form.newPassword
                            viewModelFormNewPassword = viewModelForm.getNewPassword();
                        }
                        // Same re-registration for the new-password LiveData under local id 3.
                        updateLiveDataRegistration(3, viewModelFormNewPassword);


                        if (viewModelFormNewPassword != null) {
                            // read viewModel.form.newPassword.value
                            viewModelFormNewPasswordValue = viewModelFormNewPassword.getValue();
                        }
                }
                if ((dirtyFlags & 0x340L) != 0) {


                        if (viewModelForm != null) {
                            // read viewModel.form.confirmPassword
                            viewModelFormConfirmPassword = viewModelForm.getNewPasswordConfirm();
                        }
                        // Same re-registration for the confirm LiveData under local id 6.
                        updateLiveDataRegistration(6, viewModelFormConfirmPassword);


                        if (viewModelFormConfirmPassword != null) {
                            // read viewModel.form.confirmPassword.value
                            viewModelFormConfirmPasswordValue = viewModelFormConfirmPassword.getValue();
                        }
                }
            }
            // 0x380 covers the in-progress bit plus the view-model and invalidate bits, and is
            // handled apart from the form and state reads.
            if ((dirtyFlags & 0x380L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getInProgress();
                    }
                    // Observed under local id 7, so later changes reach onLoadingChanged.
                    updateLiveDataRegistration(7, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.value
                        viewModelLoadingValue = viewModelLoading.getValue();
                    }


                    // read viewModel.loading.value == null
                    viewModelLoadingValueJavaLangObjectNull = (viewModelLoadingValue) == (null);
            }
            // 0x333 is 0x200, 0x100, 0x20, 0x10, 0x2 and 0x1, the bits that need the state object.
            if ((dirtyFlags & 0x333L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getFormState();
                    }
                if ((dirtyFlags & 0x301L) != 0) {


                        if (viewModelState != null) {
                            // read viewModel.state.submitEnabled
                            viewModelStateSubmitEnabled = viewModelState.getAllValid();
                        }
                        // Observed under local id 0, so a change of the all-valid flag sets bit
                        // 0x1.
                        updateLiveDataRegistration(0, viewModelStateSubmitEnabled);


                        if (viewModelStateSubmitEnabled != null) {
                            // read viewModel.state.submitEnabled.value
                            viewModelStateSubmitEnabledValue = viewModelStateSubmitEnabled.getValue();
                        }
                }
                if ((dirtyFlags & 0x302L) != 0) {


                        if (viewModelState != null) {
                            // read viewModel.state.newPasswordError
                            viewModelStateNewPasswordError = viewModelState.getNewPasswordValidation();
                        }
                        // Registered under local id 1, which onFieldChange routes to
                        // onResultChanged.
                        updateLiveDataRegistration(1, viewModelStateNewPasswordError);


                        if (viewModelStateNewPasswordError != null) {
                            // read viewModel.state.newPasswordError.value
                            viewModelStateNewPasswordErrorValue = viewModelStateNewPasswordError.getValue();
                        }
                }
                if ((dirtyFlags & 0x310L) != 0) {


                        if (viewModelState != null) {
                            // read viewModel.state.oldPasswordError
                            viewModelStateOldPasswordError = viewModelState.getCurrentPasswordValidation();
                        }
                        // Registered under local id 4, which onFieldChange routes to
                        // onCancelStateChanged.
                        updateLiveDataRegistration(4, viewModelStateOldPasswordError);


                        if (viewModelStateOldPasswordError != null) {
                            // read viewModel.state.oldPasswordError.value
                            viewModelStateOldPasswordErrorValue = viewModelStateOldPasswordError.getValue();
                        }
                }
                if ((dirtyFlags & 0x320L) != 0) {


                        if (viewModelState != null) {
                            // read viewModel.state.confirmPasswordError
                            viewModelStateConfirmPasswordError = viewModelState.getConfirmPasswordValidation();
                        }
                        // Registered under local id 5, which onFieldChange routes to
                        // onSubmitStateChanged.
                        updateLiveDataRegistration(5, viewModelStateConfirmPasswordError);


                        if (viewModelStateConfirmPasswordError != null) {
                            // read viewModel.state.confirmPasswordError.value
                            viewModelStateConfirmPasswordErrorValue = viewModelStateConfirmPasswordError.getValue();
                        }
                }
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // safeUnbox turns a null value into false, so submitButton stays disabled until the
            // all-valid LiveData holds true.
            this.submitButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateSubmitEnabledValue));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.oldPasswordInput, viewModelFormCurrentPasswordValue);
        }
        // These run only when bit 0x200 is set, that is after invalidateAll. Replacing the view
        // model does not reinstall them, because each listener reads the current viewModel field
        // when it fires.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null,null, null, currentPasswordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null,null, null, newPasswordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null,null, null, confirmPasswordListener);
            this.submitButton2.setOnClickListener(submitClickListener);
            this.cancelButton.setOnClickListener(cancelClickListener);
            this.clearButton.setOnClickListener(clearClickListener);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordInput, viewModelFormNewPasswordValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelFormConfirmPasswordValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Each layout gets its own validation result, which may be null when the view model,
            // the state or the LiveData is missing.
            one.adastra.base.binding.TextViewBindings.bindErrorMessage(oldPasswordLayout, viewModelStateOldPasswordErrorValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            one.adastra.base.binding.TextViewBindings.bindErrorMessage(newPasswordLayout, viewModelStateNewPasswordErrorValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            one.adastra.base.binding.TextViewBindings.bindErrorMessage(confirmPasswordLayout, viewModelStateConfirmPasswordErrorValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // A null in-progress value becomes false. Otherwise the Boolean is passed through, so
            // the bar shows only while the LiveData holds true.
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone((android.view.View) progressBar, (viewModelLoadingValueJavaLangObjectNull) ? (false) : (viewModelLoadingValue));
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        // Source 1 comes from submitButton2, 2 from cancelButton and 3 from clearButton. Each
        // passes the clicked view and one password input to
        // PasswordToggleBinding.setPasswordToggle: 1 pairs with newPasswordInput, 2 with
        // confirmPasswordInput and 3 with oldPasswordInput. Other ids do nothing.
        switch(sourceId) {
            case 1: {
                ie.evmeto.binding.PasswordToggleBinding.setPasswordToggle(view, newPasswordInput);
                break;
            }
            case 2: {
                ie.evmeto.binding.PasswordToggleBinding.setPasswordToggle(view, confirmPasswordInput);
                break;
            }
            case 3: {
                ie.evmeto.binding.PasswordToggleBinding.setPasswordToggle(view, oldPasswordInput);
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state.submitEnabled
        flag 1 (0x2L): viewModel.state.newPasswordError
        flag 2 (0x4L): viewModel.form.currentPassword
        flag 3 (0x8L): viewModel.form.newPassword
        flag 4 (0x10L): viewModel.state.oldPasswordError
        flag 5 (0x20L): viewModel.state.confirmPasswordError
        flag 6 (0x40L): viewModel.form.confirmPassword
        flag 7 (0x80L): viewModel.loading
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
