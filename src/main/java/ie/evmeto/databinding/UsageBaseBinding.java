/*
 * Abstract holder for a usage filter row's binding: it keeps final references to two icon views
 * and a text label passed to its constructor, plus a bindable slot for the filter item model that
 * subclasses store and bind.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import ie.evmeto.myusage.model.FilterItem;

public abstract class UsageBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView firstIcon;
    @NonNull
    public final android.widget.ImageView secondIcon;
    @NonNull
    public final android.widget.TextView textLabel;
    @Bindable
    public FilterItem mUsageModel;

    public UsageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.TextView textLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.textLabel = textLabel;
    }
}
