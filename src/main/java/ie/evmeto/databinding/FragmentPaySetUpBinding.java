/*
 * Holds fixed references to the thirteen views of the bill payment set-up layout, plus the
 * nullable view model mVm. The views include a card entry view, an amount text input with a
 * separate text input layout, a loading view and four text views. The constructor stores each view
 * unchanged, and only mVm changes afterwards.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.billing.pay.set_up.PaySetUpVM;
import ie.evmeto.view.CreditCardView;
import ie.evmeto.view.LoadingView;

/**
 * Base holder for the bill payment set-up layout (fragment_pay_set_up); PaySetUpBinding maps the
 * views and applies the bindings.
 */
public abstract class FragmentPaySetUpBinding extends ViewDataBinding {

    /**
     * Parameter order is the contract with the caller. The two CardViews share a type, and so do
     * the two ImageViews, so a swap within either pair compiles and binds the wrong view.
     */
    public FragmentPaySetUpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton submitButton
        , CardView cardAmountToPay
        , CardView cardDueAmount
        , CreditCardView creditCardView
        , TextInputEditText inputAmountToPay
        , ImageView imgEuroAmountToPay
        , ImageView imgEuroDueAmount
        , TextInputLayout layoutAmountToPay
        , LoadingView loadingPayBill
        , TextView txtAmount
        , TextView txtAmountToPayTitle
        , TextView txtDate
        , TextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.cardAmountToPay = cardAmountToPay;
        this.cardDueAmount = cardDueAmount;
        this.creditCardView = creditCardView;
        this.inputAmountToPay = inputAmountToPay;
        this.imgEuroAmountToPay = imgEuroAmountToPay;
        this.imgEuroDueAmount = imgEuroDueAmount;
        this.layoutAmountToPay = layoutAmountToPay;
        this.loadingPayBill = loadingPayBill;
        this.txtAmount = txtAmount;
        this.txtAmountToPayTitle = txtAmountToPayTitle;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final CardView cardAmountToPay;
    @NonNull
    public final CardView cardDueAmount;
    @NonNull
    public final CreditCardView creditCardView;
    /**
     * inputAmountToPay and layoutAmountToPay are separate references. Typed text belongs to the
     * edit text, while TextInputLayout features such as error text live on the layout.
     */
    @NonNull
    public final TextInputEditText inputAmountToPay;
    @NonNull
    public final ImageView imgEuroAmountToPay;
    @NonNull
    public final ImageView imgEuroDueAmount;
    @NonNull
    public final TextInputLayout layoutAmountToPay;
    @NonNull
    public final LoadingView loadingPayBill;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtAmountToPayTitle;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtTitle;
    /**
     * mVm may be null before a view model is attached. A direct field write skips dirty marking,
     * so bound views refresh only through a path that also requests a rebind.
     */
    @Bindable
    @Nullable
    public PaySetUpVM mVm;
}
