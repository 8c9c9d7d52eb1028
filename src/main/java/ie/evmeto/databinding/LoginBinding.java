/*
 * Holds the login screen's views, twenty of them, handed in by a subclass and kept in final
 * fields, together with a LoginVM slot for binding. No logic runs here: the constructor passes the
 * binding component, root and observable count to ViewDataBinding and stores each view.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.login.LoginVM;

public abstract class LoginBinding extends ViewDataBinding {

    /**
     * Arguments are positional and many share a type: six MaterialButtons, two TextInputEditTexts,
     * two TextInputLayouts, two Groups, two ImageViews and three TextViews. Swapping two of the
     * same type still compiles but stores the wrong view.
     */
    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier
        , MaterialButton loginButton
        , MaterialButton registerButton
        , MaterialButton forgotButton
        , MaterialButton helpButton
        , MaterialButton continueButton
        , MaterialCheckBox rememberMeCheckBox
        , TextInputEditText usernameInput
        , TextInputEditText passwordInput
        , Group credentialsGroup
        , ImageView logoImage
        , TextInputLayout usernameLayout
        , TextInputLayout passwordLayout
        , ProgressBar progressBar
        , Group loadingGroup
        , ImageView errorIcon
        , TextView titleText
        , TextView subtitleText
        , TextView footerText
        , MaterialButton btnShowHidePassword
    ) {
        // The base class records the root and sizes its observer slots from _localFieldCount
        // before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.forgotButton = forgotButton;
        this.helpButton = helpButton;
        this.continueButton = continueButton;
        this.rememberMeCheckBox = rememberMeCheckBox;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.credentialsGroup = credentialsGroup;
        this.logoImage = logoImage;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
        this.loadingGroup = loadingGroup;
        this.errorIcon = errorIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.btnShowHidePassword = btnShowHidePassword;
    }

    /**
     * A Barrier has no content of its own; its position tracks the edge of the views it
     * references.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final MaterialButton registerButton;
    @NonNull
    public final MaterialButton forgotButton;
    @NonNull
    public final MaterialButton helpButton;
    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final MaterialCheckBox rememberMeCheckBox;
    @NonNull
    public final TextInputEditText usernameInput;
    @NonNull
    public final TextInputEditText passwordInput;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so those views
     * are shown or hidden together.
     */
    @NonNull
    public final Group credentialsGroup;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextInputLayout usernameLayout;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Like credentialsGroup, this Group shows or hides its referenced views as one.
     */
    @NonNull
    public final Group loadingGroup;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final MaterialButton btnShowHidePassword;
    /**
     * This constructor never assigns it, so it starts as null.
     */
    @Bindable
    public LoginVM mViewModel;
}
