/*
 * Gives layouts a base binding with one untyped bindable item, for code that binds any object the
 * same way.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SingleBindableBinding extends ViewDataBinding {
    /**
     * The single bindable item of this layout.
     */
    @Bindable public Object item;

    public SingleBindableBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
