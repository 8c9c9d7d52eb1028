/*
 * Gives a concrete subclass typed, final access to each view of the reset password screen,
 * together with the @Bindable ResetPasswordVM it binds. The constructor hands the binding
 * component, root and local field count to ViewDataBinding, then assigns the fifteen view fields
 * one by one. After construction, no view reference can change, while resetPasswordVm remains open
 * to assignment.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.resetpassword.ResetPasswordVM;

/**
 * Abstract base holding the reset password screen's views: three input fields with their layouts,
 * status views and a list. The bound model is resetPasswordVm.
 */
public abstract class ResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CardView formCard;

  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  /**
   * The three TextInputLayouts are passed separately from the three edit fields. The constructor
   * does not link any layout to its field.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footerText;

  /**
   * Public and mutable, unlike the view fields. It starts null, and this class never assigns it.
   */
  @Bindable
  public ResetPasswordVM resetPasswordVm;

  /**
   * Each argument is stored in the field of the same name. Swapping two parameters of the same
   * type, such as the three edit fields, would still compile but bind the wrong view.
   */
  public ResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, CardView formCard, CardView messageCard,
      TextInputEditText emailInput, TextInputEditText newPasswordInput,
      TextInputEditText confirmPasswordInput, TextInputLayout emailLayout,
      TextInputLayout newPasswordLayout, TextInputLayout confirmPasswordLayout,
      ProgressBar progressBar, RecyclerView recyclerView, NestedScrollView scrollView,
      TextView titleText, TextView messageText, TextView footerText) {
    // Runs first, as Java requires, so the base is initialized before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.formCard = formCard;
    this.messageCard = messageCard;
    this.emailInput = emailInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.emailLayout = emailLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }
}
