/*
 * Binds the main activity layout: the constructor resolves six views into the fields of
 * MainBinding, one of them an included toolbar layout that has its own binding, then marks
 * everything dirty and asks for a rebind. The toolbar binding is nested, so invalidation,
 * pending-binding checks, the lifecycle owner and execution are each forwarded to it. Changes it
 * reports arrive through onFieldChange as local field 0. The view model is accepted through
 * setVariable under id 4.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tmi.selfcare.R;

public class ActivityMainBinding extends MainBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Six binding slots. Slot 0, the root, includes the toolbar layout, and its binding is placed
    // in slot 1 under the tag name toolbar.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {1},
        new int[] {R.layout.toolbar});
    // Views that have ids but no expressions get fixed slots 2 to 5, which the second constructor
    // casts back out by index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewMainBackgroundTopPart, 2);
    sViewsWithIds.put(R.id.fragmentContainer, 3);
    sViewsWithIds.put(R.id.mainNavigationFragment, 4);
    sViewsWithIds.put(R.id.bottomNavigation, 5);
  }

  /**
   * All bits start set, so a first check for pending bindings reports true even before
   * invalidateAll runs. Bit 0 tracks toolbar changes and bit 2 stands for full invalidation.
   */
  public long mDirtyFlags = -1L;

  public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and returns six entries, indexed as set up in the static
    // block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of locally observed fields: the toolbar binding, known here as local
    // field 0.
    super(bindingComponent, root, 1
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (ie.evmeto.databinding.ToolbarBinding) bindings[1]
        , (androidx.fragment.app.FragmentContainerView) bindings[4]
        , (android.view.View) bindings[2]
        );
    this.mainLayout.setTag(null);
    // Registers the toolbar as a contained binding, so rebind requests from it are routed through
    // this binding.
    setContainedBinding(this.toolbarBinding);
    // Tags the root view with this binding so the binding can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the full-invalidate bit replaces any partial bits.
        mDirtyFlags = 4L;
    }
    // The included toolbar is invalidated too; otherwise its own expressions would keep their old
    // values.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Even when the parent is clean, the binding is still pending if the toolbar has work queued.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the only variable id this layout accepts. Any other id leaves the binding unchanged and
    // returns false.
    if (4 == variableId) {
      setViewModel((ie.evmeto.main.MainVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ie.evmeto.main.MainVM ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((ie.evmeto.databinding.ToolbarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 marks bit 0 and returns true, which requests a rebind. Other ids are ignored.
   */
  public final boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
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

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that LiveData in the toolbar binding is observed against the same lifecycle.
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The flags are cleared before the toolbar's own pending bindings run. This binding evaluates
    // no expressions of its own.
    executeBindingsOn(toolbarBinding);
  }
  /* flag mapping
      flag 0 (0x1L): toolbar
    flag mapping end*/
}
