/*
 * Holds the ten views of the rate plan card and the PersonalBalance it shows, storing each view
 * the subclass passes to the constructor. expiryDateLayout is a ConstraintLayout Group, so setting
 * its visibility shows or hides every view it references together. The two separator fields are
 * plain Views that take no bound data.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import ie.evmeto.balances.model.PersonalBalance;

/**
 * Base holder for the rate plan card on the balances list (item_balance_rate_plan); BalanceRatePlanItemBinding maps the views and applies the bindings.
 */
public abstract class BalanceRatePlanBinding extends ViewDataBinding {

    /**
     * Views arrive already found by the subclass's view mapping, in the order of the fields below.
     * _localFieldCount is the number of observable fields the subclass tracks. None of the views
     * may be null.
     */
    public BalanceRatePlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group expiryDateLayout
        , ImageView imgItemBalanceRatePlan
        , TextView textViewBalanceRatePlanItemBalanceAmount
        , TextView textViewBalanceRatePlanItemBalanceAvailable
        , TextView textViewBalanceRatePlanItemBalanceCategory
        , TextView textViewBalanceRatePlanItemCaption
        , TextView textViewBalanceRatePlanItemRatePlan
        , TextView textViewBalanceRatePlanItemRatePlanLabel
        , View viewItemBalanceRatePlanTopSectionHorizontalSeparator
        , View viewItemBalanceRatePlanTopSectionVerticalSeparator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expiryDateLayout = expiryDateLayout;
        this.imgItemBalanceRatePlan = imgItemBalanceRatePlan;
        this.textViewBalanceRatePlanItemBalanceAmount = textViewBalanceRatePlanItemBalanceAmount;
        this.textViewBalanceRatePlanItemBalanceAvailable = textViewBalanceRatePlanItemBalanceAvailable;
        this.textViewBalanceRatePlanItemBalanceCategory = textViewBalanceRatePlanItemBalanceCategory;
        this.textViewBalanceRatePlanItemCaption = textViewBalanceRatePlanItemCaption;
        this.textViewBalanceRatePlanItemRatePlan = textViewBalanceRatePlanItemRatePlan;
        this.textViewBalanceRatePlanItemRatePlanLabel = textViewBalanceRatePlanItemRatePlanLabel;
        this.viewItemBalanceRatePlanTopSectionHorizontalSeparator = viewItemBalanceRatePlanTopSectionHorizontalSeparator;
        this.viewItemBalanceRatePlanTopSectionVerticalSeparator = viewItemBalanceRatePlanTopSectionVerticalSeparator;
    }

    /**
     * A Group has no drawing of its own. Code changes the visibility of the views it references
     * through it rather than one by one.
     */
    @NonNull
    public final Group expiryDateLayout;
    /**
     * The card's single image. The remaining fields up to the label are TextViews for the amount,
     * availability, category, caption, rate plan and its label.
     */
    @NonNull
    public final ImageView imgItemBalanceRatePlan;
    @NonNull
    public final TextView textViewBalanceRatePlanItemBalanceAmount;
    @NonNull
    public final TextView textViewBalanceRatePlanItemBalanceAvailable;
    @NonNull
    public final TextView textViewBalanceRatePlanItemBalanceCategory;
    @NonNull
    public final TextView textViewBalanceRatePlanItemCaption;
    @NonNull
    public final TextView textViewBalanceRatePlanItemRatePlan;
    @NonNull
    public final TextView textViewBalanceRatePlanItemRatePlanLabel;
    /**
     * Two untyped Views kept only so code can reach them. Nothing is bound to them here.
     */
    @NonNull
    public final View viewItemBalanceRatePlanTopSectionHorizontalSeparator;
    @NonNull
    public final View viewItemBalanceRatePlanTopSectionVerticalSeparator;
    @Bindable
    @Nullable
    public PersonalBalance mRatePlanItem;
}
