/*
 * Binds a balances screen to its view model. The loading LiveData drives the swipe-to-refresh
 * spinner, the screen-state LiveData drives a LoadingView through LoadingStateBindingAdapter, and
 * a pull gesture calls updateBalanceState on the view model. Change notifications and setViewModel
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose inputs changed. The constructor ends with invalidateAll so
 * that the first pass also attaches the refresh listener.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tmi.selfcare.R;

import ie.evmeto.balances.BalancesVM;
import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.generated.callback.RefreshListener;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;

public class BalancesBindingImpl extends BalancesBinding implements RefreshListener.RefreshHandler {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The recycler view has no bound expression, so it is found by id and kept in slot 2, after
    // the two tagged views in slots 0 and 1.
    sViewsWithIds.put(R.id.recyclerBalances, 2);
  }

  /**
   * Created once in the constructor with source id 1. handleRefresh receives that id and ignores
   * it, because this is the only refresh source.
   */
  @Nullable
  public final SwipeRefreshLayout.OnRefreshListener mRefreshCallback;

  // bits 0-1: observed LiveData, bit 2: view model, bit 3: refresh listener not yet set
  public long mDirtyFlags = -1L;

  public BalancesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots cover indices 0 to 2: the loading view, the swipe layout and the recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public BalancesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 passed up is the number of observed fields, matching LiveData slots 0 and 1 in
    // executeBindings.
    super(bindingComponent, root, 2, (LoadingView) bindings[0], (RecyclerView) bindings[2],
        (SwipeRefreshLayout) bindings[1]);
    // Clears the layout tags that mapBindings used to locate these views.
    this.loadingView.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    this.mRefreshCallback = new RefreshListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than adding to them. Bit 3 alone is enough because every mask
      // tested in executeBindings (0xf, 0xd, 0xe, 0x8) includes it.
      mDirtyFlags = 8;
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
    // Only variable id 4 is accepted; for any other id nothing is stored and false is returned.
    if (4 == variableId) {
      setViewModel((BalancesVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BalancesVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 2 makes the next pass re-read both LiveData fields from the new view model and move
      // the observers to them.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 holds the loading LiveData and slot 1 the screen-state LiveData, as registered in
        // executeBindings.
        return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onBalancesChanged((MutableLiveData<UiState>) object, fieldId);
    }
    return false;
  }

  public final boolean onLoadingChanged(MutableLiveData<Boolean> object, int fieldId) {
    // Only field id 0 marks the binding dirty; any other id returns false and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onBalancesChanged(MutableLiveData<UiState> object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means that a change arriving during this pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelLoading = false;
    BalancesVM viewModel = mViewModel;
    UiState viewModelBalancesGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is bits 0, 2 and 3: a loading change, a new view model or a full invalidate. For
      // example, after setViewModel the flags are 0x4, and 0x4 & 0xd is nonzero, so the loading
      // value is re-read.
      if ((dirtyFlags & 0xdL) != 0) {
        LiveData<Boolean> viewModelLoading1 = null;
        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoading1 = viewModel.getLoading2();
        }
        // Moves the slot 0 observer to the current LiveData; with no view model the LiveData is
        // null and the slot is cleared.
        updateLiveDataRegistration(0, viewModelLoading1);
        // safeUnbox turns a null LiveData or null value into false, so the spinner is told to
        // stop.
        viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoading1 != null ? viewModelLoading1.getValue() : null);
      }
      if ((dirtyFlags & 0xeL) != 0) {
        LiveData<UiState> viewModelBalances = null;
        if (viewModel != null) {
          // read viewModel.balances
          viewModelBalances = viewModel.getScreenState();
        }
        updateLiveDataRegistration(1, viewModelBalances);
        if (viewModelBalances != null) {
          // read viewModel.balances.value
          viewModelBalancesGetValue = viewModelBalances.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // With no view model or no value yet, null is passed to the adapter.
      LoadingStateBindingAdapter.setLoadingState(this.loadingView, viewModelBalancesGetValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Runs only on a full invalidate. setViewModel never reattaches the listener, and it does
      // not need to, because the callback reads mViewModel when the pull happens.
      this.swipeRefresh.setOnRefreshListener(mRefreshCallback);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.swipeRefresh.setRefreshing(viewModelLoading);
    }
  }

  @Override
  public final void handleRefresh(int sourceId) {
    BalancesVM viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // With no view model a pull calls nothing, and the spinner is still driven only by the loading
    // LiveData.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.updateBalanceState();
    }
  }
}
