/*
 * Binds one UnitsLeftBalance onto a card layout holding a progress bar and four text views.
 * setBalance stores the balance and sets dirty bit 0x1, and invalidateAll sets bit 0x2; either one
 * schedules a rebind. executeBindings then takes a snapshot of the bits, reads the balance's
 * colour, amount, unit, label resource and percent, formats strings through BalanceFormatter and
 * string resources, and pushes every value to the views. Nothing here observes LiveData, so the
 * views change only when a new balance is set or the binding is invalidated.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.balances.model.UnitsLeftBalance;
import ie.evmeto.binding.ProgressBarBindingAdapter;
import ie.evmeto.utils.BalanceFormatter;
import one.adastra.base.binding.TextViewBindings;

public class BalanceSummaryBindingImpl extends BalanceSummaryBinding {

    /**
     * Both tables are null: the layout includes no other layouts, and every bound view is found by
     * its binding tag rather than by id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CardView cardContainer;

    /**
     * mapBindings collects the 6 tagged views into an array, indexed 0 to 5, which the next
     * constructor unpacks.
     */
    public BalanceSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    public BalanceSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable slots exist, which fits onFieldChange always
        // returning false. The array indexes decide which view lands in which superclass field, so
        // they must follow the layout's tag numbering.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.cardContainer = (CardView) bindings[0];
        // Clearing the tags removes the binding markers once each view has been captured.
        this.cardContainer.setTag(null);
        this.progressBar.setTag(null);
        this.textBalanceAmount.setTag(null);
        this.textExpiry.setTag(null);
        this.textUnit.setTag(null);
        this.textStatus.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the views are filled even if setBalance is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means "rebind everything". It replaces the whole word rather than OR-ing,
            // which wipes the all-ones start value set by the field initialiser.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is still waiting for executeBindings to consume it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, so the caller knows nothing
        // was stored.
        if (2 == variableId) {
            setBalance((UnitsLeftBalance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and requests a rebind. With no other bits pending, dirtyFlags becomes 0x1, and
     * 0x1 & 0x3 is non-zero, so the next pass refreshes every view.
     */
    public void setBalance(@Nullable UnitsLeftBalance Balance) {
        this.mBalance = Balance;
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
        // The bits are copied and cleared under the lock, so a setBalance arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String balanceAmountText = null;
        int balanceProgressColor = 0;
        String balanceExpiry = null;
        String balanceDisplayUnit = null;
        String expirationText = null;
        UnitsLeftBalance balance = mBalance;
        int balanceProgress = 0;
        String labelText = null;

        // Mask 0x3 covers both the balance bit and the invalidate bit. Every view here depends on
        // the balance, so any change recomputes all of the values.
        if ((dirtyFlags & 0x3L) != 0) {
                int balanceLabelRes = 0;
                // With a null balance the colour, label resource and percent stay 0, and the
                // amount and unit stay null.
                if (balance != null) {
                    // read balance.colorRes
                    balanceProgressColor = balance.getColorRes();
                    // read balance.formattedAmount
                    balanceExpiry = balance.getFormattedAmount();
                    // read balance.unit
                    balanceDisplayUnit = balance.getUnit();
                    // read balance.labelRes
                    balanceLabelRes = balance.getLabelRes();
                    // read balance.percent
                    balanceProgress = balance.getPercent();
                }


                    // These formatter calls run even when balance is null. Their output feeds the
                    // amount text and the label text below.
                    String formattedAmount = BalanceFormatter.formatAmount(balance);
                    String formattedUnit = BalanceFormatter.formatUnit(balance);
                    String formattedLabelValue = BalanceFormatter.formatRemaining(balance);



                    // read textStatus.getResources().getString(R.string.balances_expiration_placeholder, balance.expiry)
                    expirationText = textStatus.getResources().getString(R.string.balances_expiration_placeholder, balanceExpiry);
                    // read textBalanceAmount.getResources().getString(R.string.balances_amount_unit, amount, unit)
                    balanceAmountText = textBalanceAmount.getResources().getString(R.string.balances_amount_unit, formattedAmount, formattedUnit);
                    // read getRoot().getContext().getString(balance.labelRes, label value, unit)
                    labelText = getRoot().getContext().getString(balanceLabelRes, formattedLabelValue, formattedUnit);
        }
        // The values computed above are applied in a second block under the same mask.
        if ((dirtyFlags & 0x3L) != 0) {

            // The progress value is set before the tint, and both come from the same balance
            // fields, with 0 for each when no balance is set.
            this.progressBar.setProgress(balanceProgress);
            ProgressBarBindingAdapter.setProgressTint(this.progressBar, balanceProgressColor);
            TextViewBindingAdapter.setText(this.textBalanceAmount, balanceAmountText);
            // textExpiry receives labelText, the string built from the balance's own label
            // resource.
            TextViewBindingAdapter.setText(this.textExpiry, labelText);
            TextViewBindingAdapter.setText(this.textUnit, balanceDisplayUnit);
            TextViewBindingAdapter.setText(this.textStatus, expirationText);
            // This runs after the text is set. The visibility of textStatus is then decided from
            // balanceExpiry, the formatted-amount value read above.
            TextViewBindings.bindInvisibleIfNull(this.textStatus, balanceExpiry);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Balance
        flag 1 (0x2L): null
    flag mapping end*/
}
