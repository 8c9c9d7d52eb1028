/*
 * Shows the store locator's loading state. The UiState LiveData from the view model's getState is
 * observed in slot 0 and passed to the loading view on each pass. Bit 0x1 marks a state change,
 * 0x2 a new view model and 0x4 a full invalidate; since 0x7 covers all three, any pass with a bit
 * set re-reads the state and rebinds the loading view. The web view is taken from slot 1, but
 * nothing here binds to it.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tmi.selfcare.R;

import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.storelocator.StoreLocatorFragmentVM;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;

public class StoreLocatorBindingImpl extends StoreLocatorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        // Slot 1 is the web view found by id; slot 0 is the loading view whose tag the constructor
        // clears, and the 2 passed to mapBindings covers both.
        viewIdIndexes.put(R.id.webViewStoreLocator, 1);
    }

    @NonNull
    public final LoadingView loadingView;

    public StoreLocatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdIndexes));
    }

    public StoreLocatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 1 is the single LiveData slot used by updateLiveDataRegistration and onFieldChange.
      super(bindingComponent, root, 1
        , (WebView) bindings[1]
    );
    this.loadingView = (LoadingView) bindings[0];
      this.loadingView.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreLocatorFragmentVM vm = mVm;
        UiState vmLocationGetValue = null;
        LiveData<UiState> vmLocation = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    vmLocation = vm.getState();
                }
            // Runs with null too, so clearing the view model stops observation of the previous
            // state LiveData.
            updateLiveDataRegistration(0, vmLocation);

                if (vmLocation != null) {
                    vmLocationGetValue = vmLocation.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null UiState, from a missing view model, LiveData or value, is passed to
            // setLoadingState as is.
            LoadingStateBindingAdapter.setLoadingState(this.loadingView, vmLocationGetValue);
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
                // Assigns rather than ORs: the constructor's call replaces the starting -1 with
                // 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id setVm passes to notifyPropertyChanged; other ids return false.
        if (4 == variableId) {
            setVm((StoreLocatorFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable StoreLocatorFragmentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLocation((MutableLiveData<UiState>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmLocation(MutableLiveData<UiState> VmLocation, int fieldId) {
        // Only fieldId 0 marks bit 0x1; true asks the base class for a new pass.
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
}
