/*
 * Base binding for one top-up history row: it holds an icon, amount, date and title views and a
 * bindable TopUpHistoryItem for a subclass to bind.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.topups.history.model.TopUpHistoryItem;

public abstract class TopUpHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final TextView textAmount;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textTitle;
    @Bindable
    public TopUpHistoryItem mItem;

    /**
     * The three TextView parameters follow the icon in the order amount, date, title. Passing them
     * in another order compiles but shows each value in the wrong view.
     */
    public TopUpHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView imageIcon, TextView textAmount, TextView textDate,
                                      TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textAmount = textAmount;
        this.textDate = textDate;
        this.textTitle = textTitle;
    }
}
