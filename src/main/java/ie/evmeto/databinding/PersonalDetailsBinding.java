/*
 * Holds fixed references to the twenty-seven views of the personal details layout, plus the
 * nullable view model mVm. Seventeen of them are text views. The rest are an edit button, four
 * cards, a ConstraintLayout, two images, a loading view and a scroll container. The constructor
 * stores each argument once, and the view fields never change. Anything that updates the screen
 * therefore goes through mVm and the base class's rebind path.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import ie.evmeto.personaldetails.PersonalDetailsVM;
import ie.evmeto.view.LoadingView;

/**
 * Base holder for the personal details layout (fragment_personal_details); PersonalDetailsBindingImpl maps the views and applies the bindings.
 */
public abstract class PersonalDetailsBinding extends ViewDataBinding {

    /**
     * With seventeen TextView parameters, this order is the only thing that ties each text view to
     * its place. Label and value fields are interleaved; for example, the county value comes right
     * before the city label. Passing them out of order still compiles but shows text in the wrong
     * views. _localFieldCount goes unchanged to ViewDataBinding.
     */
    public PersonalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton buttonEdit
        , CardView cardPersonalDetails
        , CardView cardPersonalDetailsAddress
        , CardView cardPersonalDetailsClubcard
        , ConstraintLayout cardPersonalDetailsConstraintLayout
        , CardView cardView
        , ImageView imgPersonalDetailsContract
        , ImageView contractButton
        , LoadingView loadingViewPersonalDetails
        , NestedScrollView rootLayoutPersonalDetails
        , TextView txtPersonalDetailsAddressIcon
        , TextView txtPersonalDetailsAddressLabel
        , TextView txtPersonalDetailsPersonalCounty
        , TextView txtPersonalDetailsCityLabel
        , TextView txtPersonalDetailsPersonalContractLabel
        , TextView txtPersonalDetailsClubcardIcon
        , TextView txtPersonalDetailsPersonalDetailsHeader
        , TextView txtPersonalDetailsPersonalContractHelp
        , TextView txtPersonalDetailsContract
        , TextView txtPersonalDetailsCountyLabel
        , TextView txtPersonalDetailsEmail
        , TextView txtPersonalDetailsEmailLabel
        , TextView txtPersonalDetailsPersonalDetailsFirstName
        , TextView txtPersonalDetailsPostCodeLabel
        , TextView txtPersonalDetailsPersonalAddress
        , TextView txtPersonalDetailsStreetNameLabel
        , TextView txtPersonalDetailsPersonalTown
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonEdit = buttonEdit;
        this.cardPersonalDetails = cardPersonalDetails;
        this.cardPersonalDetailsAddress = cardPersonalDetailsAddress;
        this.cardPersonalDetailsClubcard = cardPersonalDetailsClubcard;
        this.cardPersonalDetailsConstraintLayout = cardPersonalDetailsConstraintLayout;
        this.cardView = cardView;
        this.imgPersonalDetailsContract = imgPersonalDetailsContract;
        this.contractButton = contractButton;
        this.loadingViewPersonalDetails = loadingViewPersonalDetails;
        this.rootLayoutPersonalDetails = rootLayoutPersonalDetails;
        this.txtPersonalDetailsAddressIcon = txtPersonalDetailsAddressIcon;
        this.txtPersonalDetailsAddressLabel = txtPersonalDetailsAddressLabel;
        this.txtPersonalDetailsPersonalCounty = txtPersonalDetailsPersonalCounty;
        this.txtPersonalDetailsCityLabel = txtPersonalDetailsCityLabel;
        this.txtPersonalDetailsPersonalContractLabel = txtPersonalDetailsPersonalContractLabel;
        this.txtPersonalDetailsClubcardIcon = txtPersonalDetailsClubcardIcon;
        this.txtPersonalDetailsPersonalDetailsHeader = txtPersonalDetailsPersonalDetailsHeader;
        this.txtPersonalDetailsPersonalContractHelp = txtPersonalDetailsPersonalContractHelp;
        this.txtPersonalDetailsContract = txtPersonalDetailsContract;
        this.txtPersonalDetailsCountyLabel = txtPersonalDetailsCountyLabel;
        this.txtPersonalDetailsEmail = txtPersonalDetailsEmail;
        this.txtPersonalDetailsEmailLabel = txtPersonalDetailsEmailLabel;
        this.txtPersonalDetailsPersonalDetailsFirstName = txtPersonalDetailsPersonalDetailsFirstName;
        this.txtPersonalDetailsPostCodeLabel = txtPersonalDetailsPostCodeLabel;
        this.txtPersonalDetailsPersonalAddress = txtPersonalDetailsPersonalAddress;
        this.txtPersonalDetailsStreetNameLabel = txtPersonalDetailsStreetNameLabel;
        this.txtPersonalDetailsPersonalTown = txtPersonalDetailsPersonalTown;
    }

    @NonNull
    public final MaterialButton buttonEdit;
    @NonNull
    public final CardView cardPersonalDetails;
    @NonNull
    public final CardView cardPersonalDetailsAddress;
    @NonNull
    public final CardView cardPersonalDetailsClubcard;
    /**
     * cardPersonalDetailsConstraintLayout is a ConstraintLayout, not a CardView, so CardView
     * methods are not available on it.
     */
    @NonNull
    public final ConstraintLayout cardPersonalDetailsConstraintLayout;
    /**
     * cardView is a fourth CardView, separate from the three cards named after sections. Nothing
     * in this class ties it to one section.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imgPersonalDetailsContract;
    /**
     * contractButton is an ImageView, not a Button. It can still take click listeners, as any View
     * can.
     */
    @NonNull
    public final ImageView contractButton;
    @NonNull
    public final LoadingView loadingViewPersonalDetails;
    /**
     * rootLayoutPersonalDetails is a NestedScrollView held as its own field, in addition to the
     * _root passed to the base class.
     */
    @NonNull
    public final NestedScrollView rootLayoutPersonalDetails;
    /**
     * txtPersonalDetailsAddressIcon is typed as TextView, so ImageView-only calls do not apply to
     * it.
     */
    @NonNull
    public final TextView txtPersonalDetailsAddressIcon;
    @NonNull
    public final TextView txtPersonalDetailsAddressLabel;
    @NonNull
    public final TextView txtPersonalDetailsPersonalCounty;
    @NonNull
    public final TextView txtPersonalDetailsCityLabel;
    @NonNull
    public final TextView txtPersonalDetailsPersonalContractLabel;
    @NonNull
    public final TextView txtPersonalDetailsClubcardIcon;
    @NonNull
    public final TextView txtPersonalDetailsPersonalDetailsHeader;
    @NonNull
    public final TextView txtPersonalDetailsPersonalContractHelp;
    @NonNull
    public final TextView txtPersonalDetailsContract;
    @NonNull
    public final TextView txtPersonalDetailsCountyLabel;
    @NonNull
    public final TextView txtPersonalDetailsEmail;
    @NonNull
    public final TextView txtPersonalDetailsEmailLabel;
    @NonNull
    public final TextView txtPersonalDetailsPersonalDetailsFirstName;
    @NonNull
    public final TextView txtPersonalDetailsPostCodeLabel;
    @NonNull
    public final TextView txtPersonalDetailsPersonalAddress;
    @NonNull
    public final TextView txtPersonalDetailsStreetNameLabel;
    @NonNull
    public final TextView txtPersonalDetailsPersonalTown;
    /**
     * mVm is nullable. A direct write neither marks the binding dirty nor requests a rebind, so
     * the texts keep their previous values until some rebind happens.
     */
    @Bindable
    @Nullable
    public PersonalDetailsVM mVm;
}
