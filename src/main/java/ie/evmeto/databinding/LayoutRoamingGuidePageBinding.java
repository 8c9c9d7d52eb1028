/*
 * Binds one roaming guide page: the item's image resource goes to the icon, an HTML string
 * resource to label, and a text resource to message. The item is the only input. setItem marks bit
 * 0 and schedules a rebind, invalidateAll marks bit 1, and either makes executeBindings reread the
 * three resource values. All four views are found through layout tags, so no id-to-slot map is
 * needed.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.roamingguide.RoamingGuidePageData;

public class LayoutRoamingGuidePageBinding extends RoamingGuideItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Null, because every view is located by tag rather than by id.
    sViewsWithIds = null;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * 0x1 is a new item and 0x2 a full invalidate. -1 means both are pending.
   */
  public long mDirtyFlags = -1L;

  public LayoutRoamingGuidePageBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public LayoutRoamingGuidePageBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // The mapping tags are cleared on each bound view and on the root.
    this.icon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.label.setTag(null);
    this.message.setTag(null);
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
    if (2 == variableId) {
      setItem((ie.evmeto.roamingguide.RoamingGuidePageData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ie.evmeto.roamingguide.RoamingGuidePageData Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // These defaults of 0 and null are what the views receive when no item is set.
    int itemMessageRes = 0;
    int itemImageRes = 0;
    java.lang.Integer itemLabelRes = null;

    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    RoamingGuidePageData item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
            // As assigned here, getTitle supplies the message text, getMessage the label's HTML
            // string, and getImage the icon.
            itemMessageRes = item.getTitle();
            itemImageRes = item.getImage();
            itemLabelRes = item.getMessage();
        }
    }
    // Mask 0x3 lets either bit rebind all three views. For example, flags of 0x2 after
    // invalidateAll give 0x2 & 0x3 = 0x2.
    if ((dirtyFlags & 0x3L) != 0) {
        this.icon.setImageResource(itemImageRes);
        // The label takes a nullable Integer resource, and the false flag is passed straight to
        // bindHtmlString.
        one.adastra.base.binding.TextViewBindings.bindHtmlString(this.label, itemLabelRes, false);
        this.message.setText(itemMessageRes);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
