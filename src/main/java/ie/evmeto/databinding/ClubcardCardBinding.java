/*
 * Binds a CardItem to a card layout. The text view shows the item's getNumber(), and the button
 * shows either a remove-card or an add-card string, chosen by getNumberPresent(). setClubcard
 * stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the lock and, if either bit is set, recomputes
 * both texts from the current item. No observables are registered, so the views change only after
 * setClubcard or invalidateAll.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

import ie.evmeto.clubcard.model.CardItem;

public class ClubcardCardBinding extends ie.evmeto.databinding.ClubcardCardBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is located by id, at index 3 of the 4 slots; index 0 holds the root
        // layout, 1 the button and 2 the text view.
        sViewsWithIds.put(R.id.imgClubcardCardItem, 3);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public ClubcardCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ClubcardCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: this binding tracks nothing observable.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all bit; assigning it replaces any pending 0x1, which the 0x3 mask in
                // executeBindings covers either way.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; other ids return false.
        if (2 == variableId) {
            setClubcard((CardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: clubcardIsAdded then stays false, so the button gets the add-card string
     * and the text view gets a null title.
     */
    public void setClubcard(@Nullable CardItem clubcard) {
        this.mClubcard = clubcard;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // clubcard.getNumberPresent()
        boolean clubcardIsAdded = false;
        // clubcard
        CardItem clubcard = mClubcard;
        // clubcard.title
        String clubcardTitle = null;
        // button text, remove or add depending on clubcard.getNumberPresent()
        String actionButtonText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (clubcard != null) {
                // getNumberPresent() chooses the button text and getNumber() supplies the title;
                // for example, true selects the remove-card string.
                clubcardIsAdded = clubcard.getNumberPresent();
                clubcardTitle = clubcard.getNumber();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(clubcardIsAdded) {
                        // Bits 0x8 and 0x4 are set only in the local copy, so they do not carry
                        // over into mDirtyFlags or later passes.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if (clubcardIsAdded) {
                // The string is loaded through the button's resources, so it follows that view's
                // context configuration.
                actionButtonText = button.getResources().getString(R.string.clubcard_btn_remove_card);
            }
            else {
                actionButtonText = button.getResources().getString(R.string.clubcard_btn_add_card);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are written together whenever either tracked bit was set, even if only
            // one of them changed.
            TextViewBindingAdapter.setText(this.button, actionButtonText);
            TextViewBindingAdapter.setText(this.textView, clubcardTitle);
        }
    }
    // 0x1: clubcard, 0x2: all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
