/*
 * Abstract binding for a price card: a pay button, a euro image, title and price texts, and one
 * bindable DuePaymentItem. A concrete subclass passes the mapped views to the constructor and
 * stores the item in mPrice when it is set.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.billing.model.DuePaymentItem;

public abstract class PriceCardBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton payButton;
    @NonNull
    public final ImageView euroImage;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView titleText;

    /**
     * Stays null until a price item is set; the subclass reads the due amount from it.
     */
    @Bindable
    public DuePaymentItem mPrice;

    public PriceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton payButton, ImageView euroImage, TextView priceText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payButton = payButton;
        this.euroImage = euroImage;
        this.priceText = priceText;
        this.titleText = titleText;
    }
}
