/*
 * Stores the icon and text view used to show one PasswordRequirement and leaves the binding to a
 * subclass. The constructor passes the base arguments up and keeps both views.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.password.PasswordRequirement;

/**
 * Abstract base holding an icon and text for one password requirement, bound through
 * passwordRequirement.
 */
public abstract class PasswordStrengthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView strengthIcon;

  @NonNull
  public final TextView strengthText;

  /**
   * Starts null, and the constructor does not set it.
   */
  @Bindable
  public PasswordRequirement passwordRequirement;

  public PasswordStrengthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView strengthIcon, TextView strengthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.strengthIcon = strengthIcon;
    this.strengthText = strengthText;
  }
}
