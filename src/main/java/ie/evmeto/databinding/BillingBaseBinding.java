/*
 * Abstract holder for a billing screen's binding: it keeps final references to the loading
 * indicator and the list view given to its constructor, plus a bindable view-model slot that
 * subclasses fill and read when they bind.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import ie.evmeto.billing.BillingVM;

public abstract class BillingBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ie.evmeto.view.LoadingView loadingView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable
    public BillingVM mViewModel;

    public BillingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ie.evmeto.view.LoadingView loadingView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }
}
