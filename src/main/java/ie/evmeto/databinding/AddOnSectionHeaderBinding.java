/*
 * Binds an AddOnHeader to a section header row made of a container, a label and a close button,
 * switching every visual property on whether the add-on is time-recurring. setAddOn stores the
 * model and marks bit 0x1, invalidateAll marks bit 0x2, and both request a rebind. executeBindings
 * later takes and clears the pending bits under the lock and pushes new values into the views only
 * when one of those two bits was set. A null add-on is treated as not recurring.
 */
package ie.evmeto.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.addons.model.AddOnHeader;

public class AddOnSectionHeaderBinding extends ItemAddOnHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView sectionLabel;

    /**
     * Pending-change bits read by executeBindings: 0x1 means the add-on changed and 0x2 means a
     * full refresh. The starting value of -1 is replaced by invalidateAll at the end of
     * construction.
     */
    public long dirtyFlags = -1L;

    public AddOnSectionHeaderBinding(
            @Nullable DataBindingComponent bindingComponent
            , @NonNull View root) {

        // mapBindings walks the root and returns a three-slot array; the next constructor reads
        // slot 0 as the container, 1 as the label and 2 as the close button.
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(
                        bindingComponent
                        , root
                        , 3
                        , sIncludes
                        , sViewsWithIds));
    }

    public AddOnSectionHeaderBinding(
            DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {

        super(bindingComponent
                , root
                , 0
                , (AppCompatImageButton) bindings[2]
        );
        this.closeButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.sectionLabel = (TextView) bindings[1];
        this.sectionLabel.setTag(null);
        setRootTag(root);
        // Called last so the first pass, with bit 0x2, draws every property once the views are in
        // place.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long my_dirty_flags;
        synchronized (this) {
            // The bits are copied and reset under the same lock the setters use, so a change made
            // while this pass runs sets a fresh bit for the next pass instead of being wiped.
            my_dirty_flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        AddOnHeader addon = this.addon;
        boolean addonGetTimeRecurring = false;
        int sectionLabelTextColor = 0;
        Drawable closeButtonDrawable = null;
        Drawable containerBackground;
        String sectionLabelText;
        long addonChanged = my_dirty_flags & 0x3L;

        // Example: a recurring add-on gives white text, the recurring label, the primary cornered
        // background and the recurring info icon; a null or once-off add-on gives the primary text
        // colour, the once-off label, the default background and the once-off icon.
        if (addonChanged != 0L) {
            if (addon != null) {
                addonGetTimeRecurring = addon.isTimeRecurring();
            }
            if (addonChanged != 0L) {
                if (addonGetTimeRecurring) {
                    my_dirty_flags |= 0x8L;
                    my_dirty_flags |= 0x20L;
                    my_dirty_flags |= 0x80L;
                    my_dirty_flags |= 0x200L;
                } else {
                    my_dirty_flags |= 0x4L;
                    my_dirty_flags |= 0x10L;
                    my_dirty_flags |= 0x40L;
                    my_dirty_flags |= 0x100L;
                }
            }
            sectionLabelTextColor = ViewDataBinding.getColorFromResource(this.sectionLabel,
                    addonGetTimeRecurring ? R.color.white : R.color.primaryText);
            sectionLabelText = this.sectionLabel.getResources()
                    .getString(addonGetTimeRecurring ? R.string.add_ons_recurring_section_label
                            : R.string.add_ons_once_off_section_label);
            containerBackground = AppCompatResources.getDrawable(this.container.getContext(),
                    addonGetTimeRecurring ? R.drawable.bg_primary_cornered : R.drawable.bg_default_cornered);
            closeButtonDrawable = AppCompatResources.getDrawable(this.closeButton.getContext(),
                    addonGetTimeRecurring ? R.drawable.ic_add_on_recurring_header_info : R.drawable.ic_add_on_once_off_header_info);
        } else {
            sectionLabelText = null;
            containerBackground = null;
        }

        // Views are touched only when the add-on changed or a full refresh is pending; a pass with
        // neither bit leaves them as they are.
        if ((my_dirty_flags & 0x3L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.closeButton, closeButtonDrawable);
            ViewBindingAdapter.setBackground(this.container, containerBackground);
            TextViewBindingAdapter.setText(this.sectionLabel, sectionLabelText);
            this.sectionLabel.setTextColor(sectionLabelTextColor);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x2 alone already makes the next pass redraw every
            // view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 2 is the add-on; any other id is rejected with false.
            case 2: {
                setAddOn((AddOnHeader) variable);
            }
            break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int registry) {
        return false;
    }

    public void setAddOn(@Nullable AddOnHeader addon) {
        this.addon = addon;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of property id 2 are told first, then a rebind is scheduled to apply the new
        // add-on.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
