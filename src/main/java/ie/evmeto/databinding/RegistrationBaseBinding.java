/*
 * Abstract holder for a registration screen's binding: it keeps final references to the root
 * constraint layout and the list view passed to its constructor, plus a bindable slot for the main
 * registration view model that subclasses store.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import ie.evmeto.register.main.MainRegistrationVM;

public abstract class RegistrationBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable
    public MainRegistrationVM mViewModel;

    public RegistrationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
