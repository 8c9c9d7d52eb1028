/*
 * Drives a LoadingView root from the UI state LiveData of MarketingPreferencesVM. Setting the view
 * model raises 0x2, a change to that LiveData arrives through onFieldChange and raises 0x1, and
 * invalidateAll raises 0x4. On any of these, executeBindings fetches getUiState again, registers
 * the result in observable slot 0 and passes its current value to LoadingStateBindingAdapter.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tmi.selfcare.R;

import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.marketingpreferences.MarketingPreferencesVM;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;

public class MarketingPreferencesBindingImpl extends MarketingPreferencesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1–4 are the header and notifications views, which have no binding tag. Slot 0 is
        // the LoadingView root.
        sViewsWithIds.put(R.id.cardMarketingPreferencesHeader, 1);
        sViewsWithIds.put(R.id.imgMarketingPreferencesHeader, 2);
        sViewsWithIds.put(R.id.cardMarketingPreferencesNotifications, 3);
        sViewsWithIds.put(R.id.recyclerMarketingPreferencesNotifications, 4);
    }
    @NonNull
    public final LoadingView loadingView;

    public MarketingPreferencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public MarketingPreferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, used for the view model's uiState LiveData.
        super(bindingComponent, root, 1
            , (CardView) bindings[1]
            , (CardView) bindings[3]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.loadingView = (LoadingView) bindings[0];
        this.loadingView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside mask 0x7, so the first bind reads and registers the UI state.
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
        if (4 == variableId) {
            setViewModel((MarketingPreferencesVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MarketingPreferencesVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one ever registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUiState((MutableLiveData<UiState>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUiState(MutableLiveData<UiState> ViewModelUiState, int fieldId) {
        // A fieldId of 0 means the LiveData value itself changed. Returning true lets
        // ViewDataBinding schedule a rebind with 0x1 set.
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
            mDirtyFlags = 0;
        }
        MarketingPreferencesVM viewModel = mViewModel;
        UiState viewModelUiStateValue = null;
        LiveData<UiState> viewModelUiState = null;

        // All three bits share mask 0x7, so any change repeats the lookup. For example, flags of
        // 0x1 still call getUiState again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelUiState = viewModel.getUiState();
                }
                // Registration comes before the read, so later changes to this LiveData reach
                // onFieldChange. With no view model, null is passed, which clears slot 0 so an old
                // view model's state stops causing rebinds.
                updateLiveDataRegistration(0, viewModelUiState);

                if (viewModelUiState != null) {
                    viewModelUiStateValue = viewModelUiState.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter receives null when there is no view model, no LiveData or no value yet.
            LoadingStateBindingAdapter.setLoadingState(this.loadingView, viewModelUiStateValue);
        }
    }
    // Dirty bits: 0x1 viewModel.uiState, 0x2 viewModel, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
