/*
 * Binds a user information row to a UserDetailsItem. The item's formatted mobile number goes into
 * valueText, and a greeting built from the first name and surname goes into labelText. setModel
 * stores the item and sets dirty bit 0, invalidateAll sets bit 1, and executeBindings takes and
 * clears the flags before writing both texts. No LiveData is observed, so later changes inside an
 * item that is already set show only after setModel or invalidateAll runs again.
 */
package ie.evmeto.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.balances.model.UserDetailsItem;

public class ItemUserInformationBinding extends UserInformationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // The button has no binding tag, so it is placed by id into slot 3 of the four-slot
        // bindings array.
        viewIds.put(R.id.btnBalancesGoToPersonalDetails, 3);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    // dirty flags: bit 0 = model, bit 1 = full rebind
    public long dirtyFlags = -1;

    public ItemUserInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    /**
     * The local field count of 0 means nothing is registered for observation, which is why
     * onFieldChange always returns false. Slot 2 is valueText and slot 1 is labelText.
     */
    public ItemUserInformationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
             (ImageButton) bindings[3],
             (TextView) bindings[2],
             (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);

        // Replaces the initial -1 with the full-rebind bit, so the first pass writes both texts
        // even before a model is set.
        invalidateAll();
    }

    public void setModel(@Nullable UserDetailsItem model) {
        this.mBalance = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 2 is the same variable id that setVariable accepts for the model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: a pending model bit is dropped, but mask 0b11 still covers bit
            // 1, so the pass rebuilds everything anyway.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((UserDetailsItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsMem;
        synchronized(this) {
            dirtyFlagsMem = dirtyFlags;
            dirtyFlags = 0;
        }

        Resources p2Resources = null;
        String stringValP2ResourcesGetStringBalancesUserGreetingsUserFirstNameUserSurname = null;
        String userFirstName = null;
        String formattedMobileNumber = null;
        String userSurname = null;

        UserDetailsItem userDetailsItemModel = mBalance;

        // Mask 0b11 covers both bits, so either a new model or a full rebind rebuilds both
        // strings. With a null model the mobile number stays null, and the greeting is still
        // formatted with null for both name arguments.
        if ((dirtyFlagsMem & (0b11L)) != 0) {
            if (userDetailsItemModel != null) {
                formattedMobileNumber = userDetailsItemModel.getFormattedMobileNumber();
                userSurname = userDetailsItemModel.getUserSurname();
                userFirstName = userDetailsItemModel.getUserName();
            }
            // Resources come from labelText's context each time the greeting is rebuilt.
            p2Resources = labelText.getResources();
            stringValP2ResourcesGetStringBalancesUserGreetingsUserFirstNameUserSurname = p2Resources.getString(R.string.balances_user_greetings, userFirstName, userSurname);
        }

        if ((dirtyFlagsMem & (0b11L)) != 0) {
            TextViewBindingAdapter.setText(valueText, formattedMobileNumber);
            TextViewBindingAdapter.setText(labelText, stringValP2ResourcesGetStringBalancesUserGreetingsUserFirstNameUserSurname);
        }
    }

}
