/*
 * The binding observes five LiveData values as numbered local fields, and each change sets one
 * dirty bit. Four of them come from the object returned by getSharedDataManager(), and the loading
 * flag comes from the view model itself. setVm sets bit 32 and invalidateAll sets bit 64.
 * executeBindings snapshots and clears mDirtyFlags, recomputes only values whose own bit or 0x60
 * is set, re-registers their LiveData, and writes each view under the same mask. Clicks on the two
 * buttons go by source id through handleClick to the view model read at click time.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

/**
 * Binds step 4 of the move-number flow. It shows move details from vm.getSharedDataManager() and two
 * buttons that are disabled while loading.
 */
public class MoveNumberStep4Binding extends FragmentMoveNumberStep4Binding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven header and label views are looked up by id into slots 9 to 15; slots 0 to 8 of the
        // sixteen-slot array are the root, the group and the views passed to the base class.
        sViewsWithIds.put(R.id.cardMoveNumberStep4, 9);
        sViewsWithIds.put(R.id.imgMoveNumberStep4Header, 10);
        sViewsWithIds.put(R.id.txtMoveNumberStep4Header, 11);
        sViewsWithIds.put(R.id.txtMoveNumberStep4NumberToMoveLabel, 12);
        sViewsWithIds.put(R.id.txtMoveNumberStep4BillAccountNumberLabel, 13);
        sViewsWithIds.put(R.id.txtMoveNumberStep4MultiplePersonAccountLabel, 14);
        sViewsWithIds.put(R.id.txtMoveNumberStep4RequestedPortDateTimeLabel, 15);
    }

    /**
     * Bits are 1 multiple-person flag, 2 post-pay flag, 4 bill account number, 8 loading, 16
     * number to move, 32 new view model and 64 full invalidation, so 0x7f is all of them. 0x80 and
     * 0x100 appear only in executeBindings' local copy. The starting -1 is replaced by 64 through
     * invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final ie.evmeto.view.LoadingView loadingView;

    @NonNull
    public final androidx.constraintlayout.widget.Group group;

    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public MoveNumberStep4Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public MoveNumberStep4Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed local fields, numbered 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
        );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.loadingView = (ie.evmeto.view.LoadingView) bindings[0];
        this.loadingView.setTag(null);
        this.group = (androidx.constraintlayout.widget.Group) bindings[3];
        this.group.setTag(null);
        this.loadingProgress.setTag(null);
        this.billAccountNumberText.setTag(null);
        this.multiplePersonText.setTag(null);
        this.numberToMoveText.setTag(null);
        this.requestedPortDateTimeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ie.evmeto.generated.callback.ClickListener(this, 2);
        mCallback1 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 64L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; other ids return false. The value must be a
        // MoveNumberStep4VM or the cast throws.
        if (4 == variableId) {
            setVm((ie.evmeto.movenumber.step4.MoveNumberStep4VM) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    public void setVm(@Nullable ie.evmeto.movenumber.step4.MoveNumberStep4VM Vm) {
        // Bit 32 is part of every mask in executeBindings, so a new view model causes all five
        // LiveData to be re-registered and every text to be rewritten.
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field numbers follow the first argument of updateLiveDataRegistration in
            // executeBindings: 0 is getIsMultiplePersonAccountYesChecked, 1 getIsPostPayChecked, 2
            // getBillAccountNumber, 3 getLoading and 4 getNumberToMove.
            case 0 :
                return onChangeVmMoveNumberMultiplePersonAccount((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMoveNumberGroupVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMoveNumberBillAccountNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmLoadingVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmMoveNumberNumberToMove((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmMoveNumberMultiplePersonAccount(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMoveNumberMultiplePersonAccount, int fieldId) {
        switch (fieldId) {
            // Each handler in this group reacts only to field id 0 and sets its own bit; returning
            // true tells the base class a rebind is needed, and any other field id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeVmMoveNumberGroupVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMoveNumberGroupVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeVmMoveNumberBillAccountNumber(androidx.lifecycle.MutableLiveData<java.lang.String> VmMoveNumberBillAccountNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeVmLoadingVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmLoadingVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeVmMoveNumberNumberToMove(androidx.lifecycle.MutableLiveData<java.lang.String> VmMoveNumberNumberToMove, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 16L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ie.evmeto.movenumber.step4.MoveNumberStep4VM vm = viewModel;
        boolean vmMoveNumberGroupVisible;
        java.lang.String vmMoveNumberBillAccountNumberGetValue;
        boolean vmLoadingVisibleGetValue;
        java.lang.String vmMoveNumberNumberToMoveGetValue;
        java.lang.String vmMoveNumberMultiplePersonAccountText;
        boolean booleanFalse;
        java.lang.String stringDateUtilsFormatDateTimeVmMoveNumberRequestedPortDateTime;

        // If no bit is set, every view write below is skipped too, so the defaults in this
        // method's else branches are never shown.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x77 is every bit except loading (8). Only values under getSharedDataManager() are
            // recomputed here.
            if ((dirtyFlags & 0x77L) != 0) {
                // vmMoveNumber stays null when vm is null, and every LiveData read from it below
                // is then null as well.
                ie.evmeto.movenumber.MoveNumberViewModel vmMoveNumber = null;
                if (vm != null) {
                    // read vm.getSharedDataManager()
                    vmMoveNumber = vm.getSharedDataManager();
                }

                // 0x60 means only a new view model or a full invalidation. The move date comes
                // from a plain getter rather than observed LiveData, so a change to it does not
                // refresh the text until setVm or invalidateAll runs.
                if ((dirtyFlags & 0x60L) != 0) {
                    // read DateUtils.formatDateTime(vm.getSharedDataManager().getMoveDateTime())
                    stringDateUtilsFormatDateTimeVmMoveNumberRequestedPortDateTime = one.adastra.base.util.DateUtils.formatDateTime(vmMoveNumber != null ? vmMoveNumber.getMoveDateTime() : null);
                }
                else {
                    stringDateUtilsFormatDateTimeVmMoveNumberRequestedPortDateTime = null;
                }

                // 0x61 is a change of the multiple-person LiveData, a new model or a full
                // invalidation.
                if ((dirtyFlags & 0x61L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> vmMoveNumberMultiplePersonAccount1 = null;
                    if (vmMoveNumber != null) {
                        // read vm.getSharedDataManager().getIsMultiplePersonAccountYesChecked()
                        vmMoveNumberMultiplePersonAccount1 = vmMoveNumber.getIsMultiplePersonAccountYesChecked();
                    }
                    // Registration happens even with a null source, so a listener on the LiveData
                    // of a previous getSharedDataManager() is removed.
                    updateLiveDataRegistration(0, vmMoveNumberMultiplePersonAccount1);
                    // read safeUnbox(vm.getSharedDataManager().getIsMultiplePersonAccountYesChecked().getValue())
                    boolean vmMoveNumberMultiplePersonAccount = androidx.databinding.ViewDataBinding.safeUnbox(vmMoveNumberMultiplePersonAccount1 != null ? vmMoveNumberMultiplePersonAccount1.getValue() : null);
                    // 0x100 and 0x80 record the chosen branch in the local copy only; nothing
                    // later in this method reads them.
                    if ((dirtyFlags & 0x61L) != 0) {
                        if (vmMoveNumberMultiplePersonAccount) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // Example: a value of true picks the yes string. False, a null value or a
                    // missing LiveData unboxes to false and picks the no string, so the text is
                    // never null once this branch runs.
                    if (vmMoveNumberMultiplePersonAccount) {
                        vmMoveNumberMultiplePersonAccountText = this.multiplePersonText.getResources().getString(R.string.movenumber_step4_multiple_person_account_yes);
                    }
                    else {
                        vmMoveNumberMultiplePersonAccountText = this.multiplePersonText.getResources().getString(R.string.movenumber_step4_multiple_person_account_no);
                    }
                }
                else {
                    vmMoveNumberMultiplePersonAccountText = null;
                }

                // The post-pay flag drives the group's visibility; a null LiveData or null value
                // gives false.
                if ((dirtyFlags & 0x62L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> vmMoveNumberGroupVisible1 = null;
                    if (vmMoveNumber != null) {
                        // read vm.getSharedDataManager().getIsPostPayChecked()
                        vmMoveNumberGroupVisible1 = vmMoveNumber.getIsPostPayChecked();
                    }
                    updateLiveDataRegistration(1, vmMoveNumberGroupVisible1);
                    // read safeUnbox(vm.getSharedDataManager().getIsPostPayChecked().getValue())
                    vmMoveNumberGroupVisible = androidx.databinding.ViewDataBinding.safeUnbox(vmMoveNumberGroupVisible1 != null ? vmMoveNumberGroupVisible1.getValue() : null);
                }
                else {
                    vmMoveNumberGroupVisible = false;
                }

                // The bill account number and the number to move follow the same steps:
                // re-register, then read the current value, or null when there is no LiveData.
                if ((dirtyFlags & 0x64L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> vmMoveNumberBillAccountNumber = null;
                    if (vmMoveNumber != null) {
                        // read vm.getSharedDataManager().getBillAccountNumber()
                        vmMoveNumberBillAccountNumber = vmMoveNumber.getBillAccountNumber();
                    }
                    updateLiveDataRegistration(2, vmMoveNumberBillAccountNumber);
                    if (vmMoveNumberBillAccountNumber != null) {
                        // read vm.getSharedDataManager().getBillAccountNumber().getValue()
                        vmMoveNumberBillAccountNumberGetValue = vmMoveNumberBillAccountNumber.getValue();
                    }
                    else {
                        vmMoveNumberBillAccountNumberGetValue = null;
                    }
                }
                else {
                    vmMoveNumberBillAccountNumberGetValue = null;
                }

                if ((dirtyFlags & 0x70L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> vmMoveNumberNumberToMove = null;
                    if (vmMoveNumber != null) {
                        // read vm.getSharedDataManager().getNumberToMove()
                        vmMoveNumberNumberToMove = vmMoveNumber.getNumberToMove();
                    }
                    updateLiveDataRegistration(4, vmMoveNumberNumberToMove);
                    if (vmMoveNumberNumberToMove != null) {
                        // read vm.getSharedDataManager().getNumberToMove().getValue()
                        vmMoveNumberNumberToMoveGetValue = vmMoveNumberNumberToMove.getValue();
                    }
                    else {
                        vmMoveNumberNumberToMoveGetValue = null;
                    }
                }
                else {
                    vmMoveNumberNumberToMoveGetValue = null;
                }
            }
            else {
                // These defaults are used when the block above is skipped. Every setter that would
                // write them is guarded by a mask inside 0x77, so none of them runs.
                vmMoveNumberNumberToMoveGetValue = null;
                stringDateUtilsFormatDateTimeVmMoveNumberRequestedPortDateTime = null;
                vmMoveNumberMultiplePersonAccountText = null;
                vmMoveNumberGroupVisible = false;
                vmMoveNumberBillAccountNumberGetValue = null;
            }

            // 0x68 is a loading change, a new model or a full invalidation. This block runs even
            // when the 0x77 block is skipped, as when only bit 8 is set.
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> vmLoadingVisible = null;
                if (vm != null) {
                    // read vm.getLoading()
                    vmLoadingVisible = vm.getLoading();
                }
                updateLiveDataRegistration(3, vmLoadingVisible);
                // read safeUnbox(vm.getLoading().getValue())
                vmLoadingVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLoadingVisible != null ? vmLoadingVisible.getValue() : null);
                // read !(safeUnbox(vm.getLoading().getValue()))
                booleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!vmLoadingVisibleGetValue));
            }
            else {
                vmLoadingVisibleGetValue = false;
                booleanFalse = false;
            }
        }
        else {
            vmLoadingVisibleGetValue = false;
            vmMoveNumberMultiplePersonAccountText = null;
            vmMoveNumberNumberToMoveGetValue = null;
            booleanFalse = false;
            vmMoveNumberGroupVisible = false;
            vmMoveNumberBillAccountNumberGetValue = null;
            stringDateUtilsFormatDateTimeVmMoveNumberRequestedPortDateTime = null;
        }
            // 0x40 is only set by invalidateAll, so listeners are attached once. handleClick reads
            // viewModel on each click, so a later setVm needs no new listeners.
            if ((dirtyFlags & 0x40L) != 0) {
                this.firstButton.setOnClickListener(mCallback1);
                this.secondButton.setOnClickListener(mCallback2);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                this.firstButton.setEnabled(booleanFalse);
                this.secondButton.setEnabled(booleanFalse);
                // The progress bar gets the raw loading value while the buttons get its negation,
                // so after this block the two are always opposite.
                one.adastra.base.binding.ViewBindings.bindVisibleOrGone(this.loadingProgress, vmLoadingVisibleGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                one.adastra.base.binding.ViewBindings.bindVisibleOrGone(this.group, vmMoveNumberGroupVisible);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billAccountNumberText, vmMoveNumberBillAccountNumberGetValue);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.multiplePersonText, vmMoveNumberMultiplePersonAccountText);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberToMoveText, vmMoveNumberNumberToMoveGetValue);
            }
                // The date string is computed under the same 0x60 mask, so the null default never
                // overwrites a date shown earlier.
                if ((dirtyFlags & 0x60L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestedPortDateTimeText, stringDateUtilsFormatDateTimeVmMoveNumberRequestedPortDateTime);
            }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 2 is the second button; with no view model set, the click does nothing.
            case 2: {
                // localize variables for thread safety
                // viewModel
                ie.evmeto.movenumber.step4.MoveNumberStep4VM vm = viewModel;
                // viewModel != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.onBackClicked();
                }
                break;
            }
            // Case 1 is the first button and calls onConfirmClicked; ids other than 1 and 2 match
            // no case.
            case 1: {
                // localize variables for thread safety
                // viewModel
                ie.evmeto.movenumber.step4.MoveNumberStep4VM vm = viewModel;
                // viewModel != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.onConfirmClicked();
                }
                break;
            }
        }
    }
}
