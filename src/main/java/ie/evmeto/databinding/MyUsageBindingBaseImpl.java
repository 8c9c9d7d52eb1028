/*
 * Concrete binding for one usage entry card that shows an icon, a formatted timestamp and a money
 * amount from a UsageItem. setMyUsageItem or invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots the bits, reads the item once and pushes the values
 * through the ImageBindings, TextViewBindings and DateUtils helpers. No observable fields are
 * watched, so only a new item or a full invalidate causes a rebind.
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

import ie.evmeto.myusage.model.UsageItem;
import one.adastra.base.binding.ImageBindings;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.util.DateUtils;

public class MyUsageBindingBaseImpl extends MyUsageBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The title and points views (slots 4 and 5) have ids but no expressions, so they are
        // mapped here instead of by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtMyUsageItemTitle, 4);
        sViewsWithIds.put(R.id.txtMyUsageItemPoints, 5);
    }
    @NonNull
    public final CardView mboundView0;

    public MyUsageBindingBaseImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the card at 0, three bound views at 1 to 3 and the two id-only views at 4 and
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MyUsageBindingBaseImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.usageIcon.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.usageLabelText.setTag(null);
        this.usageAmountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-rebind flag; executeBindings treats it like an item change
                // through the 0x3 mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 2 is the only variable accepted; any other id returns false.
            if (2 == variableId) {
                setMyUsageItem((UsageItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setMyUsageItem(@Nullable UsageItem MyUsageItem) {
        this.mMyUsageItem = MyUsageItem;
        synchronized(this) {
            // Bit 0 records the item change under the same lock executeBindings uses to snapshot
            // and clear the flags, so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BigDecimal myUsageItemUsage = null;
        long myUsageItemTimestamp = 0;
        Integer myUsageItemIcon = null;
        UsageItem myUsageItem = mMyUsageItem;
        String myUsageItemTimestampTimeInMillisLongLong = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the icon stays null, the cost null and the timestamp 0, and
                // that 0 timestamp is still formatted.
                if (myUsageItem != null) {
                    // read myUsageItem.usageIconRes
                    myUsageItemIcon = myUsageItem.getUsageIconRes();
                    // read myUsageItem.cost
                    myUsageItemUsage = myUsageItem.getCost();
                    // read myUsageItem.timestamp
                    myUsageItemTimestamp = myUsageItem.getTimestamp();
                }

                // read DateUtils.formatDateTimeMillis(myUsageItem.timestamp)
                myUsageItemTimestampTimeInMillisLongLong = DateUtils.formatDateTimeMillis(myUsageItemTimestamp);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both bits lead to the same update, so one new item refreshes the icon, the date text
            // and the amount together. bindMoney gets null as its third argument.
            ImageBindings.bindImageResource(this.usageIcon, myUsageItemIcon);
            TextViewBindingAdapter.setText(this.usageLabelText, myUsageItemTimestampTimeInMillisLongLong);
            TextViewBindings.bindMoney(this.usageAmountText, myUsageItemUsage, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark anything dirty.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myUsageItem
        flag 1 (0x2L): null
    flag mapping end*/
}
