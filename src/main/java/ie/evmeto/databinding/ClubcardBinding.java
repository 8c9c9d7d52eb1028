/*
 * Abstract base for a club card layout binding that holds a bindable ClubCard and five view
 * references (one image view and four text views), which a concrete subclass passes in from its
 * mapped views.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.clubcard.model.ClubCard;

public abstract class ClubcardBinding extends ViewDataBinding {
  /**
   * Assigned by subclasses; nothing in this class reads it.
   */
  @Bindable
  public ClubCard mClubcard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView statusText;

  /**
   * The view arguments are stored in the order given, without checks.
   */
  public ClubcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView titleText, TextView subtitleText, TextView actionText,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.statusText = statusText;
  }
}
