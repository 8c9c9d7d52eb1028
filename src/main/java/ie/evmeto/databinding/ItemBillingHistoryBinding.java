/*
 * Binds one billing history row: the total amount goes to amountValue through a money binder, and
 * the formatted date goes to dateValue. Nothing is observed, so the row refreshes only when
 * setItem is called or everything is invalidated; each sets a dirty bit and schedules a rebind.
 * executeBindings reads both values from the item once and writes them to the two text views. With
 * no item, both receive null.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import java.math.BigDecimal;

import ie.evmeto.billing.model.HistoryItem;
import one.adastra.base.binding.TextViewBindings;

public class ItemBillingHistoryBinding extends BillingItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views without expressions get slots 3 to 6. The two bound text views (1 and 2) and the root
    // card (0) are found through their layout tags instead.
    sViewsWithIds.put(R.id.imgEuro, 3);
    sViewsWithIds.put(R.id.txtDateTitle, 4);
    sViewsWithIds.put(R.id.txtAmountTitle, 5);
    sViewsWithIds.put(R.id.imgDownload, 6);
  }

  @NonNull
  public final CardView rootCard;

  /**
   * Bit 0 (0x1) is a new item and bit 1 (0x2) a full invalidate. -1 starts with both set.
   */
  public long mDirtyFlags = -1L;

  public ItemBillingHistoryBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public ItemBillingHistoryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's order, not slot order: 6, 3, 2, 5, 4, 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    // The two text views that carry expressions are cleared of the tags that identified them
    // during mapping.
    this.amountValue.setTag(null);
    this.dateValue.setTag(null);
    this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
    this.rootCard.setTag(null);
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
    // Variable id 2 is the row item. Other ids are refused with false.
    if (2 == variableId) {
      setItem((ie.evmeto.billing.model.HistoryItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ie.evmeto.billing.model.HistoryItem Item) {
    this.mItem = Item;
    // The lock is held because executeBindings swaps the flags under the same monitor.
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
    BigDecimal itemGetTotalAmount = null;
    String itemGetFormattedDate = null;

    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    HistoryItem item = mItem;

    // Mask 0x3 covers both bits, so a new item or a full invalidate both reread the item. For
    // example, after setItem the flags are 0x1, and 0x1 & 0x3 is 0x1.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
            itemGetTotalAmount = item.getTotalAmount();
            itemGetFormattedDate = item.getFormattedDate();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The trailing null is passed as bindMoney's third argument. With no item, the amount
        // passed is null as well.
        TextViewBindings.bindMoney(this.amountValue, itemGetTotalAmount, null);
        TextViewBindingAdapter.setText(this.dateValue, itemGetFormattedDate);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
