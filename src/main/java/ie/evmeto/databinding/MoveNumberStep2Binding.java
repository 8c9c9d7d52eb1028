/*
 * Holds the bindable view model for step two of moving a number, together with the nine views of
 * that screen, among them the number input and its layout and the submit and back buttons.
 * Subclasses map the views from the inflated layout and pass them up.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.movenumber.step2.MoveNumberStep2VM;

public abstract class MoveNumberStep2Binding extends ViewDataBinding {
  // variables
  @Bindable
  public MoveNumberStep2VM viewModel;

  // views
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView helperText;

  /**
   * The nine views are assigned in parameter order. Because each pair shares a type (the two
   * buttons, the two cards, the two texts), passing them out of place would swap them without any
   * type error.
   */
  public MoveNumberStep2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, MaterialButton backButton, CardView firstCard,
      CardView secondCard, TextInputEditText numberInput, ImageView icon,
      TextInputLayout numberLayout, TextView titleText, TextView helperText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.backButton = backButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.numberInput = numberInput;
    this.icon = icon;
    this.numberLayout = numberLayout;
    this.titleText = titleText;
    this.helperText = helperText;
  }
}
