/*
 * Drives the loading view of the scheduled top-ups screen from the UI state of ScheduledTopUpsVM.
 * A new view model sets bit 1 and requests a rebind. The next executeBindings fetches the state
 * LiveData, observes it as local field 0 and hands its current value to the loading-state adapter.
 * Each later emission comes back through onFieldChange, sets bit 0 and reruns that pass. Updates
 * only flow after a lifecycle owner has been given to the binding.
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

import ie.evmeto.view.UiState;

public class FragmentScheduledTopupsBindingImpl extends FragmentScheduledTopupsBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The list gets slot 1 from its id. The root loading view takes slot 0.
    sViewsWithIds.put(R.id.recyclerScheduledTopUps, 1);
  }

  /**
   * Root of the layout; it shows the loading state bound in executeBindings.
   */
  @NonNull
  public final ie.evmeto.view.LoadingView loadingView;

  /**
   * Bit 0x1 means the state LiveData changed, 0x2 that the view model was replaced, and 0x4 that
   * everything was invalidated. -1 sets all of them, so the first pass binds everything.
   */
  public long mDirtyFlags = -1L;

  public FragmentScheduledTopupsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the loading view and the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public FragmentScheduledTopupsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.loadingView = (ie.evmeto.view.LoadingView) bindings[0];
    this.loadingView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-invalidate bit is needed, because the 0x7 mask in executeBindings treats
        // it like every other change.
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
      setViewModel((ie.evmeto.topups.scheduled.ScheduledTopUpsVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ie.evmeto.topups.scheduled.ScheduledTopUpsVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Variable id 4 is the view model property, the same id matched in setVariable.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The only observed field is the UI-state LiveData at local index 0.
        return onLoadingChanged((androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState>) object, fieldId);
    }
    return false;
  }
  public final boolean onLoadingChanged(MutableLiveData<UiState> ViewModelLoading, int fieldId) {
    switch (fieldId) {
      // A notification with field id 0 sets bit 0 and returns true, which causes a rebind. Any
      // other id is ignored.
      case 0: {
        synchronized(this) {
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
    ie.evmeto.view.UiState viewModelLoadingGetValue = null;
    LiveData<ie.evmeto.view.UiState> viewModelLoading = null;
    synchronized(this) {
        // Copying and then zeroing under the lock keeps a change that lands mid-pass for the next
        // pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ie.evmeto.topups.scheduled.ScheduledTopUpsVM viewModel = mViewModel;

    // Any of the three bits qualifies. A replaced view model gives 0x2, and 0x2 & 0x7 is 0x2, so
    // the LiveData is fetched and registered again.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            viewModelLoading = viewModel.getUiState();
        }
        // registering null drops the observer of a previous view model
        this.updateLiveDataRegistration(0, viewModelLoading);

        if (viewModelLoading != null) {
            viewModelLoadingGetValue = viewModelLoading.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // The adapter sees null when there is no view model or the LiveData holds no value yet.
        ie.evmeto.binding.LoadingStateBindingAdapter.setLoadingState(this.loadingView, viewModelLoadingGetValue);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.loading
      flag 1 (0x2L): viewModel
    flag mapping end*/
}
