/*
 * Binds a rate-app dialog layout to the header, rating bar and two buttons held by
 * FeedbackDialogBinding. The constructor maps the inflated tree into a five-slot array, passes
 * slots 1 to 4 up to the superclass and keeps slot 0 as the root layout. Dirty state lives in
 * dirtyFlags: invalidateAll sets it and requests a rebind, and executeBindings only clears it
 * without touching any view.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

public class RateAppDialogBinding extends FeedbackDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.txtRateAppHeader, 1);
        viewsWithIds.put(R.id.ratingBarRateApp, 2);
        viewsWithIds.put(R.id.btnRateAppPositive, 3);
        viewsWithIds.put(R.id.btnRateAppNegative, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1;

    public RateAppDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public RateAppDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[3]
                , (RatingBar) bindings[2]
                , (TextView) bindings[1]
                );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @return {@code true} if a rebind call is necessary.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
            // Only variable id 2 is accepted; any other id returns false.
            if (2 == variableId) {
                setViewModel((Object) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the value in the inherited item field but sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable Object ViewModel) {
        this.item = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
