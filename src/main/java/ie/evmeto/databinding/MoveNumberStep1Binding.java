/*
 * Holds fixed references to the nine views of the first move-number step, plus the nullable view
 * model mViewModel. The views are two cards, a checkbox, a text input and its layout, two images
 * and two header texts. Each view is stored once in the constructor. Later changes reach the
 * screen only through the view model field and the base class's rebind path.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.movenumber.step1.MoveNumberStep1VM;

/**
 * Base holder for the first move-number step (fragment_move_number_step1); MoveNumberStep1BindingImpl
 * maps the views and applies the bindings.
 */
public abstract class MoveNumberStep1Binding extends ViewDataBinding {

    /**
     * inputEditText comes before the two images and inputLayout comes after them, so the edit text
     * and its layout are not adjacent. The caller must follow this order exactly, because swapping
     * a same-typed pair, such as the two cards or the two images, still compiles.
     */
    public MoveNumberStep1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardMoveNumberStep1CurrentPlan
        , CardView cardMoveNumberStep1Number
        , MaterialCheckBox checkBox
        , TextInputEditText inputEditText
        , ImageView imgMoveNumberStep1AccountType
        , ImageView imgMoveNumberStep1NumberHeader
        , TextInputLayout inputLayout
        , TextView txtMoveNumberStep1AccountTypeHeader
        , TextView txtMoveNumberStep1NumberHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardMoveNumberStep1CurrentPlan = cardMoveNumberStep1CurrentPlan;
        this.cardMoveNumberStep1Number = cardMoveNumberStep1Number;
        this.checkBox = checkBox;
        this.inputEditText = inputEditText;
        this.imgMoveNumberStep1AccountType = imgMoveNumberStep1AccountType;
        this.imgMoveNumberStep1NumberHeader = imgMoveNumberStep1NumberHeader;
        this.inputLayout = inputLayout;
        this.txtMoveNumberStep1AccountTypeHeader = txtMoveNumberStep1AccountTypeHeader;
        this.txtMoveNumberStep1NumberHeader = txtMoveNumberStep1NumberHeader;
    }

    @NonNull
    public final CardView cardMoveNumberStep1CurrentPlan;
    @NonNull
    public final CardView cardMoveNumberStep1Number;
    @NonNull
    public final MaterialCheckBox checkBox;
    @NonNull
    public final TextInputEditText inputEditText;
    @NonNull
    public final ImageView imgMoveNumberStep1AccountType;
    @NonNull
    public final ImageView imgMoveNumberStep1NumberHeader;
    /**
     * inputLayout and inputEditText are separate references. Error and hint belong to the
     * TextInputLayout, and the typed text belongs to the edit text.
     */
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView txtMoveNumberStep1AccountTypeHeader;
    @NonNull
    public final TextView txtMoveNumberStep1NumberHeader;
    /**
     * This is null until a view model is assigned, and writing the field directly refreshes
     * nothing.
     */
    @Bindable
    @Nullable
    public MoveNumberStep1VM mViewModel;
}
