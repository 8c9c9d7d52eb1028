/*
 * Holds typed references to the eight views of one add-on row and to the AddOn item it shows. The
 * constructor only stores the views a subclass passes in, already found by its view mapping.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import com.google.android.material.button.MaterialButton;
import ie.evmeto.addons.model.AddOn;

/**
 * Base holder for one add-on row (item_add_on); AddonItemBinding maps the views and applies the bindings.
 */
public abstract class AddonItemBindingBase extends ViewDataBinding {

    /**
     * _localFieldCount tells the base binding how many observable fields the subclass tracks. Each
     * view argument must be non-null, as the field annotations require.
     */
    public AddonItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrierItemAddonPrice
        , MaterialButton addonView
        , ImageView imageView
        , TextView textActivated
        , TextView textCost
        , TextView infoText
        , TextView textName
        , TextView textPromotion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierItemAddonPrice = barrierItemAddonPrice;
        this.addonView = addonView;
        this.imageView = imageView;
        this.textActivated = textActivated;
        this.textCost = textCost;
        this.infoText = infoText;
        this.textName = textName;
        this.textPromotion = textPromotion;
    }

    /**
     * A layout Barrier kept only so code can reach it. It carries no data.
     */
    @NonNull
    public final Barrier barrierItemAddonPrice;
    @NonNull
    public final MaterialButton addonView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textActivated;
    @NonNull
    public final TextView textCost;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPromotion;
    @Bindable
    @Nullable
    public AddOn mItem;
}
