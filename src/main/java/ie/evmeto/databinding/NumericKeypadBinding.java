/*
 * Binding for a twelve-button keypad layout with several root views and no binding expressions.
 * The constructor maps all twelve MaterialButtons by tag, passes them to the base class and then
 * replaces their binding tags. Ten buttons get the digits 0 to 9 as string tags, each digit once,
 * and two get null. The flag word only tracks invalidation, and executeBindings just clears it.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class NumericKeypadBinding extends  ie.evmeto.databinding.ButtonGridBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views, so every button is found through its binding tag.
        sViewsWithIds = null;
    }

    public NumericKeypadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // This View[] form serves a layout inflated with several top-level views. roots[0] is
        // passed to the base class as the root, and setRootTag later tags every root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 12, sIncludes, sViewsWithIds));
    }
    public NumericKeypadBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[0]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[10]
            );
        this.firstKeyButton.setTag(null);
        // Digit tags are plain strings, so getTag() on secondKeyButton returns "8", not a number.
        this.secondKeyButton.setTag("8");
        this.thirdKeyButton.setTag(null);
        this.fourthKeyButton.setTag("5");
        this.fifthKeyButton.setTag("4");
        this.sixthKeyButton.setTag("9");
        this.seventhKeyButton.setTag("1");
        this.eighthKeyButton.setTag("7");
        this.ninthKeyButton.setTag("6");
        this.tenthKeyButton.setTag("3");
        this.eleventhKeyButton.setTag("2");
        this.twelfthKeyButton.setTag("0");
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and only marks invalidation.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions, a binding pass only clears the flags, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
