/*
 * Binds one balance card: an AvailableSpeedometerBalance fills the amount and unit texts, and a
 * BalanceDisplay list item fills the progress bar, its tint, the amount colour, the expiry text
 * and the visibility of each view. Each setter stores its variable, raises a bit in mDirtyFlags
 * and requests a rebind. executeBindings takes and clears those bits under the instance lock, then
 * refreshes only the views that depend on a raised bit. No observable fields are watched, so a
 * change inside either object shows only after its setter is called again.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.balances.adapter.BalanceDisplay;
import ie.evmeto.balances.model.AvailableSpeedometerBalance;
import ie.evmeto.binding.ProgressBarBindingAdapter;
import ie.evmeto.utils.BalanceFormatter;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;

public class BalanceItemBindingImpl extends BalanceItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Maps the three views that carry no binding tag to their slots: the title to 7 and the two
     * barriers to 8 and 9.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 7);
        sViewsWithIds.put(R.id.barrierTopTexts, 8);
        sViewsWithIds.put(R.id.barrierBottom, 9);
    }
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final TextView textExpiry;

    public BalanceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0–9: the root card and the six bound views at 0–6, plus the
        // three from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public BalanceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots are registered, which is why onFieldChange always
        // returns false. Slots go in the superclass's parameter order, so slot 9 (barrierBottom)
        // comes first.
        super(bindingComponent, root, 0
            , (Barrier) bindings[9]
            , (Barrier) bindings[8]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        this.cardRoot = (CardView) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.cardRoot.setTag(null);
        this.textExpiry = (TextView) bindings[6];
        this.textExpiry.setTag(null);
        this.progressBar.setTag(null);
        this.textBalanceAmount.setTag(null);
        this.textUnit.setTag(null);
        this.textAmount.setTag(null);
        this.textUnlimited.setTag(null);

        setRootTag(root);
        // The field initializer has already run by this point, so invalidateAll replaces the
        // all-ones start value with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks in executeBindings (0x5 and 0x6), so a full rebind
                // refreshes every bound view.
                mDirtyFlags = 0x4L;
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
            setBalance((AvailableSpeedometerBalance) variable);
        }
        else if (1 == variableId) {
            setListItem((BalanceDisplay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBalance(@Nullable AvailableSpeedometerBalance Balance) {
        this.mBalance = Balance;
        synchronized(this) {
            // 0x1 falls inside mask 0x5 but not 0x6, so only the amount and unit texts are redone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setListItem(@Nullable BalanceDisplay listItem) {
        this.mListItem = listItem;
        synchronized(this) {
            // 0x2 falls inside mask 0x6 only, so a new list item leaves the amount and unit texts
            // as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset together, so a setter that runs during the bind raises a
        // bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvailableSpeedometerBalance balance = mBalance;
        BalanceDisplay itemListItem = mListItem;
        String balanceAmountText = null;
        String zeroAmountText = null;

        boolean unlimited = false;
        boolean notUnlimited = false;
        String expiryText = null;
        int colorRes = 0;
        int progress = 0;
        String amountText = null;

        // For example, flags of 0x2 give 0x2 & 0x5 = 0, so this block is skipped and the formatter
        // is not called.
        if ((dirtyFlags & 0x5L) != 0) {
                String formattedAmount = BalanceFormatter.formatAmount(balance);
                String unit = BalanceFormatter.formatUnit(balance);
                // textUnit gets the same amount-unit format with the literal 0 as its amount,
                // while textBalanceAmount gets the formatted balance.
                zeroAmountText = textUnit.getResources().getString(R.string.balances_amount_unit, 0, unit);
                balanceAmountText = textBalanceAmount.getResources().getString(R.string.balances_amount_unit, formattedAmount, unit);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null list item the defaults stand: not unlimited, progress 0, colour
                // resource 0 and a null amount text. The expiry placeholder is then formatted with
                // null.
                if (itemListItem != null) {
                    expiryText = itemListItem.getFormattedAmount();
                    colorRes = itemListItem.getColorRes();
                    unlimited = itemListItem.getUnlimited();
                    progress = itemListItem.getUsagePercent();
                    amountText = itemListItem.getAmountText();
                }
                expiryText = textExpiry.getResources().getString(R.string.balances_expiration_placeholder, expiryText);
                // textBalanceAmount and textUnit are toggled by notUnlimited, while textExpiry and
                // textUnlimited are toggled by unlimited.
                notUnlimited = !unlimited;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindings.bindVisibleOrGone(this.textExpiry, unlimited);
            TextViewBindingAdapter.setText(this.textExpiry, expiryText);
            this.progressBar.setProgress(progress);
            ProgressBarBindingAdapter.setProgressTint(this.progressBar, colorRes);
            ViewBindings.bindVisibleOrGone(this.textBalanceAmount, notUnlimited);
            ViewBindings.bindVisibleOrGone(this.textUnit, notUnlimited);
            TextViewBindingAdapter.setText(this.textAmount, amountText);
            TextViewBindings.bindTextColorResource(this.textAmount, colorRes);
            ViewBindings.bindVisibleOrGone(this.textUnlimited, unlimited);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textBalanceAmount, balanceAmountText);
            TextViewBindingAdapter.setText(this.textUnit, zeroAmountText);
        }
    }
    // Dirty bits: 0x1 balance, 0x2 list item, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
