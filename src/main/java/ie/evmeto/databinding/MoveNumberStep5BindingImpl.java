/*
 * Binds a move-number verification step, made up of a code input, two buttons and a progress bar,
 * to a MoveNumberStep5VM. Five LiveData values are observed under local ids 0 to 4, and a change
 * to one sets one bit in dirtyFlags. executeBindings then re-reads and re-applies only the
 * matching views, while bits 0x20 (new view model) and 0x40 (full refresh) make it re-read all of
 * them. The code field is two-way: typing writes back into the view model's verification code, and
 * the two buttons call view-model methods through handleClick. One value is reached through a
 * second object returned by getSharedDataManager, so it is re-read only when its own bit, the view
 * model bit or a full refresh is set.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import ie.evmeto.movenumber.MoveNumberViewModel;
import ie.evmeto.movenumber.step5.MoveNumberStep5VM;
import ie.evmeto.register.introduction.model.ValidationProgressLiveData;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ValidationResult;

//noinspection ConstantConditions
@SuppressWarnings("unchecked")
public class MoveNumberStep5BindingImpl extends MoveNumberStep5Binding implements ClickListener.ClickHandler {

    /**
     * No layouts are included, so mapBindings gets null for this.
     */
    @Nullable public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Slots 6–9 hold views without binding expressions; slots 0–5 are the tagged views, ten slots
     * in all.
     */
    @Nullable public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.cardMoveNumberStep5, 6);
        VIEW_IDS.put(R.id.imgMoveNumberStep5Header, 7);
        VIEW_IDS.put(R.id.txtMoveNumberStep5Header, 8);
        VIEW_IDS.put(R.id.txtMoveNumberStep5VerificationCodeSentLabel, 9);
    }

    /**
     * Slot 0 is kept in this class's own field rather than passed to the superclass constructor.
     */
    @NonNull public final NestedScrollView scrollView;
    /**
     * Hold source ids 1 and 2, which handleClick switches on.
     */
    @Nullable public final View.OnClickListener onResendCodeClick;
    @Nullable public final View.OnClickListener onContinueClick;
    /**
     * Carries typing back to the view model by copying the field's text into the verification-code
     * LiveData on each change, and skips the copy when the view model or that LiveData is null.
     * The write sets bit 0x1, and the next pass hands that string back to setText.
     */
    public InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String codeValue = TextViewBindingAdapter.getTextString(numberInput);
            final MoveNumberStep5VM viewModel = moveNumberVm;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                final MutableLiveData<String> codeLiveData = viewModel.getVerificationCode();
                boolean codeLiveDataJavaLangObjectNull = (codeLiveData) != (null);
                if (codeLiveDataJavaLangObjectNull) {
                    codeLiveData.setValue(codeValue);
                }
            }
        }
    };
    /**
     * Bits are 0x1 code, 0x2 cancelable flag, 0x4 button state, 0x8 loading, 0x10 verification
     * result, 0x20 view model and 0x40 full refresh. All bits are set until the constructor's
     * invalidateAll assigns 0x40.
     */
    public long dirtyFlags = -1L;

    public MoveNumberStep5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of slots, 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    public MoveNumberStep5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData sources, local ids 0 to 4.
        super(bindingComponent, root, 5,

                (MaterialButton) bindings[4],
                (MaterialButton) bindings[5],
                (CardView) bindings[6],
                (TextInputEditText) bindings[2],
                (ImageView) bindings[7],
                (TextInputLayout) bindings[1],
                (ProgressBar) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[9]
        );

        this.nextButton.setTag(null);
        this.backButton.setTag(null);
        this.numberInput.setTag(null);
        this.numberLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);

        this.setRootTag(root);
        // Ids 1 and 2 tie each listener to its case in handleClick.
        this.onResendCodeClick = new ClickListener(this, 1);
        this.onContinueClick = new ClickListener(this, 2);

        // Sets bit 0x40 and schedules the first pass, which attaches both click listeners and the
        // text watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit remains set.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x40 is part of every mask tested in
            // executeBindings.
            dirtyFlags = 64L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean variableSet = true;
        // Only id 4, the view model, is accepted; any other id returns false.
        if (4 == variableId) {
            setViewModel((MoveNumberStep5VM) variableValue);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations in executeBindings: 0 code, 1 cancelable flag, 2
        // button state, 3 loading, 4 verification result.
        switch (localFieldId) {
            case 0:
                return onCodeChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onModelChanged((ValidationProgressLiveData) object, fieldId);
            case 3:
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onMessageChanged((LiveData<ValidationResult>) object, fieldId);
        }
        return false;
    }

    public void setViewModel(@Nullable MoveNumberStep5VM viewModel) {
        // Bit 0x20 re-reads every LiveData from the new model, including the flag reached through
        // the shared manager. Listeners stay as they are because they read moveNumberVm when they
        // fire.
        this.moveNumberVm = viewModel;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackView) {
        // Reads moveNumberVm at click time: id 1 calls cancelRequest and id 2 onVerifyCodeClicked.
        // Nothing happens when the model is null or the id is unknown.
        switch (sourceId) {
            case 1: {
                final MoveNumberStep5VM viewModel = moveNumberVm;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancelRequest();
                }
                break;
            }
            case 2: {
                final MoveNumberStep5VM viewModel1 = moveNumberVm;
                boolean viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel1.onVerifyCodeClicked();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Takes the bits and clears them under the lock, so bits set during this pass remain for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Values used for a missing model or value: false flags, null code and null result.
        LiveData<Boolean> cancelButtonVisible = null;
        boolean cancelButtonVisibleValue = false;
        MutableLiveData<Boolean> visible = null;
        LiveData<Boolean> buttonAsActionEnabled = null;
        boolean buttonAsActionEnabledValue = false;
        MutableLiveData<String> code = null;
        String codeValue = null;
        boolean loadingValue = false;
        boolean loadingValueNot = false;
        LiveData<ValidationResult> message = null;
        ValidationResult messageValue = null;
        MoveNumberStep5VM viewModel = moveNumberVm;
        MoveNumberViewModel step = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Reaches the cancelable flag in two steps, through the view model's shared manager.
            // If either step is null, id 1 is registered with null and safeUnbox yields false,
            // which hides nextButton.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.moveNumberViewModel
                        step = viewModel.getSharedDataManager();
                    }


                    if (step != null) {
                        // read viewModel.moveNumberViewModel.isPortNumberCancelable
                        cancelButtonVisible = step.getIsPortNumberCancelable();
                    }
                    updateLiveDataRegistration(1, cancelButtonVisible);


                if (cancelButtonVisible != null) {
                    // read viewModel.moveNumberViewModel.isPortNumberCancelable.getValue()
                    cancelButtonVisibleValue = ViewDataBinding.safeUnbox(cancelButtonVisible.getValue());
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.code
                        code = viewModel.getVerificationCode();
                    }
                    updateLiveDataRegistration(0, code);


                if (code != null) {
                    // read viewModel.code.getValue()
                    codeValue = code.getValue();
                }
            }
            // Reads the button state from getUiState under local id 2; a null Boolean unboxes to
            // false, which disables backButton.
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.buttonAsActionEnabled
                        buttonAsActionEnabled = viewModel.getUiState();
                    }
                    updateLiveDataRegistration(2, buttonAsActionEnabled);


                if (buttonAsActionEnabled != null) {
                    // read viewModel.buttonAsActionEnabled.getValue()
                    buttonAsActionEnabledValue = ViewDataBinding.safeUnbox(buttonAsActionEnabled.getValue());
                }
            }
            // One read feeds two views: while loading is true the progress bar shows and
            // nextButton is disabled. A null value unboxes to false, which gives the reverse.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        visible = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(3, visible);


                if (visible != null) {
                    // read viewModel.loading.getValue()
                    loadingValue = ViewDataBinding.safeUnbox(visible.getValue());
                }


                    // read !viewModel.loading.getValue()
                    loadingValueNot = !loadingValue;
            }
            // Reads the verification result from getVerificationState under local id 4; it stays
            // null when no model is bound.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.message
                        message = viewModel.getVerificationState();
                    }
                    updateLiveDataRegistration(4, message);


                if (message != null) {
                    // read viewModel.message.getValue()
                    messageValue = message.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on a full refresh: nextButton runs handleClick case 1 (cancelRequest)
            // and backButton runs case 2 (onVerifyCodeClicked).
            this.nextButton.setOnClickListener(onResendCodeClick);
            this.backButton.setOnClickListener(onContinueClick);
            TextViewBindingAdapter.setTextWatcher(this.numberInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // nextButton is governed by two values: loading sets whether it is enabled, and the
            // cancelable flag in the next block sets whether it is shown.
            this.nextButton.setEnabled(loadingValueNot);
            ViewBindings.bindVisibleOrGone(this.progressBar, loadingValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            ViewBindings.bindVisibleOrGone(this.nextButton, cancelButtonVisibleValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.backButton.setEnabled(buttonAsActionEnabledValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs only for code bits, so each write made by the text watcher comes back here
            // once.
            TextViewBindingAdapter.setText(this.numberInput, codeValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the result to bindErrorMessage on the input layout unchanged, null included.
            TextViewBindings.bindErrorMessage(this.numberLayout, messageValue);
        }
    }

    /**
     * Only fieldId 0 marks bit 0x1 and returns true; other field ids report no change.
     */
    public final boolean onCodeChanged(MutableLiveData<String> code, int fieldId) {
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
    /**
     * Follows the same pattern as onCodeChanged, for bit 0x2 (cancelable flag, local id 1).
     */
    public final boolean onVisibleChanged(MutableLiveData<Boolean> visible, int fieldId) {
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
    /**
     * Follows the same pattern, for bit 0x4 (button-state LiveData, local id 2).
     */
    public final boolean onModelChanged(ValidationProgressLiveData model, int fieldId) {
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
    /**
     * Follows the same pattern, for bit 0x8 (loading, local id 3).
     */
    public final boolean onLoadingChanged(MutableLiveData<Boolean> visible, int fieldId) {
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
    /**
     * Follows the same pattern, for bit 0x10 (verification result, local id 4).
     */
    public final boolean onMessageChanged(LiveData<ValidationResult> message, int fieldId) {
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
}
