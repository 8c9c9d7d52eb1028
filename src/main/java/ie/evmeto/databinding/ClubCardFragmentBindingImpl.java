/*
 * Keeps a loading view in step with the club card view model's UI state. Setting the view model,
 * or a change in its state LiveData, sets bits in dirtyFlags and requests a rebind.
 * executeBindings then takes those bits, reads the current state and passes it to the
 * loading-state adapter.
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

import ie.evmeto.clubcard.ClubCardFragmentVM;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;

public class ClubCardFragmentBindingImpl extends ClubCardFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.txtClubcardHeader, 1);
        VIEWS_WITH_IDS.put(R.id.recyclerClubcardEvents, 2);
    }
    // views
    @NonNull
    public final LoadingView loadingView;

    /**
     * Bit 0x1 means the state LiveData changed, 0x2 means the view model was set and 0x4 means a
     * full invalidate. Starting at -1 keeps every bit pending until the constructor resets the
     * flags.
     */
    public long dirtyFlags = -1L;

    public ClubCardFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root into a three-slot array. Slot 0 is the root loading view, and slots 1 and
        // 2 are the views listed in VIEWS_WITH_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    public ClubCardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.loadingView = (LoadingView) bindings[0];
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which lies inside the 0x7 mask, so the next
                // pass rebinds everything.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the state LiveData, is observed; any other id returns false.
                return onLiveDataChanged((MutableLiveData<UiState>) object, fieldId);
        }
        return false;
    }

    public final boolean onLiveDataChanged(MutableLiveData<UiState> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the view model; any other id reports that it was not handled.
        if (4 == variableId) {
            setViewModel((ClubCardFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ClubCardFragmentVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that lands during this pass sets
        // fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<UiState> stateLiveData = null;
        ie.evmeto.view.UiState viewModelStateLiveDataGetValue = null;
        ie.evmeto.clubcard.ClubCardFragmentVM viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.stateLiveData
                    stateLiveData = viewModel.getStateLiveData();
                }
                // Runs even when stateLiveData is null, which drops the observer on a previous
                // view model's LiveData; a non-null LiveData is observed as field 0.
                updateLiveDataRegistration(0, stateLiveData);


                if (stateLiveData != null) {
                    // read viewModel.stateLiveData.getValue()
                    viewModelStateLiveDataGetValue = stateLiveData.getValue();
                }
        }
        // Every bit falls inside 0x7. For example, a state change gives 0x1 & 0x7 = 1, so the
        // adapter receives the latest state, or null when no view model is set.
        if ((dirtyFlags & 0x7L) != 0) {
            ie.evmeto.binding.LoadingStateBindingAdapter.setLoadingState(this.loadingView, viewModelStateLiveDataGetValue);
        }
    }
}
