/*
 * Declares the base binding for a password-change form. It holds typed references to the scroll
 * container, the title and error texts, a progress bar, two cards, three input fields with their
 * layouts, and a submit button. It also holds a bindable ChangePasswordVM. The constructor only
 * stores the views it is handed; the work of binding values to them lives in a subclass.
 */
package ie.evmeto.databinding;

/**
 * Binding for the Change Password screen's views and view model.
 */
public abstract class ChangePasswordBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.core.widget.NestedScrollView scrollView;

  public final android.widget.TextView errorText;

  public final android.widget.TextView titleText;

  public final android.widget.ProgressBar progressBar;

  public final androidx.cardview.widget.CardView oldPasswordCard;

  public final androidx.cardview.widget.CardView newPasswordCard;

  public final com.google.android.material.textfield.TextInputEditText newPasswordInput;

  public final com.google.android.material.textfield.TextInputEditText confirmPasswordInput;

  public final com.google.android.material.textfield.TextInputEditText oldPasswordInput;

  public final com.google.android.material.textfield.TextInputLayout oldPasswordLayout;

  public final com.google.android.material.button.MaterialButton submitButton;

  public final com.google.android.material.textfield.TextInputLayout newPasswordLayout;

  public final com.google.android.material.textfield.TextInputLayout confirmPasswordLayout;

  @androidx.databinding.Bindable
  public ie.evmeto.changepassword.ChangePasswordVM viewModel;

  /**
   * The parameter order differs from the order the fields are declared in, so a subclass must pass
   * the views in exactly this sequence. The local field count goes straight to ViewDataBinding.
   */
  public ChangePasswordBinding(Object _bindingComponent,
      android.view.View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton submitButton,
      androidx.cardview.widget.CardView oldPasswordCard,
      androidx.cardview.widget.CardView newPasswordCard,
      com.google.android.material.textfield.TextInputEditText oldPasswordInput,
      com.google.android.material.textfield.TextInputEditText newPasswordInput,
      com.google.android.material.textfield.TextInputEditText confirmPasswordInput,
      com.google.android.material.textfield.TextInputLayout oldPasswordLayout,
      com.google.android.material.textfield.TextInputLayout newPasswordLayout,
      com.google.android.material.textfield.TextInputLayout confirmPasswordLayout,
      android.widget.ProgressBar progressBar, androidx.core.widget.NestedScrollView scrollView,
      android.widget.TextView errorText, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.oldPasswordCard = oldPasswordCard;
    this.newPasswordCard = newPasswordCard;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.oldPasswordLayout = oldPasswordLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.errorText = errorText;
    this.titleText = titleText;
  }
}
