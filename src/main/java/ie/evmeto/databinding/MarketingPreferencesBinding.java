/*
 * Base binding for a marketing preferences screen: it holds a header card with an image, a
 * notifications card holding a RecyclerView, and a bindable MarketingPreferencesVM whose UI state
 * the subclass observes.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.marketingpreferences.MarketingPreferencesVM;

public abstract class MarketingPreferencesBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardHeader;
    @NonNull
    public final CardView cardNotifications;
    @NonNull
    public final ImageView imgHeader;
    @NonNull
    public final RecyclerView recyclerNotifications;
    @Bindable
    public MarketingPreferencesVM mViewModel;

    /**
     * Views are stored in parameter order. The subclass passes a local field count of 1 so it can
     * observe the view model's UI state LiveData.
     */
    public MarketingPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CardView cardHeader, CardView cardNotifications, ImageView imgHeader,
                                          RecyclerView recyclerNotifications) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardHeader = cardHeader;
        this.cardNotifications = cardNotifications;
        this.imgHeader = imgHeader;
        this.recyclerNotifications = recyclerNotifications;
    }
}
