/*
 * Binds an AddOnsVM to a layout made of a LoadingView and a recycler, so that the loading view's
 * state follows the value of the view model's uiState LiveData. Setting the view model or
 * invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock, registers an observer on whatever uiState is current and passes
 * its value to LoadingStateBindingAdapter. When that LiveData changes, onFieldChange sets bit 0x1,
 * so the next pass reads the new value.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tmi.selfcare.R;

import ie.evmeto.addons.AddOnsVM;
import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;

public class AddOnsListBinding extends ie.evmeto.databinding.AddOnsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings is asked for 2 slots: index 0 holds the root loading view and index 1, found
        // by this id, holds the recycler.
        sViewsWithIds.put(R.id.recyclerAddOns, 1);
    }
    @NonNull
    public final LoadingView loadingView;

    public AddOnsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AddOnsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0, which executeBindings uses for the
        // uiState LiveData.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.loadingView = (LoadingView) bindings[0];
        this.loadingView.setTag(null);
        setRootTag(root);
        // Runs once at construction so that the first executeBindings pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit, and executeBindings treats any bit within 0x7 the same way,
                // so this assignment replaces rather than merges the pending bits.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false so the caller knows it was
        // not set here.
        if (4 == variableId) {
            setAddOnsVM((AddOnsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddOnsVM(@Nullable AddOnsVM addOnsVM) {
        this.addOnsVM = addOnsVM;
        synchronized(this) {
            // OR keeps any bits that are already pending, for example a uiState change that has
            // not been bound yet.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered only with the uiState LiveData in executeBindings, so this
                // cast matches what was registered.
                return onDataChanged((MutableLiveData<UiState>) object, fieldId);
        }
        return false;
    }
    public final boolean onDataChanged(MutableLiveData<UiState> data, int fieldId) {
        // Only fieldId 0 marks the binding dirty; returning true tells ViewDataBinding that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive while binding
            // runs set fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        // addOnsVM
        AddOnsVM addOnsVM = this.addOnsVM;
        // addOnsVM.uiState.getValue()
        UiState addOnsVMUiStateGetValue = null;

        // The mask 0x7 covers the uiState bit, the view model bit and the all bit, so all three
        // take this same path.
        if ((dirtyFlags & 0x7L) != 0) {
            // addOnsVM.uiState
            LiveData<UiState> addOnsVMUiState;
            if (addOnsVM != null) {
                addOnsVMUiState = addOnsVM.getUiState();
            } else {
                addOnsVMUiState = null;
            }
            // Registering null, when there is no view model or no uiState, drops the observer on
            // any earlier LiveData, so a replaced view model no longer triggers rebinds.
            updateLiveDataRegistration(0, addOnsVMUiState);
            if (addOnsVMUiState != null) {
                addOnsVMUiStateGetValue = addOnsVMUiState.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null state is passed on when there is no view model, no LiveData or no value yet.
            LoadingStateBindingAdapter.setLoadingState(this.loadingView, addOnsVMUiStateGetValue);
        }
    }
    // 0x1: addOnsVM.uiState, 0x2: addOnsVM, 0x4: all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
