/*
 * Binds a billing view model's UI state to the loading indicator. Setting the view model, or a
 * change in its observed UI-state LiveData, raises a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then snapshots and clears those bits, fetches the LiveData again from the
 * current view model, registers it as observed local field 0 and hands its current value to the
 * loading-state adapter. The list view is only exposed to callers and is never bound here.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

public class BillingBinding extends BillingBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The list view's id maps to slot 1 of the bindings array; slot 0 holds the root, passed
        // on as the LoadingView.
        viewsWithIds.put(R.id.recyclerBilling, 1);
    }

    public BillingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views in total; the resulting array feeds the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public BillingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the UI-state LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (ie.evmeto.view.LoadingView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.loadingView.setTag(null);
        setRootTag(root);
        // Starting with only the invalidate bit 0x4 makes the first pass bind the loading state
        // even before a view model is set, since 0x4 & 0x7 is nonzero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Variable id 4 is the view model; any other id is reported as not handled by returning
        // false.
        if (4 == variableId) {
            setViewModel((ie.evmeto.billing.BillingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.billing.BillingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed, so the next pass reads its LiveData instead
            // of keeping the old registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUiStateChanged((androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState>) object, fieldId);
        }
        return false;
    }
    public final boolean onUiStateChanged(androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState> UiState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 marks the state dirty; returning true tells the base
                        // class the change needs a rebind.
                        mDirtyFlags |= 0x1L;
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
            // Clearing under the lock means a change that arrives during this pass sets fresh bits
            // for the next pass rather than being lost.
            mDirtyFlags = 0;
        }
        ie.evmeto.view.UiState uiModelUiState = null;
        ie.evmeto.billing.BillingVM viewModel = mViewModel;
        androidx.lifecycle.LiveData<ie.evmeto.view.UiState> viewModelUiStateLiveData = null;

        // Mask 0x7 covers all three bits, so any change reads again and rebinds; e.g. a state
        // update alone gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.uiStateLiveData
                    viewModelUiStateLiveData = viewModel.getUiStateLiveData();
                }
                // Registering even a null LiveData swaps out the previous observer, so a replaced
                // or removed view model stops driving this binding.
                updateLiveDataRegistration(0, viewModelUiStateLiveData);


                if (viewModelUiStateLiveData != null) {
                    // read viewModel.uiStateLiveData.getValue()
                    uiModelUiState = viewModelUiStateLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or an unset LiveData value reaches the adapter as a null state.
            ie.evmeto.binding.LoadingStateBindingAdapter.setLoadingState(this.loadingView, uiModelUiState);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uiStateLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
