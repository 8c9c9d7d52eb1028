/*
 * Shows the top-up history view model's uiState on the loading view and keeps following it through
 * a LiveData registration in local field slot 0. setViewModel or invalidateAll sets a dirty bit
 * and requests a rebind. A new uiState value arrives through onFieldChange, which sets its own
 * bit. executeBindings clears the mask under the lock, re-reads uiState from the current view
 * model, re-registers it and passes its current value to setLoadingState. The recycler view is
 * only located and handed to the base class; nothing here binds data to it.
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

/**
 * Binds the top-up history layout (fragment_topup_history): the root loading view shows the view
 * model's uiState; the list itself is filled by the fragment.
 */
public class TopUpHistoryBindingImpl extends TopUpHistoryBinding {
  /**
   * The view-id table is filled once in the static block, and sIncludes stays null because the
   * layout includes nothing.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The recycler is found by its id rather than by a binding tag, and it lands in slot 1 of the
    // bindings array.
    sViewsWithIds.put(R.id.recyclerTopUpHistory, 1);
  }

  /**
   * The loading view is held only here, since the super call passes just the recycler. It is the
   * one view that receives a binding.
   */
  @NonNull
  public final ie.evmeto.view.LoadingView loadingView;

  /**
   * invalidateAll overwrites this value in the constructor before any binding pass.
   */
  public long mDirtyFlags = -1L;

  public TopUpHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are two slots: the loading view at 0 and the recycler at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public TopUpHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed field: slot 0 is the view model's uiState LiveData.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    // This is cast from slot 0 after the super call, because the base constructor takes only the
    // recycler.
    this.loadingView = (ie.evmeto.view.LoadingView) bindings[0];
    // Its tag is cleared once the view is held, and setRootTag then records this binding on the
    // root.
    this.loadingView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind flag; 0x1 is uiState and 0x2 the view model.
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
    // Id 4 is the view model variable. Other ids return false and leave the binding unchanged.
    if (4 == variableId) {
      setViewModel((ie.evmeto.topups.history.TopUpHistoryVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ie.evmeto.topups.history.TopUpHistoryVM ViewModel) {
    // Only the view model bit is set here, and executeBindings moves the uiState registration over
    // to the new view model's LiveData. LiveData changes are observed only once the binding has a
    // lifecycle owner.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, so any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onUiStateChanged((MutableLiveData<UiState>) object, fieldId);
    }
    return false;
  }

  public final boolean onUiStateChanged(MutableLiveData<UiState> ViewModelUiState, int fieldId) {
    // A fieldId of 0 means the whole LiveData value changed. Marking 0x1 and returning true makes
    // the base class request a rebind. Any other fieldId is ignored.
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
    UiState viewModelUiStateGetValue = null;
    LiveData<UiState> viewModelUiState = null;
    synchronized(this) {
        // Reading and zeroing the mask under the lock keeps a uiState change that lands during
        // this pass for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ie.evmeto.topups.history.TopUpHistoryVM viewModel = this.viewModel;

    // Every bit takes this path. Example: a new uiState value gives dirtyFlags 0x1, and 0x1 & 0x7
    // is 1, so the LiveData is fetched again, re-registered in slot 0 and its value read. A new
    // view model gives 0x2 with the same result.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.uiState
            viewModelUiState = viewModel.getUiState();
        }
        // registering null drops the observer of a previous view model
        updateLiveDataRegistration(0, viewModelUiState);

        // The value is read now rather than waiting for an emission, so the first pass shows
        // whatever state the LiveData already holds. With no view model or no LiveData, the value
        // stays null.
        if (viewModelUiState != null) {
            viewModelUiStateGetValue = viewModelUiState.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // setLoadingState is called on every pass, including with a null state when no view model
        // is set.
        ie.evmeto.binding.LoadingStateBindingAdapter.setLoadingState(this.loadingView, viewModelUiStateGetValue);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.uiState
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
