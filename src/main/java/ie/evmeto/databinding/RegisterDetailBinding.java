/*
 * Shows the text of a TextItem in a single text view inside a ConstraintLayout root.
 * setRegisterItem stores the item in mRegisterItem, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock. When
 * either bit is set, it writes the item's getText() to the view, or null when no item is set.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ie.evmeto.register.main.model.TextItem;

public class RegisterDetailBinding extends ie.evmeto.databinding.RegisterDetailBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone; mapBindings fills 2 slots, with the root at index 0
        // and the text view at index 1.
        sViewsWithIds = null;
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public RegisterDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public RegisterDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the item is read only when it is set or on invalidateAll, and is
        // not observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all bit and is enough on its own to make the next pass rewrite the
                // text.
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
        // Only variable id 2 is accepted; other ids return false.
        if (2 == variableId) {
            setRegisterItem((TextItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the next pass then sets the text view to null.
     */
    public void setRegisterItem(@Nullable TextItem registerItem) {
        this.mRegisterItem = registerItem;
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
        // registerItem
        TextItem registerItem = mRegisterItem;
        // registerItem.text
        String registerItemText = null;

        // getText() is called only when a bit is set and an item exists; otherwise the value stays
        // null.
        if (((dirtyFlags & 0x3L) != 0) && registerItem != null) {
            registerItemText = registerItem.getText();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The text is written whenever either tracked bit was set, whether or not the value
            // changed.
            TextViewBindingAdapter.setText(this.textView, registerItemText);
        }
    }
    // 0x1: registerItem, 0x2: all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
