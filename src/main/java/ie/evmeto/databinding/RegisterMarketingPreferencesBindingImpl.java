/*
 * Binds the marketing-preferences registration screen to a RegisterMarketingPreferencesVM. Three
 * view-model LiveData values, loading, submit-enabled and content-visible, are observed as local
 * fields 0 to 2. Their changes set dirty bits 1, 2 and 4, setVm sets 8 and invalidateAll sets 16.
 * executeBindings snapshots and clears mDirtyFlags, then for each set bit re-registers the
 * matching LiveData and updates the progress bar, the submit button's enabled state or the list's
 * visibility. The single listener on the submit button calls savePreferences on the view model
 * current at click time.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

public class RegisterMarketingPreferencesBindingImpl extends RegisterMarketingPreferencesBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Title, subtitle and the marketing-preferences text are found by id into slots 4 to 6;
        // slots 0 to 3 are the scroll view root, list, progress bar and submit button.
        sViewsWithIds.put(R.id.txtTitle, 4);
        sViewsWithIds.put(R.id.txtSubtitle, 5);
        sViewsWithIds.put(R.id.txtMarketingPref, 6);
    }

    /**
     * Bits 1, 2 and 4 are LiveData changes, 8 a new view model and 16 a full invalidation. The
     * starting -1 becomes 16 through invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1;

    @Nullable
    public final android.view.View.OnClickListener mCallback;

    public RegisterMarketingPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RegisterMarketingPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields, numbered 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ProgressBar) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.submitButton.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ie.evmeto.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 16L;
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
        // Only variable id 4 is accepted; other ids return false, and a value of the wrong type
        // throws from the cast.
        if (4 == variableId) {
            setVm((ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    public void setVm(@Nullable ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Handler names differ from what is registered: local field 0 is getLoading, 1 is
            // getSubmitEnabled and 2 is getContentVisible, per the updateLiveDataRegistration
            // calls in executeBindings.
            case 0 :
                return onChangeVmOptInSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMarketingEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmOptInSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmOptInSelected, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets a bit, and the handler then returns true to request a rebind;
            // any other field id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeVmMarketingEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMarketingEnabled, int fieldId) {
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
    public final boolean onChangeVmErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmErrorVisible, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> vmMarketingEnabled = null;
        boolean vmMarketingEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmProgressBarVisible = null;
        boolean vmProgressBarVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmListVisible = null;
        boolean vmListVisibleGetValue = false;
        ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM vm = viewModel;

        // 0x1f covers every bit mDirtyFlags can hold. Each masked block below adds 8 and 16 to its
        // own LiveData bit, so a new model or a full invalidation refreshes all three.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.getLoading()
                    vmProgressBarVisible = vm.getLoading();
                }
                // Registering a null LiveData when there is no view model stops observing the
                // previous model's LiveData.
                updateLiveDataRegistration(0, vmProgressBarVisible);
                // read safeUnbox(vm.getLoading().getValue())
                vmProgressBarVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmProgressBarVisible != null ? vmProgressBarVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    // read vm.getSubmitEnabled()
                    vmMarketingEnabled = vm.getSubmitEnabled();
                }
                updateLiveDataRegistration(1, vmMarketingEnabled);
                // read safeUnbox(vm.getSubmitEnabled().getValue())
                vmMarketingEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMarketingEnabled != null ? vmMarketingEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (vm != null) {
                    // read vm.getContentVisible()
                    vmListVisible = vm.getContentVisible();
                }
                updateLiveDataRegistration(2, vmListVisible);
                // read safeUnbox(vm.getContentVisible().getValue())
                vmListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmListVisible != null ? vmListVisible.getValue() : null);
            }
        }
        // Bit 16 comes only from invalidateAll, so the listener is attached once; a new view model
        // needs none because handleClick reads viewModel at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.submitButton.setOnClickListener(mCallback);
        }
        // Each write uses the same mask as its read, so the false defaults above are never written
        // for a value that was not recomputed.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.submitButton.setEnabled(vmMarketingEnabledGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone(this.progressBar, vmProgressBarVisibleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone(this.recyclerView, vmListVisibleGetValue);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM vm = viewModel;
        // viewModel != null
        boolean vmJavaLangObjectNull = (vm) != (null);
        // With no view model set, a click on the submit button does nothing.
        if (vmJavaLangObjectNull) {

            vm.savePreferences();
        }
    }
}
