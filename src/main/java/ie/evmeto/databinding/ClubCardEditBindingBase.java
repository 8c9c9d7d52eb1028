/*
 * Declares the abstract base of ClubCardEditBinding: six views of the club card edit layout held
 * as public final fields, plus the bindable ClubCardEditFragmentVM. The constructor passes the
 * binding component, root and local field count to ViewDataBinding, then stores each view under a
 * new name; for example, editClubcardNumber becomes editText and inputLayoutClubcardEditNumber
 * becomes inputLayout.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.clubcard.edit.ClubCardEditFragmentVM;

public abstract class ClubCardEditBindingBase extends ViewDataBinding {
    
    public ClubCardEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton submitButton
        , CardView cardClubcardEdit
        , TextInputEditText editClubcardNumber
        , TextInputLayout inputLayoutClubcardEditNumber
        , ProgressBar progressClubcardEdit
        , TextView txtClubcardEditHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.cardView = cardClubcardEdit;
        this.editText = editClubcardNumber;
        this.inputLayout = inputLayoutClubcardEditNumber;
        this.progressBar = progressClubcardEdit;
        this.headerText = txtClubcardEditHeader;
    }
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextInputEditText editText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView headerText;
   
    /**
     * ClubCardEditBinding.setViewModel writes this field, and its executeBindings and
     * inputListener read it. It is null until that call.
     */
    @Bindable
    public ClubCardEditFragmentVM viewModel;
   

   
}
