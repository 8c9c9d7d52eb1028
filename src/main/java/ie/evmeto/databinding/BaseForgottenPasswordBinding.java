/*
 * Abstract holder for the forgotten-password screen. It keeps final references to the submit and
 * close buttons, two text inputs with their layouts, the progress bar, the scroll view and two
 * text views, plus the bindable ForgottenPasswordVM. A subclass resolves the views from its
 * inflated layout, passes them all to the constructor in one call, and then drives the view model
 * and rebinding itself.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.forgottenpassword.ForgottenPasswordVM;

public abstract class BaseForgottenPasswordBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextInputEditText emailEditText;

    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView descriptionTextView;

    /**
     * The subclass's setViewModel reassigns this field and also flags a rebind; writing the field
     * directly updates no views.
     */
    @Bindable
    public ForgottenPasswordVM mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks (six for
     * FragmentForgottenPasswordBinding). Each view argument is stored exactly as passed.
     */
    public BaseForgottenPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           MaterialButton submitButton, TextInputEditText emailEditText,
                                           TextInputEditText passwordEditText, ImageButton closeButton,
                                           TextInputLayout emailInputLayout, TextInputLayout passwordInputLayout,
                                           ProgressBar progressBar, NestedScrollView scrollView, TextView titleTextView,
                                           TextView descriptionTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.emailEditText = emailEditText;
        this.passwordEditText = passwordEditText;
        this.closeButton = closeButton;
        this.emailInputLayout = emailInputLayout;
        this.passwordInputLayout = passwordInputLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
    }
}
