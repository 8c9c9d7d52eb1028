/*
 * Binds an AddOnItem into three text views: a formatted amount with the item's title, the item's
 * unit, and a line built from the formatted balance. The model arrives through setBalance or
 * through setVariable with id 2, which sets dirty bit 0x1 and requests a rebind. invalidateAll
 * sets bit 0x2 instead, and the constructor calls it so an initial pass runs. executeBindings
 * takes and clears the bits under the lock, reads the four model values once, formats two strings
 * from string resources and then writes every view.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.balances.model.AddOnItem;
import one.adastra.base.binding.TextViewBindings;

/**
 * Binds one bundle balance into a card with label, amount and expiry text views, reading its model
 * from the inherited mSummaryModel field.
 */
public class BalancesBundleBinding extends ItemOutsideBundleBinding {

    @Nullable public static final IncludedLayouts includes = null;
    @Nullable public static final SparseIntArray viewsWithIds = null;
    @NonNull public final CardView card;
    /**
     * Holds pending-change bits: 0x1 after a new model and 0x2 after invalidateAll. It starts at
     * -1, but the constructor resets it to 0x2.
     */
    public long dirtyFlags = -1;

    public BalancesBundleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped. bindings[0] is the card, and slots 1 to 3 hold the text views,
        // passed to the base in the order that constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public BalancesBundleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3],
            (TextView) bindings[1], (TextView) bindings[2]);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.labelText.setTag(null);
        this.amountText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is handled. Any other id leaves the model untouched and returns false.
        if (2 == variableId) {
            setBalance((AddOnItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBalance(@Nullable AddOnItem Balance) {
        this.mSummaryModel = Balance;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits together keeps a model set mid-pass from being dropped,
            // since that call raises a new bit and schedules another pass.
            this.dirtyFlags = 0;
        }
        AddOnItem balance = this.mSummaryModel;
        java.lang.String labelTextGetResourcesGetStringBalancesAmountOutsideBundleUnitLabelTextGetResourcesGetStringBalancesAmountOutsideBundleUnitJavaLangObjectBalanceGetBundleAmountJavaLangObjectBalanceGetBundleUnit = null;
        java.lang.String balanceGetUnit = null;
        double balanceGetBundleAmount = 0.0;
        java.lang.String unitTextGetResourcesGetStringBalancesExpirationPlaceholderUnitTextGetResourcesGetStringBalancesExpirationPlaceholderJavaLangObjectBalanceGetExpirationDate = null;
        java.lang.String balanceGetBundleUnit = null;
        java.lang.String balanceGetExpirationDate = null;

        // With balance null the defaults stay in place: amount 0.0, and title, unit and formatted
        // balance null. Both format calls below still run with those values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (balance != null) {
                    // read balance.getUnit()
                    balanceGetUnit = balance.getUnit();
                    // read balance.getTitle()
                    balanceGetBundleUnit = balance.getTitle();
                    // read balance.getFormattedBalance()
                    balanceGetExpirationDate = balance.getFormattedBalance();
                    // read balance.getBalance()
                    balanceGetBundleAmount = balance.getBalance();
                }

            // The amount goes in as a double and the title as the second format argument to
            // balances_amount_outside_bundle_unit, resolved through labelText's resources.
            labelTextGetResourcesGetStringBalancesAmountOutsideBundleUnitLabelTextGetResourcesGetStringBalancesAmountOutsideBundleUnitJavaLangObjectBalanceGetBundleAmountJavaLangObjectBalanceGetBundleUnit = this.labelText.getResources().getString(R.string.balances_amount_outside_bundle_unit, balanceGetBundleAmount, balanceGetBundleUnit);

            // Wraps the formatted balance in balances_expiration_placeholder, resolved through
            // unitText's resources.
            unitTextGetResourcesGetStringBalancesExpirationPlaceholderUnitTextGetResourcesGetStringBalancesExpirationPlaceholderJavaLangObjectBalanceGetExpirationDate = this.unitText.getResources().getString(R.string.balances_expiration_placeholder, balanceGetExpirationDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, labelTextGetResourcesGetStringBalancesAmountOutsideBundleUnitLabelTextGetResourcesGetStringBalancesAmountOutsideBundleUnitJavaLangObjectBalanceGetBundleAmountJavaLangObjectBalanceGetBundleUnit);
            TextViewBindingAdapter.setText(this.amountText, balanceGetUnit);
            TextViewBindingAdapter.setText(this.unitText, unitTextGetResourcesGetStringBalancesExpirationPlaceholderUnitTextGetResourcesGetStringBalancesExpirationPlaceholderJavaLangObjectBalanceGetExpirationDate);
            // Runs after the setText calls. It passes the raw formatted balance, which is null
            // whenever balance is null, to TextViewBindings.bindInvisibleIfNull for unitText.
            TextViewBindings.bindInvisibleIfNull(this.unitText, balanceGetExpirationDate);
        }
    }
}
