/*
 * Holds the card and four text views of one scheduled top-up row, plus the item bound to them.
 * ScheduledTopUpBindingImpl passes these views in from slots 0 to 4 of its mapped array.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.cardview.widget.CardView;
import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem;

/**
 * Base holder for one scheduled top-up row (item_topup_scheduled); ScheduledTopUpBindingImpl maps the views and applies the bindings.
 */
public abstract class ItemTopupScheduledBinding extends ViewDataBinding {

    /**
     * The argument order matches those slots. The card comes from slot 0, then msisdnText, the
     * amount, the start date and the next date texts come from slots 1 to 4.
     */
    public ItemTopupScheduledBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView itemContainer
        , TextView msisdnText
        , TextView amountText
        , TextView startDateText
        , TextView nextDateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.msisdnText = msisdnText;
        this.amountText = amountText;
        this.startDateText = startDateText;
        this.nextDateText = nextDateText;
    }

    @NonNull
    public final CardView itemContainer;
    @NonNull
    public final TextView msisdnText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final TextView nextDateText;
    /**
     * setItem writes this field and also sets the item dirty bit and requests a rebind. Writing
     * mItem directly does neither, so the row keeps its old text.
     */
    @Bindable
    @Nullable
    public ScheduledTopUpItem mItem;
}
