/*
 * Base binding for a personal details edit form. It holds a save button, two cards, seven text
 * inputs each paired with a TextInputLayout, a progress bar, a scroll view, error, subtitle and
 * title texts, and a bindable PersonalDetailsEditVM. A subclass passes all twenty-two views to the
 * constructor by position and binds the view model.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.personaldetails.edit.PersonalDetailsEditVM;

public abstract class PersonalDetailsEditBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton buttonSave;
    @NonNull
    public final CardView cardAddress;
    @NonNull
    public final CardView cardPersonal;
    /**
     * Each TextInputEditText below has a TextInputLayout with the same suffix: AddressLine1,
     * AddressLine2, Email, FirstName, LastName, Phone and Postcode. The two lists and their
     * constructor parameters share this order, so change them together.
     */
    @NonNull
    public final TextInputEditText editAddressLine1;
    @NonNull
    public final TextInputEditText editAddressLine2;
    @NonNull
    public final TextInputEditText editEmail;
    @NonNull
    public final TextInputEditText editFirstName;
    @NonNull
    public final TextInputEditText editLastName;
    @NonNull
    public final TextInputEditText editPhone;
    @NonNull
    public final TextInputEditText editPostcode;
    @NonNull
    public final TextInputLayout layoutAddressLine1;
    @NonNull
    public final TextInputLayout layoutAddressLine2;
    @NonNull
    public final TextInputLayout layoutEmail;
    @NonNull
    public final TextInputLayout layoutFirstName;
    @NonNull
    public final TextInputLayout layoutLastName;
    @NonNull
    public final TextInputLayout layoutPhone;
    @NonNull
    public final TextInputLayout layoutPostcode;
    /**
     * The progress bar and textError are plain view references here; this class sets no state on
     * them.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView textError;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textTitle;
    /**
     * Unlike mBalance, mViewModel and mItem in the other bindings, this field has no m prefix, so
     * code that sets or reads it must use the name viewModel.
     */
    @Bindable
    public PersonalDetailsEditVM viewModel;

    /**
     * Twenty-two views are passed by position: the button, the two cards, the seven edits, the
     * seven layouts, then progressBar, scrollView, textError, textSubtitle and textTitle. Swapping
     * two arguments of the same type compiles and binds the wrong view.
     */
    public PersonalDetailsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         MaterialButton buttonSave, CardView cardAddress, CardView cardPersonal,
                                         TextInputEditText editAddressLine1, TextInputEditText editAddressLine2,
                                         TextInputEditText editEmail, TextInputEditText editFirstName,
                                         TextInputEditText editLastName, TextInputEditText editPhone,
                                         TextInputEditText editPostcode, TextInputLayout layoutAddressLine1,
                                         TextInputLayout layoutAddressLine2, TextInputLayout layoutEmail,
                                         TextInputLayout layoutFirstName, TextInputLayout layoutLastName,
                                         TextInputLayout layoutPhone, TextInputLayout layoutPostcode,
                                         ProgressBar progressBar, NestedScrollView scrollView, TextView textError,
                                         TextView textSubtitle, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSave = buttonSave;
        this.cardAddress = cardAddress;
        this.cardPersonal = cardPersonal;
        this.editAddressLine1 = editAddressLine1;
        this.editAddressLine2 = editAddressLine2;
        this.editEmail = editEmail;
        this.editFirstName = editFirstName;
        this.editLastName = editLastName;
        this.editPhone = editPhone;
        this.editPostcode = editPostcode;
        this.layoutAddressLine1 = layoutAddressLine1;
        this.layoutAddressLine2 = layoutAddressLine2;
        this.layoutEmail = layoutEmail;
        this.layoutFirstName = layoutFirstName;
        this.layoutLastName = layoutLastName;
        this.layoutPhone = layoutPhone;
        this.layoutPostcode = layoutPostcode;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.textError = textError;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
}
