/*
 * Holds one marketing preference row (an image, its ConstraintLayout container and a switch) plus
 * the nullable MarketingPreference they are bound to.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ie.evmeto.marketingpreferences.model.MarketingPreference;

/**
 * Base holder for one marketing preference row (item_marketing_preferences); MarketingPreferenceItemBindingImpl maps the views and applies the bindings.
 */
public abstract class MarketingPreferenceItemBinding extends ViewDataBinding {

    /**
     * The container is the second argument, between the image and the switch. Each value is stored
     * as passed.
     */
    public MarketingPreferenceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , ConstraintLayout container
        , SwitchMaterial switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.switchView = switchView;
    }

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SwitchMaterial switchView;
    /**
     * A direct write to model marks nothing dirty. The row updates only when the value goes
     * through a path that requests a rebind.
     */
    @Bindable
    @Nullable
    public MarketingPreference model;
}
