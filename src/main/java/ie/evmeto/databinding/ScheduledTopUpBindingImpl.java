/*
 * Keeps one scheduled top-up row in step with its item through a two-bit dirty mask. setItem or
 * invalidateAll sets a bit and asks for a rebind. executeBindings then takes and clears the mask
 * under the lock, reads four values from the item and writes them to the four text views. No field
 * is observed, so a change inside an item shows only after setItem is called again or the binding
 * is invalidated.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.math.BigDecimal;

import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem;
import one.adastra.base.binding.TextViewBindings;

/**
 * Binds one ScheduledTopUpItem (variable item, id 2) to a card: number, amount, start and next
 * top-up dates. The root card is the row's click target.
 */
public class ScheduledTopUpBindingImpl extends ItemTopupScheduledBinding {
  /**
   * Both statics are null because the row has no included layouts and no views located by id.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // bit 0: item, bit 1: full rebind
  public long mDirtyFlags = -1L;

  /**
   * This maps the views from root and then delegates to the array constructor.
   */
  public ScheduledTopUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root card (0) and the four tagged texts binding_1 to binding_4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ScheduledTopUpBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 matches onFieldChange always returning false: nothing here is
    // observed.
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    // The tags only served to locate the views, so they are cleared once the views are held.
    // setRootTag then records this binding on the root view.
    this.itemContainer.setTag(null);
    this.msisdnText.setTag(null);
    this.amountText.setTag(null);
    this.startDateText.setTag(null);
    this.nextDateText.setTag(null);
    setRootTag(root);
    // The binding starts with the full-rebind bit set, so the first executeBindings fills all four
    // texts. If setItem is never called, those texts get null values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so any pending item bit is replaced. That is harmless,
        // because 0x2 alone already passes the 0x3 test in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, item or full rebind, means executeBindings has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the only variable in this layout. Any other id returns false, so the caller can tell
    // the variable was not applied. A value of the wrong type for id 2 fails the cast.
    if (2 == variableId) {
      setItem((ScheduledTopUpItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ScheduledTopUpItem Item) {
    // The field is written before the flag, so the pass triggered by the flag reads the new item.
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // The property id 2 matches the one id that setVariable accepts.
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
    synchronized(this) {
        // The mask is read and zeroed in one locked step. A setItem that arrives mid-pass then
        // sets a fresh bit and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ScheduledTopUpItem item = mItem;
    String itemMsisdnMobileFormat = null;
    BigDecimal itemAmount = null;
    String itemStartDateString = null;
    String itemNextDateString = null;

    // Example: after setItem, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so the item is read. If
    // dirtyFlags were 0, neither block would run and the texts would keep their values.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null item leaves all four values null, and the writes below still run, so every view
        // receives null.
        if (item != null) {
            itemMsisdnMobileFormat = item.getMsisdnMobileFormat();
            itemAmount = item.getAmount();
            itemStartDateString = item.getStartDateString();
            itemNextDateString = item.getNextDateString();
        }
    }
    // Both blocks test the same mask, so whenever the values are read they are also written.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.msisdnText, itemMsisdnMobileFormat);
        // The BigDecimal amount goes through bindMoney, with null as its third argument, instead
        // of the plain text adapter used for the three strings.
        TextViewBindings.bindMoney(this.amountText, itemAmount, null);
        TextViewBindingAdapter.setText(this.startDateText, itemStartDateString);
        TextViewBindingAdapter.setText(this.nextDateText, itemNextDateString);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
