/*
 * Holds the toolbar's views with nothing bound to them: there are no variables and no observables,
 * and each pass only clears the dirty bits. The four views come from mapBindings slots 0–3: three
 * are found by id, and the toolbar itself is slot 0, whose tag is cleared.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.imgLogo, 1);
        viewIdIndexes.put(R.id.btnTextToolbarRight, 2);
        viewIdIndexes.put(R.id.pbToolBar, 3);
    }

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdIndexes));
    }

    @Override
    public void executeBindings() {
        // After this runs, hasPendingBindings reports false until invalidateAll sets 0x1 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    public long mDirtyFlags = -1;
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x1 over the starting -1; the value matters only to hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // There are 0 observable slots, so onFieldChange has nothing to handle and returns false.
      super(bindingComponent, root, 0
        , (MaterialButton) bindings[2]
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[3]
        , (Toolbar) bindings[0]
    );
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
