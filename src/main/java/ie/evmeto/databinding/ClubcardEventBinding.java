/*
 * Fills one club card history row from a ClubCard: a formatted date in the title, a points line in
 * the subtitle, the amount as money in the action text, and the reason or a fallback in the
 * status. setClubcardItem, or setVariable with id 2, stores the item and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock and rewrites
 * all four texts when either bit is set. No observables are registered, so the row changes only
 * when the item is set again or the binding is invalidated.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.clubcard.model.ClubCard;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.util.DateUtils;

import java.math.BigDecimal;

public class ClubcardEventBinding extends ClubcardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        // The one view found by id goes to slot 5; slots 0 to 4 are the five views whose tags the
        // bindings constructor clears, and the 6 passed to mapBindings is the array size covering
        // slots 0–5.
        viewIdIndexes.put(R.id.imgClubcardTopupItem, 5);
    }

    @NonNull
    public final CardView cardView;

    public ClubcardEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexes));
    }

    public void setClubcardItem(@Nullable ClubCard Clubcard) {
        this.mClubcard = Clubcard;
        // The lock guards mDirtyFlags because executeBindings reads and clears it under the same
        // monitor.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        String dateMillisToDateString = null;
        String clubcardEventPoints = null;
        BigDecimal clubcardAmount = null;
        long clubcardTransactionEventDate = 0L;
        String clubcardEventTypeStatus = null;
        // Read once into a local so that a set during the pass cannot change the item halfway
        // through.
        ClubCard clubcard = mClubcard;
        int clubcardTransactionEventPoints1 = 0;
        boolean hasEventTypeStatus = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the defaults: id 0 is formatted as the date, the points
                // string gets 0, the amount stays null and the status falls back to the none
                // title.
                if (clubcard != null) {
                    clubcardAmount = clubcard.getAmount();
                    // The item's id is the value passed to formatDateMillis as milliseconds.
                    clubcardTransactionEventDate = clubcard.getId();
                    clubcardTransactionEventPoints1 = clubcard.getPoints();
                    clubcardEventTypeStatus = clubcard.getReason();
                }

                dateMillisToDateString = DateUtils.formatDateMillis(clubcardTransactionEventDate);

                // The points count is the format argument: 150 points formats
                // clubcard_event_points with 150.
                clubcardEventPoints = subtitleText.getResources().getString(R.string.clubcard_event_points, clubcardTransactionEventPoints1);

                hasEventTypeStatus = clubcardEventTypeStatus != null;

            if((dirtyFlags & 0x3L) != 0) {
                if(hasEventTypeStatus) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // without an event type the "none" title is shown instead
            if (!hasEventTypeStatus) {
                clubcardEventTypeStatus = statusText.getResources().getString(R.string.clubcard_event_type_none_title);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, dateMillisToDateString);
            TextViewBindingAdapter.setText(this.subtitleText, clubcardEventPoints);
            TextViewBindings.bindMoney(this.actionText, clubcardAmount, null);
            TextViewBindingAdapter.setText(this.statusText, clubcardEventTypeStatus);
        }
    }
    // dirty flags
    public long mDirtyFlags = -1;
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including before the first pass has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setClubcardItem((ClubCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each slot is cast to the type the parent constructor expects, in the parent's parameter
     * order. If a slot holds a view of another type, the cast fails here with a
     * ClassCastException.
     */
    public ClubcardEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
    );
    this.cardView = (CardView) bindings[0];
      this.cardView.setTag(null);
      this.titleText.setTag(null);
      this.subtitleText.setTag(null);
      this.actionText.setTag(null);
      this.statusText.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
