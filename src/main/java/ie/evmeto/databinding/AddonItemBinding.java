/*
 * Binds one add-on record to a card: setItem stores the record and sets a dirty bit, and
 * executeBindings later copies its name, icon, prices, activation state and button look onto the
 * views. Dirty state lives in one long, mDirtyFlags, read and written under synchronized(this), so
 * a setter only flips a bit and asks for a rebind, while executeBindings takes and clears all bits
 * at once before it touches any view. The constructor ends with invalidateAll, so the first pass
 * writes every view even if no item was set; with a null item every value falls back to null,
 * false or zero.
 */
package ie.evmeto.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.addons.model.AddOn;
import ie.evmeto.binding.ButtonBindingAdapters;
import one.adastra.base.binding.ImageBindings;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;

import java.math.BigDecimal;

public class AddonItemBinding extends AddonItemBindingBase {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The barrier has an ID but no bound value; mapping it to index 8 puts it where the second
        // constructor reads it from the bindings array.
        sViewsWithIds.put(R.id.barrierItemAddonPrice, 8);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public AddonItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, for indexes 0 to 8, the highest index the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public AddonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots, which is why onFieldChange has nothing to react
        // to and returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        this.addonView.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textActivated.setTag(null);
        this.infoText.setTag(null);
        this.textCost.setTag(null);
        this.textPromotion.setTag(null);
        this.textName.setTag(null);
        // Tags are cleared on each bound view once it has been taken from the array, and the root
        // is then tagged with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: a pending item bit is replaced by 0x2, which loses
            // nothing because executeBindings tests both bits with the same mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2: item
        if (2 == variableId) {
            setItem((ie.evmeto.addons.model.AddOn) variable);
        } else {
            // Any id other than 2 leaves the binding untouched and reports false to the caller.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ie.evmeto.addons.model.AddOn Item) {

        // Only the dirty bit is written under the lock; executeBindings reads mItem after it has
        // taken the bits, so it sees this item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags to zero under the lock means a setItem during this pass sets a
            // fresh bit and causes another pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        AddOn item = mItem;
        // item.iconRes
        Integer itemIconRes = null;
        // item.promotion
        boolean itemPromotion = false;
        // item.cost
        BigDecimal itemCost = null;
        // item.name
        String itemName = null;
        // item.activated
        boolean itemActivated = false;
        // item.promotionCost
        BigDecimal itemPromotionCost = null;
        // item.infoTextRes
        Integer itemInfoTextRes = null;
        // item.deactivatable
        boolean itemDeactivatable = false;
        int textCostColor = 0;
        String textActivatedText = null;
        boolean textInfoVisible = false;
        int buttonColor = 0;
        String buttonText = null;

        // Item change and first pass mean the same work here: every value is derived again from
        // the current item.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the defaults stand: no icon, cost or name, not activated, no
            // promotion, and the info text hidden.
            if (item != null) {
                itemIconRes = item.getIconRes();
                itemPromotion = item.isPromotion();
                itemCost = item.getCost();
                itemName = item.getName();
                itemActivated = item.getActive();
                itemPromotionCost = item.getPromotionCost();
                itemInfoTextRes = item.getInfoTextRes();
                itemDeactivatable = item.getTimeRecurring();
            }
            // Example: a promoted add-on gets the colorPrimary cost colour, its regular cost is
            // struck through and textPromotion shows promotionCost; without a promotion the cost
            // keeps the secondaryText colour and textPromotion is gone.
            textCostColor = itemPromotion ? ViewDataBinding.getColorFromResource(textCost, R.color.colorPrimary)
                    : ViewDataBinding.getColorFromResource(textCost, R.color.secondaryText);
            // An inactive add-on gets an empty string, not null, and the same flag also hides the
            // label further down.
            textActivatedText = itemActivated ? textActivated.getResources().getString(R.string.add_ons_activated) : "";
            // Only a null resource id hides the info text; any non-null id shows it.
            textInfoVisible = itemInfoTextRes != null;
            // the deactivate action is offered only for an active add-on that can be deactivated
            boolean showDeactivate = itemActivated && itemDeactivatable;
            // Worked case: active with getTimeRecurring() true gives redLight and the deactivate
            // text; active with it false, or any inactive add-on, gets primary and the buy-now
            // text.
            buttonColor = ViewDataBinding.getColorFromResource(addonView, showDeactivate ? R.color.redLight : R.color.primary);
            Resources buttonResources = addonView.getResources();
            buttonText = showDeactivate ? buttonResources.getString(R.string.add_ons_button_deactivate)
                    : buttonResources.getString(R.string.add_ons_button_buy_now);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Same mask as the block above, so views are written only on passes that also worked
            // out the values.
            TextViewBindingAdapter.setText(this.addonView, buttonText);
            ButtonBindingAdapters.setButtonBackgroundTint(this.addonView, buttonColor);
            ImageBindings.bindImageResource(this.imageView, itemIconRes);
            TextViewBindingAdapter.setText(this.textActivated, textActivatedText);
            // Visibility and text both follow isActive, so only an active add-on shows the label.
            ViewBindings.bindVisibleOrGone(this.textActivated, itemActivated);
            ViewBindings.bindVisibleOrGone(this.infoText, textInfoVisible);
            this.textCost.setTextColor(textCostColor);
            TextViewBindings.bindStrikeThrough(this.textCost, itemPromotion);
            TextViewBindings.bindMoney(this.textCost, itemCost, null);
            ViewBindings.bindVisibleOrGone(this.textPromotion, itemPromotion);
            TextViewBindings.bindMoney(this.textPromotion, itemPromotionCost, null);
            TextViewBindingAdapter.setText(this.textName, itemName);
        }
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
