/*
 * Holds the speedometer card's eight views and two bound values: mBalance, the
 * AvailableSpeedometerBalance drawn, and mListItem, the BalanceDisplay list entry. The constructor
 * only stores the views passed in. Because setListItem is the one abstract member, code holding
 * this type can hand over a new entry without knowing the concrete binding.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import ie.evmeto.balances.adapter.BalanceDisplay;
import ie.evmeto.balances.model.AvailableSpeedometerBalance;

/**
 * Base holder for the speedometer balance card (item_speedometer_balance); BalanceItemBindingImpl maps the views and applies the bindings.
 */
public abstract class BalanceItemBinding extends ViewDataBinding {

    /**
     * Views arrive already found by the subclass's view mapping. _localFieldCount is the number of
     * observable fields that subclass tracks.
     */
    public BalanceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrierBottom
        , Barrier barrierTopTexts
        , ProgressBar progressBar
        , TextView textAmount
        , TextView textBalanceAmount
        , TextView textUnit
        , TextView txtTitle
        , TextView textUnlimited
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierBottom = barrierBottom;
        this.barrierTopTexts = barrierTopTexts;
        this.progressBar = progressBar;
        this.textAmount = textAmount;
        this.textBalanceAmount = textBalanceAmount;
        this.textUnit = textUnit;
        this.txtTitle = txtTitle;
        this.textUnlimited = textUnlimited;
    }

    /**
     * Two Barriers kept so code can reach them. They carry no data.
     */
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final Barrier barrierTopTexts;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textAmount;
    @NonNull
    public final TextView textBalanceAmount;
    @NonNull
    public final TextView textUnit;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView textUnlimited;
    @Bindable
    @Nullable
    public AvailableSpeedometerBalance mBalance;
    @Bindable
    @Nullable
    public BalanceDisplay mListItem;

    /**
     * Abstract so that each concrete binding decides how a new entry is stored and how its views
     * are marked for rebinding.
     */
    public abstract void setListItem(@Nullable BalanceDisplay listItem);
}
