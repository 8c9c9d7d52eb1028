/*
 * Binds a MoreItem to a list row, showing its drawable resource in the image and its string
 * resource in the label. setMoreItem marks bit 0x1 and invalidateAll marks bit 0x2, each followed
 * by a rebind request. executeBindings copies and clears those bits under the lock and reapplies
 * both resources when either bit is set.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmi.selfcare.R;

import ie.evmeto.more.model.MoreItem;

public class ItemMoreBindingImpl extends ItemMoreBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // imgItemMoreOpen is located by id into slot 3, which the constructor passes to the base
        // class; no expression in executeBindings touches it.
        sViewsWithIds.put(R.id.imgItemMoreOpen, 3);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public ItemMoreBindingImpl(
            @Nullable DataBindingComponent bindingComponent
            , @NonNull View root) {

        // mapBindings fills four slots: 0 the root layout, 1 the image, 2 the label and 3 the
        // id-mapped image.
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(
                        bindingComponent
                        , root
                        , 4
                        , sIncludes
                        , sViewsWithIds));
    }

    public ItemMoreBindingImpl(
            DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {

        super(bindingComponent
                , root
                , 0
                , (AppCompatImageView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2 so the first pass applies whatever item is set by then.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long my_dirty_flags;
        synchronized (this) {
            my_dirty_flags = dirtyFlags;
            // Copying and clearing under the lock means a setMoreItem call during this pass leaves
            // its bit for the next pass.
            dirtyFlags = 0L;
        }
        MoreItem moreItem = this.moreItem;
        int moreItemGetDrawableRes = 0;
        int moreItemGetStringRes;
        long moreItemChanged = my_dirty_flags & 0x3L;

        // Resource ids are read only when something changed and an item is present; with a null
        // item both ids stay 0 and are still passed to the views.
        if (moreItemChanged != 0L && moreItem != null) {
            moreItemGetDrawableRes = moreItem.getDrawableRes();
            moreItemGetStringRes = moreItem.getStringRes();
        } else {
            moreItemGetStringRes = 0;
        }

        if (moreItemChanged != 0L) {
            this.image.setImageResource(moreItemGetDrawableRes);
            this.labelText.setText(moreItemGetStringRes);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting rather than ORing is enough because 0x2 alone makes executeBindings reapply
            // both views.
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
            // Only variable id 2, the MoreItem, is accepted; other ids return false.
            case 2: {
                setMoreItem((MoreItem) variable);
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

    public void setMoreItem(@Nullable MoreItem moreItem) {
        this.moreItem = moreItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2 before scheduling the rebind that applies the item.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
