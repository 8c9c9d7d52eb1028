/*
 * Binds a user details row as a MoreItemBinding: it maps an image and a name text into the base
 * class and keeps the root ConstraintLayout. It observes nothing, and its executeBindings only
 * clears dirtyFlags, so the views keep whatever the layout or other code sets. setDetails only
 * stores the header item.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmi.selfcare.R;

public class UserDetailsBindingImpl extends MoreItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // These two ids land at slots 1 and 2 of the three-slot array built in the first
        // constructor; slot 0 is the root layout.
        VIEWS_WITH_IDS.put(R.id.imgUserDetailsUserForm, 1);
        VIEWS_WITH_IDS.put(R.id.txtUserDetailsFirstAndLastName, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public UserDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    public UserDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which handles no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used; hasPendingBindings reports true until executeBindings
                // clears it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 takes the header item; any other id returns false.
        if (2 == variableId) {
            setDetails((ie.evmeto.more.model.MoreHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetails(@Nullable ie.evmeto.more.model.MoreHeaderItem Details) {
        this.details = Details;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that hasPendingBindings takes keeps the two consistent.
            this.dirtyFlags = 0;
        }
    }
}
