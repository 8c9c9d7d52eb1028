/*
 * Fulfils the data binding contract for a layout with nothing to bind. The constructor maps the
 * single root view, tags it and marks the binding dirty, and executeBindings only clears that
 * mark.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_chat: only the root is mapped and no variable is declared, so setVariable
 * answers false for every id (the view model set by the fragment base is not used by the layout).
 */
public class ChatFragmentBindingImpl extends ChatFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final View mboundView0;

  /**
   * Starts at -1 with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to the single flag 0x1.
   */
  public long mDirtyFlags = -1L;

  public ChatFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gets one slot, and the root lands at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ChatFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, because no observable is watched. This matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0);
    this.mboundView0 = (View) bindings[0];
    // Clears the view's layout tag, and setRootTag then tags the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. Any non-zero value keeps hasPendingBindings true until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There are no views to write to, so clearing the flags is the whole bind.
        mDirtyFlags = 0;
    }
  }
}
