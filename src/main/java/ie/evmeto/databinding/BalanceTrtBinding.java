/*
 * Holds the recurring top-up card's nine views and the TrtItem it shows. The constructor stores
 * each view the subclass passes in. The card, its button, a calendar image and six TextViews for
 * amount, number and the next and start dates are all reachable directly from code.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.button.MaterialButton;
import ie.evmeto.balances.model.TrtItem;

/**
 * Base holder for the recurring top-up card on the balances list (item_balances_trt); TopUpBalanceBinding maps the views and applies the bindings.
 */
public abstract class BalanceTrtBinding extends ViewDataBinding {

    /**
     * Views arrive already found by the subclass's view mapping. _localFieldCount is the number of
     * observable fields that subclass tracks. Every view must be non-null.
     */
    public BalanceTrtBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton trtButton
        , CardView topUpCard
        , ImageView imgCalendar
        , TextView chargedAmountText
        , TextView msisdnText
        , TextView nextTopUpDateText
        , TextView txtNextTopUpTitle
        , TextView startTopUpDateText
        , TextView txtStartTopUpTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trtButton = trtButton;
        this.topUpCard = topUpCard;
        this.imgCalendar = imgCalendar;
        this.chargedAmountText = chargedAmountText;
        this.msisdnText = msisdnText;
        this.nextTopUpDateText = nextTopUpDateText;
        this.txtNextTopUpTitle = txtNextTopUpTitle;
        this.startTopUpDateText = startTopUpDateText;
        this.txtStartTopUpTitle = txtStartTopUpTitle;
    }

    /**
     * A MaterialButton field, so code can attach its click handling directly.
     */
    @NonNull
    public final MaterialButton trtButton;
    @NonNull
    public final CardView topUpCard;
    @NonNull
    public final ImageView imgCalendar;
    @NonNull
    public final TextView chargedAmountText;
    @NonNull
    public final TextView msisdnText;
    @NonNull
    public final TextView nextTopUpDateText;
    @NonNull
    public final TextView txtNextTopUpTitle;
    @NonNull
    public final TextView startTopUpDateText;
    @NonNull
    public final TextView txtStartTopUpTitle;
    @Bindable
    @Nullable
    public TrtItem balance;
}
