/*
 * Binds the pay-set-up screen to a PaySetUpVM. Three LiveData values drive the submit button's
 * enabled state, the amount field's text and the loading view, and edits to the amount field flow
 * back into the view model. setVm marks bit 0x8, and each observed LiveData marks its own bit
 * through onFieldChange: 0x1 loading, 0x2 screen state, 0x4 amount. invalidateAll sets 0x10 for
 * one-time wiring. executeBindings takes and clears the bits under the lock, re-reads and
 * re-registers only the values whose bits are set, then pushes them into the views. Clicks
 * delivered to handleClick call submitAmount.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import ie.evmeto.billing.pay.set_up.PaySetUpVM;
import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.view.CreditCardView;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;

public class PaySetUpBinding extends FragmentPaySetUpBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        // Slots 3 to 12 are views found by id. Slots 0 to 2 are the three views whose tags the
        // constructor clears, and the 13 passed to mapBindings covers slots 0–12.
        viewIdIndexes.put(R.id.cardDueAmount, 3);
        viewIdIndexes.put(R.id.imgEuroDueAmount, 4);
        viewIdIndexes.put(R.id.txtTitle, 5);
        viewIdIndexes.put(R.id.txtDate, 6);
        viewIdIndexes.put(R.id.txtAmount, 7);
        viewIdIndexes.put(R.id.cardAmountToPay, 8);
        viewIdIndexes.put(R.id.imgEuroAmountToPay, 9);
        viewIdIndexes.put(R.id.txtAmountToPayTitle, 10);
        viewIdIndexes.put(R.id.layoutAmountToPay, 11);
        viewIdIndexes.put(R.id.creditCardView, 12);
    }

    /**
     * Built once in the constructor and attached to the submit button on the 0x10 pass.
     */
    @Nullable
    public final View.OnClickListener clickListener;
    // inverse binding: writes the edited amount back into vm.getAmountToPay()
    public InverseBindingListener amountInputandroidTextAttrChanged;

    /**
     * callbackId is ignored, so any click delivered here submits; with a null view model the click
     * does nothing.
     */
    @Override
    public final void handleClick(int callbackId, View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        PaySetUpVM vm = mVm;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.submitAmount();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> vmIsLoading = null;
        Boolean vmIsLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsLoading = false;
        String vmAmountToPayGetValue = null;
        UiState vmScreenStateGetValue = null;
        PaySetUpVM vm = mVm;
        LiveData<UiState> vmScreenState = null;
        LiveData<String> vmAmountToPay = null;

        // 0x1f is the union of all five bits. Each inner mask adds 0x8 and 0x10 to one value's own
        // bit, so a new view model or a full invalidate re-reads all three values, while a single
        // LiveData change re-reads only its own. For example, with only 0x4 set, 0x4&0x19 and
        // 0x4&0x1a are 0 but 0x4&0x1c is 0x4, so only the amount is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    vmIsLoading = vm.isLoading();
                }
                // Called even when vmIsLoading is null, so a null view model drops the old
                // registration in slot 0 rather than keeping a stale LiveData observed.
                updateLiveDataRegistration(0, vmIsLoading);

                if (vmIsLoading != null) {
                    vmIsLoadingGetValue = vmIsLoading.getValue();
                }
                // safeUnbox turns a null Boolean, whether from the view model, the LiveData or its
                // value, into false.
                androidxDatabindingViewDataBindingSafeUnboxVmIsLoading = ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    vmScreenState = vm.getScreenStateLiveData();
                }
                updateLiveDataRegistration(1, vmScreenState);

                if (vmScreenState != null) {
                    vmScreenStateGetValue = vmScreenState.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (vm != null) {
                    vmAmountToPay = vm.getAmountToPay();
                }
                updateLiveDataRegistration(2, vmAmountToPay);

                if (vmAmountToPay != null) {
                    vmAmountToPayGetValue = vmAmountToPay.getValue();
                }
            }
        }
        // Only invalidateAll sets 0x10, so the click listener and the text watcher are attached
        // once per full invalidate, not on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.submitButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(this.inputAmountToPay, null, null, null, amountInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.submitButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmIsLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged. Echoing
            // back the value just typed therefore neither resets the field nor loops.
            TextViewBindingAdapter.setText(this.inputAmountToPay, vmAmountToPayGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            LoadingStateBindingAdapter.setLoadingState(this.loadingPayBill, vmScreenStateGetValue);
        }
    }
    // dirty flags
    public long mDirtyFlags = -1;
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the constructor's call turns the starting -1 into 0x10
                // alone, which still passes every inner mask.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the view model's variable id, the same id setVm passes to notifyPropertyChanged;
        // any other id returns false.
        if (4 == variableId) {
            setVm((PaySetUpVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable PaySetUpVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public PaySetUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdIndexes));
    }
    public PaySetUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 3 is the number of LiveData slots, matching indexes 0–2 in updateLiveDataRegistration and
      // onFieldChange.
      super(bindingComponent, root, 3
        , (MaterialButton) bindings[2]
        , (CardView) bindings[8]
        , (CardView) bindings[3]
        , (CreditCardView) bindings[12]
        , (TextInputEditText) bindings[1]
        , (ImageView) bindings[9]
        , (ImageView) bindings[4]
        , (TextInputLayout) bindings[11]
        , (LoadingView) bindings[0]
        , (TextView) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
    );
    // Created before invalidateAll requests the first pass, which attaches it as the text watcher.
    amountInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs on each text change: reads the field as a String and writes it into the
                // view model's amount LiveData. With no view model, or a null LiveData, the edit
                // stays only in the view.
                String callbackArg0 = TextViewBindingAdapter.getTextString(inputAmountToPay);
                boolean vmJavaLangObjectNull = false;
                MutableLiveData<String> vmAmountToPayGetValue = null;
                PaySetUpVM vm = mVm;
                boolean vmAmountToPayJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vmAmountToPayGetValue = vm.getAmountToPay();

                    vmAmountToPayJavaLangObjectNull = (vmAmountToPayGetValue) != (null);
                    if (vmAmountToPayJavaLangObjectNull) {
                        // If this binding observes that LiveData, setValue comes back through
                        // onChangeVmAmountToPay as bit 0x4 and schedules a pass.
                        vmAmountToPayGetValue.setValue(((String) callbackArg0));
                    }
                }
            }
        };
        this.submitButton.setTag(null);
        this.inputAmountToPay.setTag(null);
        this.loadingPayBill.setTag(null);
        setRootTag(root);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 loading, 1
        // screen state, 2 amount.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoaded((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmScreenState((MutableLiveData<UiState>) object, fieldId);
            case 2 :
                return onChangeVmAmountToPay((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmIsLoaded(MutableLiveData<Boolean> VmIsLoaded, int fieldId) {
        // Only fieldId 0, a whole-value change, sets a bit. Returning true asks the base class for
        // a new pass; false ignores the event.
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
    public final boolean onChangeVmScreenState(MutableLiveData<UiState> VmScreenState, int fieldId) {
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
    public final boolean onChangeVmAmountToPay(MutableLiveData<String> VmAmountToPay, int fieldId) {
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
}
