/*
 * Binds a BalanceWarning to a card that shows an icon, a label and an action button, each filled
 * from a resource id the model supplies. Setting the model through setBalance or setVariable
 * records a dirty bit and asks the base to schedule a rebind. Later, executeBindings takes and
 * clears the bits under the lock and pushes the three ids into the views. The constructor ends
 * with invalidateAll so that a first pass runs even before any model is set.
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

import com.google.android.material.button.MaterialButton;

import ie.evmeto.balances.model.BalanceWarning;

public class BalanceIconBinding extends BalanceCardBinding {

    @Nullable public static final IncludedLayouts includes = null;
    @Nullable public static final SparseIntArray viewsWithIds = null;
    @NonNull public final CardView card;
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. The starting value of -1 is
     * overwritten with 0x2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public BalanceIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: the card at 0, the icon at 1, the label at 2 and
        // the button at 3, which is the order the other constructor reads them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public BalanceIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, so the caller knows nothing
        // was bound.
        if (2 == variableId) {
            setBalance((BalanceWarning) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBalance(@Nullable BalanceWarning Balance) {
        this.cardModel = Balance;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the same lock means a setBalance that races with this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            this.dirtyFlags = 0;
        }
        int textRes = 0;
        int labelRes = 0;
        int iconRes = 0;
        BalanceWarning balance = this.cardModel;

        // When balance is null, all three ids stay 0 and are still passed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (balance != null) {
                    textRes = balance.getTextRes();
                    labelRes = balance.getLabelRes();
                    iconRes = balance.getIconRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setText(textRes);
            this.iconImage.setImageResource(iconRes);
            this.labelText.setText(labelRes);
        }
    }
}
