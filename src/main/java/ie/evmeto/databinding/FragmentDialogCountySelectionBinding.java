/*
 * Binds the county selection dialog layout, mapping three slots from the inflated tree: slot 0 is
 * the root layout, and slots 1 and 2 are the search field and the county list. Nothing is observed
 * (zero local fields, and onFieldChange returns false), so the dirty flags only record that an
 * initial or full rebind is pending. executeBindings just clears them. The view model is accepted
 * under variable id 4 and stored without requesting a rebind.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmi.selfcare.R;

public class FragmentDialogCountySelectionBinding extends CountySelectionBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps the search field to slot 1 and the list to slot 2, matching the casts in the second
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.searchViewCounties, 1);
    sViewsWithIds.put(R.id.recyclerCounties, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set. Bit 1 (0x2) is the full-invalidate bit.
   */
  public long mDirtyFlags = -1L;

  public FragmentDialogCountySelectionBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentDialogCountySelectionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero locally observed fields, so no LiveData or observable is ever registered here.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout used to mark this view for mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      setViewModel((ie.evmeto.register.main.dialog.county.CountySelectionVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ie.evmeto.register.main.dialog.county.CountySelectionVM ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There is nothing to bind, so a pass only resets the flags, after which
        // hasPendingBindings reports false.
        mDirtyFlags = 0;
    }
  }
}
