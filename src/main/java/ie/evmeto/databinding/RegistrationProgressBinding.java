/*
 * Abstract binding for a registration progress layout that holds a submit button, a progress bar
 * and a bindable ToggleItem model. A subclass passes in the views, which are kept in final fields,
 * and model stays null until it is set.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.register.main.model.ToggleItem;

public abstract class RegistrationProgressBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final ProgressBar progressBar;

    @Bindable
    public ToggleItem model;

    public RegistrationProgressBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialButton submitButton, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.progressBar = progressBar;
    }
}
