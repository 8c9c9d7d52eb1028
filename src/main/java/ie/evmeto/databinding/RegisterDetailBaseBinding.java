/*
 * Abstract holder for one register detail row: a single TextView fixed at construction and a
 * bindable, replaceable TextItem.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.register.main.model.TextItem;

public abstract class RegisterDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    @Bindable
    public TextItem mRegisterItem;

    public RegisterDetailBaseBinding(
            Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
