/*
 * Binds a registration checkbox row of three views: the root layout in slot 0, the checkbox in
 * slot 1 and its text in slot 2. The row has no binding expressions and observes nothing, so its
 * dirty flags only record a pending initial or full rebind, and executeBindings merely clears
 * them. The SpanCheckItem arrives under variable id 2 and is stored without marking anything dirty
 * or scheduling a rebind, so storing it does not change what these views show.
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

public class ItemRegistrationCheckBinding extends RegistrationCheckBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Both child views are found by id, matching bindings[1] and bindings[2] in the second
    // constructor.
    sViewsWithIds.put(R.id.checkBox, 1);
    sViewsWithIds.put(R.id.text, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * 0x2 is the full-invalidate bit. -1 sets all bits, so a first pass is pending right after
   * construction.
   */
  public long mDirtyFlags = -1L;

  public ItemRegistrationCheckBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ItemRegistrationCheckBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No locally observed fields.
    super(bindingComponent, root, 0
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    // Id 2 is the only variable this row accepts. Any other id returns false.
    if (2 == variableId) {
      setItem((ie.evmeto.register.main.model.SpanCheckItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ie.evmeto.register.main.model.SpanCheckItem Item) {
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so this only marks the binding clean.
        mDirtyFlags = 0;
    }
  }
}
