/*
 * Binds a price card whose only bound value is the due amount of a DuePaymentItem, shown in the
 * price text as money. setPrice stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings copies and clears the flags and, if bit 0x1 or the invalidate bit 0x2 is set,
 * reads the amount and formats it. A null item leaves the amount null, and that null is passed to
 * the money binder as it is.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmi.selfcare.R;

public class PriceCardBindingImpl extends PriceCardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the price text (slot 1) has a binding expression. The image, title and button get
        // slots 2 to 4 by id, which with the root at slot 0 makes the 5 slots requested from
        // mapBindings.
        sViewsWithIds.put(R.id.imgEuro, 2);
        sViewsWithIds.put(R.id.txtTitle, 3);
        sViewsWithIds.put(R.id.btnPay, 4);
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    public PriceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PriceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData is observed, so the local field count is 0 and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; the 0x3 mask in executeBindings covers both this bit
                // and the price bit 0x1.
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
        // Variable id 2 is the price item; any other id returns false.
        if (2 == variableId) {
            setPrice((ie.evmeto.billing.model.DuePaymentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrice(@Nullable ie.evmeto.billing.model.DuePaymentItem Price) {
        this.mPrice = Price;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ie.evmeto.billing.model.DuePaymentItem price = mPrice;
        java.math.BigDecimal priceDueAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (price != null) {
                    // The amount is read only during a binding pass, so a later change inside the
                    // same item shows only after setPrice or invalidateAll is called.
                    priceDueAmount = price.getDueAmount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            one.adastra.base.binding.TextViewBindings.bindMoney(this.priceText, priceDueAmount, null);
        }
    }
    // one bit per variable that needs rebinding
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
