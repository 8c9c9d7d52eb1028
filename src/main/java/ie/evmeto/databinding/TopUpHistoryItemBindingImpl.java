/*
 * Binds one TopUpHistoryItem onto a card with an image and three text views. setItem stores the
 * item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings reads the item's
 * total amount, full date string and top-up id, then writes them to the text views. No LiveData is
 * observed, so the views refresh only when a new item is set or the binding is invalidated.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import java.math.BigDecimal;

import ie.evmeto.topups.history.model.TopUpHistoryItem;
import one.adastra.base.binding.TextViewBindings;

public class TopUpHistoryItemBindingImpl extends TopUpHistoryItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The image view has no binding tag, so it is found by R.id.imgTopUp and stored at index 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgTopUp, 4);
    }

    // views
    @NonNull
    public final CardView cardContainer;

    /**
     * mapBindings fills 5 slots: 0 to 3 from tags and 4 from the id table.
     */
    public TopUpHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    public TopUpHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means there are no observable slots, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.cardContainer = (CardView) bindings[0];
        // Only the tagged views are cleared; the image found by id is left alone.
        this.cardContainer.setTag(null);
        this.textTitle.setTag(null);
        this.textDate.setTag(null);
        this.textAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means "rebind everything" and replaces the all-ones start value.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it carries the item.
        if (2 == variableId) {
            setItem((TopUpHistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, so a new item alone, which leaves dirtyFlags at 0x1, still passes the 0x3 mask
     * and refreshes all three texts.
     */
    public void setItem(@Nullable TopUpHistoryItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // The bits are copied and cleared under the lock so a setItem during the pass schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BigDecimal itemAmount = null;
        String itemLabel = null;
        String itemDate = null;
        TopUpHistoryItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the amount, date and label all null, and those nulls are then
                // written to the views.
                if (item != null) {
                    // read item.totalAmount
                    itemAmount = item.getTotalAmount();
                    // read item.fullDateString
                    itemDate = item.getFullDateString();
                    // read item.topupId
                    itemLabel = item.getTopupId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // textTitle shows the total amount through bindMoney with null as its third argument.
            // textAmount below receives the top-up id.
            TextViewBindings.bindMoney(this.textTitle, itemAmount, null);
            TextViewBindingAdapter.setText(this.textDate, itemDate);
            TextViewBindingAdapter.setText(this.textAmount, itemLabel);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
