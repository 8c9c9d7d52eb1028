/*
 * Declares the abstract base binding for a registration screen that asks for a phone number. It
 * holds the continue button, phone input field and its layout, progress bar, scroll view and three
 * texts as public final fields, plus a bindable BaseRegistrationVM. The constructor passes the
 * binding component, root and local field count to ViewDataBinding, then stores each view under a
 * new name.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.register.introduction.base.BaseRegistrationVM;

public abstract class RegistrationBindingBase extends ViewDataBinding {
    
    /**
     * Arguments map to fields by position: btnIntroGetStarted becomes continueButton,
     * txtIntroductionHeader becomes titleText and txtIntroductionHeading becomes subtitleText, so
     * a caller must keep this order.
     */
    public RegistrationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton btnIntroGetStarted
        , TextInputEditText edtIntroductionPhoneNumber
        , TextInputLayout inputLayoutIntroductionPhoneNumber
        , ProgressBar progressIntroduction
        , NestedScrollView rootScrollView
        , TextView txtIntroductionHeader
        , TextView txtIntroductionHeading
        , TextView txtIntroductionPhoneNumberHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = btnIntroGetStarted;
        this.phoneEditText = edtIntroductionPhoneNumber;
        this.phoneInputLayout = inputLayoutIntroductionPhoneNumber;
        this.progressBar = progressIntroduction;
        this.scrollView = rootScrollView;
        this.titleText = txtIntroductionHeader;
        this.subtitleText = txtIntroductionHeading;
        this.hintText = txtIntroductionPhoneNumberHint;
    }
    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final TextInputEditText phoneEditText;
    @NonNull
    public final TextInputLayout phoneInputLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;
   
    @Bindable
    public BaseRegistrationVM mViewModel;
   

   
}
