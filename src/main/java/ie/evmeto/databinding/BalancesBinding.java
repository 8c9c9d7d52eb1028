/*
 * Declares the Balances screen's binding: a loading view, a list and a pull-to-refresh container,
 * all handed in through the constructor, plus a view model slot that a concrete subclass binds
 * from.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ie.evmeto.balances.BalancesVM;
import ie.evmeto.view.LoadingView;

public abstract class BalancesBinding extends ViewDataBinding {

    public BalancesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LoadingView loadingView
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Public and non-final; this constructor never assigns it, so it starts as null until code
     * outside this class sets it.
     */
    @Bindable
    public BalancesVM mViewModel;
}
