/*
 * Base binding for a balance summary layout: it holds a progress bar, four text views and a
 * bindable UnitsLeftBalance for a subclass to set and bind.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.balances.model.UnitsLeftBalance;

public abstract class BalanceSummaryBinding extends ViewDataBinding {
    @Bindable
    public UnitsLeftBalance mBalance;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textBalanceAmount;
    @NonNull
    public final TextView textExpiry;
    @NonNull
    public final TextView textStatus;
    @NonNull
    public final TextView textUnit;

    /**
     * Arguments are positional, and their order differs from the field list: textUnit comes before
     * textStatus. A caller that passes views in field order would swap those two.
     */
    public BalanceSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ProgressBar progressBar, TextView textBalanceAmount,
                                    TextView textExpiry, TextView textUnit, TextView textStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.textBalanceAmount = textBalanceAmount;
        this.textExpiry = textExpiry;
        this.textUnit = textUnit;
        this.textStatus = textStatus;
    }
}
