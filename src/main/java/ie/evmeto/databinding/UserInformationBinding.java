/*
 * Holds a bindable user details item together with the info button, value text and label text of
 * one user information row; subclasses pass in the views from the inflated layout.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.balances.model.UserDetailsItem;

public abstract class UserInformationBinding extends ViewDataBinding {
  // variables
  @Bindable
  public UserDetailsItem mBalance;

  // views
  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  /**
   * valueText and labelText are both TextView, so the argument order alone decides which view each
   * field holds.
   */
  public UserInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton infoButton, TextView valueText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoButton = infoButton;
    this.valueText = valueText;
    this.labelText = labelText;
  }
}
