/*
 * Holds references to the step 5 move number screen's form views, buttons, progress bar and texts,
 * plus the MoveNumberStep5VM to bind, for a concrete subclass that supplies the binding logic. The
 * constructor forwards its first three arguments to ViewDataBinding and only stores the views.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.movenumber.step5.MoveNumberStep5VM;

/**
 * Abstract base holding the views of the step 5 move number screen; the bound view model is
 * moveNumberVm.
 */
public abstract class MoveNumberStep5Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final CardView formCard;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @Bindable
  public MoveNumberStep5VM moveNumberVm;

  public MoveNumberStep5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton nextButton, MaterialButton backButton, CardView formCard,
      TextInputEditText numberInput, ImageView helpImage, TextInputLayout numberLayout,
      ProgressBar progressBar, TextView titleText, TextView messageText) {
    // Runs first, as Java requires, so the base is ready before the nine final view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.formCard = formCard;
    this.numberInput = numberInput;
    this.helpImage = helpImage;
    this.numberLayout = numberLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
