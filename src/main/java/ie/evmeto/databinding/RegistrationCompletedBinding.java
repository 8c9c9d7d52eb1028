/*
 * Holds the bindable view model for the registration-completed screen and its five views: an
 * action button, an icon, a progress bar and two texts. Subclasses take these from the inflated
 * layout and hand them to this constructor.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.register.completed.RegistrationCompletedVM;

public abstract class RegistrationCompletedBinding extends ViewDataBinding {
  // variables
  @Bindable
  public RegistrationCompletedVM viewModel;

  // views
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Forwards the local field count to the base binding. titleText and messageText share a type, so
   * their argument order alone decides which is which.
   */
  public RegistrationCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ImageView iconImage, ProgressBar progressBar, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
