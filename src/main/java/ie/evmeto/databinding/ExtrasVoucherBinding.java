/*
 * Binds the voucher-entry screen of the extras flow to a BaseExtrasVM. Four LiveData values are
 * observed, each in its own local-field slot, with one dirty bit per slot; the view model and
 * invalidateAll each add one more bit. A LiveData change reaches onFieldChange, which sets that
 * slot's bit, and executeBindings then reads only the values whose bits are set. It pushes the
 * submit flag, input text, validation error and loading state to the views. Two-way text binding
 * runs through textChangeListener, which writes the edited text back into the view model. The
 * continue button routes clicks through handleClick to submit.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.topups.extras.base.BaseExtrasVM;
import ie.evmeto.topups.extras.base.ExtrasValidation;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.util.ValidationResult;

public class ExtrasVoucherBinding extends BaseExtrasBinding implements ClickListener.ClickHandler {

    /**
     * Views 4 to 6 carry no binding tag, so they are looked up by these ids and stored at the
     * given array indexes.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 4);
        sViewsWithIds.put(R.id.cardVoucherNumber, 5);
        sViewsWithIds.put(R.id.txtEnterVoucherTitle, 6);
    }

    /**
     * mapBindings fills 7 slots: indexes 0 to 3 come from tagged views and 4 to 6 from the id
     * table.
     */
    public ExtrasVoucherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    public ExtrasVoucherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields are the LiveData slots 0 to 3 registered in executeBindings.
        super(bindingComponent, root, 4
                , (MaterialButton) bindings[3]
                , (CardView) bindings[5]
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[1]
                , (LoadingView) bindings[0]
                , (NestedScrollView) bindings[4]
                , (TextView) bindings[6]
        );
        // Only the tagged views 0 to 3 have their tags cleared; the views found by id keep theirs.
        this.buttonContinue.setTag(null);
        this.editText.setTag(null);
        this.layoutInput.setTag(null);
        this.loadingView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickListener(this, 1);
        // The click callback is built before invalidateAll, because the first bind attaches it to
        // the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is the "rebind everything" flag. Every mask tested in executeBindings
            // includes it, and bit 0x20 on its own is what attaches the listeners.
            dirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one handled; it carries the view model.
        if (4 == variableId) {
            setViewModel((BaseExtrasVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is included in every value mask except the listener-only check, so a new view model
     * re-reads and re-registers all four LiveData slots.
     */
    public void setViewModel(@Nullable BaseExtrasVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Handles slot 0, which executeBindings registers with validation.canSubmit. It sets bit 0x1.
     */
    public final boolean onLoadingChanged(LiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 1, which executeBindings registers with the voucher validation result. It sets
     * bit 0x2.
     */
    public final boolean onResultChanged(LiveData<ValidationResult> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 2, which executeBindings registers with the view model's uiState. It sets bit
     * 0x4.
     */
    public final boolean onBannerChanged(MutableLiveData<UiState> MutableLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 3, which executeBindings registers with voucherNumberInput. It sets bit 0x8,
     * including when textChangeListener writes back edited text.
     */
    public final boolean onVoucherNumberChanged(MutableLiveData<String> MutableLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given in updateLiveDataRegistration. Each case's cast must
        // match the LiveData type stored in that slot.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onResultChanged((LiveData<ValidationResult>) object, fieldId);
            case 2 :
                return onBannerChanged((MutableLiveData<UiState>) object, fieldId);
            case 3 :
                return onVoucherNumberChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so changes arriving mid-pass schedule
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> canSubmit = null;
        MutableLiveData<UiState> banner = null;
        UiState bannerGetValue = null;
        BaseExtrasVM viewModel = mViewModel;
        Boolean canSubmitGetValue = null;
        ExtrasValidation validation = null;
        LiveData<ValidationResult> result = null;
        String voucherNumberInputGetValue = null;
        ValidationResult resultGetValue = null;
        boolean canSubmitUnboxed = false;
        MutableLiveData<String> voucherNumberInput = null;

        // 0x3f is the union of all six bits, so the whole read phase is skipped when nothing is
        // dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x34 is invalidate, view model or banner. For example, a uiState change sets only
            // 0x4, which passes this test but fails 0x38 and 0x33, so only the loading state is
            // refreshed.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uiState
                        banner = viewModel.getUiState();
                    }
                // Runs even when banner is null, so that slot 2 is pointed at the current value or
                // at nothing.
                updateLiveDataRegistration(2, banner);


                if (banner != null) {
                    // read viewModel.banner.getValue()
                    bannerGetValue = banner.getValue();
                }
            }
            // 0x38 is invalidate, view model or voucher input.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.voucherNumberInput
                        voucherNumberInput = viewModel.getVoucherNumberInput();
                    }
                updateLiveDataRegistration(3, voucherNumberInput);


                if (voucherNumberInput != null) {
                    // read viewModel.voucherNumberInput.getValue()
                    voucherNumberInputGetValue = voucherNumberInput.getValue();
                }
            }
            // 0x33 is invalidate, view model, canSubmit or result. Both validation LiveData values
            // hang off the same validation object, so it is read once for both.
            if ((dirtyFlags & 0x33L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validation
                        validation = viewModel.getValidation();
                    }
                // 0x31 is invalidate, view model or canSubmit. safeUnbox below turns a null
                // Boolean into false, so the button starts disabled until canSubmit holds true.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (validation != null) {
                            // read viewModel.validation.canSubmit
                            canSubmit = validation.getCanSubmit();
                        }
                    // Keeps slot 0 attached to the current canSubmit, so later changes arrive as
                    // localFieldId 0.
                    updateLiveDataRegistration(0, canSubmit);


                    if (canSubmit != null) {
                        // read viewModel.validation.canSubmit.getValue()
                        canSubmitGetValue = canSubmit.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.validation.canSubmit.getValue())
                    canSubmitUnboxed = ViewDataBinding.safeUnbox(canSubmitGetValue);
                }
                // 0x32 is invalidate, view model or result.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (validation != null) {
                            // read viewModel.validation.result
                            result = validation.getVoucherValidation();
                        }
                    // Keeps slot 1 attached to the voucher validation LiveData.
                    updateLiveDataRegistration(1, result);


                    if (result != null) {
                        // read viewModel.validation.result.getValue()
                        resultGetValue = result.getValue();
                    }
                }
            }
        }
        // Each write below uses the same mask as the read that produced its value, so a view is
        // touched only when its source changed.
        if ((dirtyFlags & 0x31L) != 0) {

            this.buttonContinue.setEnabled(canSubmitUnboxed);
        }
        // Only a full invalidation attaches the click listener and the text watcher, so they are
        // not re-added on every value change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonContinue.setOnClickListener(mCallback7);
            // Only the after-change inverse listener is installed; the before-change and on-change
            // hooks are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.editText, voucherNumberInputGetValue);
        }
        // The validation result, which may be null, is handed to bindErrorMessage for the input
        // layout.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindings.bindErrorMessage(this.layoutInput, resultGetValue);
        }
        // The loading view receives the current uiState value, which may be null.
        if ((dirtyFlags & 0x34L) != 0) {

            LoadingStateBindingAdapter.setLoadingState(this.loadingView, bannerGetValue);
        }
    }

    /**
     * The callback id and the view argument are ignored; every click goes to submit.
     */
    @Override
    public final void handleClick(int numberPicker, View callbackArg1) {
        // localize variables for thread safety
        // viewModel
        BaseExtrasVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model turns the click into a no-op.
        if (viewModelJavaLangObjectNull) {


            viewModel.submit();
        }
    }
    // Listener Stub Implementations
    public InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voucherNumberInput.getValue()
            //         is viewModel.voucherNumberInput.setValue((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel
            BaseExtrasVM viewModel = mViewModel;
            // viewModel.voucherNumberInput
            MutableLiveData<String> viewModelVoucherNumberInput1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // The view model and its voucher input are each null-checked, so text typed before a
            // view model is set is not stored.
            if (viewModelJavaLangObjectNull) {




                // viewModel.voucherNumberInput
                viewModelVoucherNumberInput1 = viewModel.getVoucherNumberInput();

                // viewModel.voucherNumberInput != null
                boolean viewModelVoucherNumberInputJavaLangObjectNull = (viewModelVoucherNumberInput1) != (null);
                if (viewModelVoucherNumberInputJavaLangObjectNull) {




                    // Writing the value fires slot 3's observer, which sets bit 0x8 and schedules
                    // a rebind of the edit text.
                    viewModelVoucherNumberInput1.setValue(((String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Created in the constructor with callback id 1, and attached to the continue button on a full
     * rebind.
     */
    @Nullable
    public final View.OnClickListener mCallback7;
}
