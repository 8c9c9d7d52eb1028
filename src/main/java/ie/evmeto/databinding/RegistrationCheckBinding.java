/*
 * Base class for a registration check row, holding the checkbox, its text view and the
 * SpanCheckItem shown in the row. The subclass maps the two views from the layout.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import ie.evmeto.register.main.model.SpanCheckItem;

public abstract class RegistrationCheckBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView text;

  /**
   * Stored by the subclass's setItem without triggering a rebind.
   */
  @Bindable
  public SpanCheckItem mItem;

  public RegistrationCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkBox, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.text = text;
  }
}
