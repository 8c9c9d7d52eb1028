/*
 * Concrete binding for one rate plan card. mapBindings fills an eleven-slot view array, and the
 * constructor hands those views to the base class. setRatePlanItem or invalidateAll then raise
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object's lock, reads the whole PersonalBalance once and rewrites all six text views
 * together. No observable fields are watched, so only a new item or a full invalidate causes work.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.balances.model.PersonalBalance;

/**
 * Binds one rate plan card to a PersonalBalance, turning its amounts and resource ids into six
 * display strings.
 */
public class BalanceRatePlanItemBinding extends BalanceRatePlanBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression, so they are mapped to slots 7 to 10
        // here. Slots 0 to 6 are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgItemBalanceRatePlan, 7);
        sViewsWithIds.put(R.id.viewItemBalanceRatePlanTopSectionVerticalSeparator, 8);
        sViewsWithIds.put(R.id.viewItemBalanceRatePlanTopSectionHorizontalSeparator, 9);
        sViewsWithIds.put(R.id.groupExtendedLayout, 10);
    }
    @NonNull
    public final CardView mboundView0;

    public BalanceRatePlanItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the card at 0, six bound text views at 1 to 6 and the four id-only views
        // at 7 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public BalanceRatePlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Group) bindings[10]
            , (ImageView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[9]
            , (View) bindings[8]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the binding tags that mapBindings used to find these views. setRootTag then
        // stores this binding on the root so it can be looked up from that view.
        this.mboundView0.setTag(null);
        this.textViewBalanceRatePlanItemBalanceAmount.setTag(null);
        this.textViewBalanceRatePlanItemCaption.setTag(null);
        this.textViewBalanceRatePlanItemBalanceCategory.setTag(null);
        this.textViewBalanceRatePlanItemRatePlan.setTag(null);
        this.textViewBalanceRatePlanItemBalanceAvailable.setTag(null);
        this.textViewBalanceRatePlanItemRatePlanLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-rebind flag. Setting it alone also drops bit 0, since
                // executeBindings treats both bits alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 2 is this layout's only variable. Any other id returns false, and a non-null
            // object that is not a PersonalBalance throws ClassCastException.
            if (2 == variableId) {
                setRatePlanItem((PersonalBalance) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setRatePlanItem(@Nullable PersonalBalance RatePlanItem) {
        this.mRatePlanItem = RatePlanItem;
        synchronized(this) {
            // Bit 0 marks the item as changed. The lock pairs with the snapshot in
            // executeBindings, so an item set while a pass is running leaves its bit for the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for id 2 hear of the change, and requestRebind schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalBalance ratePlanItem = mRatePlanItem;
        String balanceAmountText = null;
        String captionText = null;
        String balanceCategoryText = null;
        String ratePlanText = null;
        String balanceAvailableText = null;
        String ratePlanLabelText = null;

        // Mask 0x3 is bit 0 (new item) or bit 1 (full rebind). After setRatePlanItem the flags are
        // 0x1, and 0x1 & 0x3 is 1, so every string is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                double ratePlanItemBalance = 0.0;
                String ratePlanItemBalanceLabel = null;
                int ratePlanItemCategoryRes = 0;
                int ratePlanItemAvailableLabelRes = 0;
                double ratePlanItemRemaining = 0.0;
                String ratePlanItemRatePlanName = null;
                int ratePlanItemCaptionRes = 0;
                // With a null item the amounts stay 0.0, the resource ids 0 and the strings null,
                // and the formatting below still runs on those defaults.
                if (ratePlanItem != null) {
                    ratePlanItemBalance = ratePlanItem.getBalanceAmount();
                    ratePlanItemBalanceLabel = ratePlanItem.getExpiryDateText();
                    ratePlanItemCategoryRes = ratePlanItem.getTitleRes();
                    ratePlanItemAvailableLabelRes = ratePlanItem.getBalanceLabelRes();
                    ratePlanItemRemaining = ratePlanItem.getAllowance();
                    ratePlanItemRatePlanName = ratePlanItem.getMsisdn();
                    ratePlanItemCaptionRes = ratePlanItem.getExpiryLabelRes();
                }

                // read TextViewBalanceRatePlanItemBalanceCategory.getResources().getString(R.string.balances_money_amount, ratePlanItem.balanceAmount)
                balanceCategoryText = textViewBalanceRatePlanItemBalanceCategory.getResources().getString(R.string.balances_money_amount, ratePlanItemBalance);
                // read RootContext.getString(ratePlanItem.titleRes)
                captionText = getRoot().getContext().getString(ratePlanItemCategoryRes);
                // read RootContext.getString(ratePlanItem.balanceLabelRes)
                balanceAvailableText = getRoot().getContext().getString(ratePlanItemAvailableLabelRes);
                // read TextViewBalanceRatePlanItemRatePlanLabel.getResources().getString(R.string.balances_money_amount, ratePlanItem.allowance)
                ratePlanLabelText = textViewBalanceRatePlanItemRatePlanLabel.getResources().getString(R.string.balances_money_amount, ratePlanItemRemaining);
                // read TextViewBalanceRatePlanItemRatePlan.getResources().getString(R.string.balances_rate_plan, ratePlanItem.msisdn)
                ratePlanText = textViewBalanceRatePlanItemRatePlan.getResources().getString(R.string.balances_rate_plan, ratePlanItemRatePlanName);
                // read RootContext.getString(ratePlanItem.expiryLabelRes, ratePlanItem.expiryDateText)
                balanceAmountText = getRoot().getContext().getString(ratePlanItemCaptionRes, ratePlanItemBalanceLabel);
        }
        // The money-formatted balance goes to the BalanceCategory view and the title string to
        // Caption. The formatted allowance goes to RatePlanLabel, and the msisdn, inserted into
        // balances_rate_plan, to RatePlan. The expiry label, filled with the expiry date text,
        // goes to BalanceAmount. For example, an item whose getBalanceAmount() is 12.5 shows
        // balances_money_amount formatted with 12.5 in the BalanceCategory view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textViewBalanceRatePlanItemBalanceAmount, balanceAmountText);
            TextViewBindingAdapter.setText(this.textViewBalanceRatePlanItemCaption, captionText);
            TextViewBindingAdapter.setText(this.textViewBalanceRatePlanItemBalanceCategory, balanceCategoryText);
            TextViewBindingAdapter.setText(this.textViewBalanceRatePlanItemRatePlan, ratePlanText);
            TextViewBindingAdapter.setText(this.textViewBalanceRatePlanItemBalanceAvailable, balanceAvailableText);
            TextViewBindingAdapter.setText(this.textViewBalanceRatePlanItemRatePlanLabel, ratePlanLabelText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable fields (local field count 0).
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ratePlanItem
        flag 1 (0x2L): null
    flag mapping end*/
}
