/*
 * Abstract base for a registration form binding that holds a bindable PasswordInput model and
 * references to the submit button, the input field with its TextInputLayout, a label and an error
 * text view, which a concrete subclass supplies from its mapped views.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.register.main.model.PasswordInput;

public abstract class RegisterFormBinding extends ViewDataBinding {
  @Bindable
  public PasswordInput mRegisterModel;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView errorText;

  /**
   * The arguments are assigned in order (button, edit text, input layout, label, error text), so
   * callers must pass them in that order.
   */
  public RegisterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, TextInputEditText inputField, TextInputLayout inputLayout,
      TextView labelText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.errorText = errorText;
  }
}
