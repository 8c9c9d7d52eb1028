/*
 * Binds a FilterItem to a list row made of two ImageViews and a TextView, copying its icon,
 * selection icon and title resource ids into them. The constructor finds the four views, clears
 * their tags and calls invalidateAll. setUsageModel, or setVariable with id 2, stores the model
 * and sets bit 0x1. executeBindings later takes the flags and, when 0x1 or 0x2 is set, writes all
 * three values. No field of the FilterItem is observed, so a change inside the same object shows
 * only after the model is set again or the binding is invalidated.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MyUsageItemBinding extends UsageBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MyUsageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a four-slot array: 0 is the root layout, 1 and 3 are
        // the icons and 2 is the label, which the other constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public MyUsageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag each view carried so that mapBindings could find it.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing drops any pending 0x1, but 0x2 alone still passes the 0x3
        // test in executeBindings, so nothing is lost.
        synchronized(this) {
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
        // Id 2 is the usage model; any other id leaves the binding unchanged and returns false.
        if (2 == variableId) {
            setUsageModel((ie.evmeto.myusage.model.FilterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUsageModel(@Nullable ie.evmeto.myusage.model.FilterItem UsageModel) {
        this.mUsageModel = UsageModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The bit is set before requestRebind, so the scheduled pass sees it.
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
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets a fresh bit and requests another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int usageModelIconRes = 0;
        int usageModelTitleRes = 0;
        ie.evmeto.myusage.model.FilterItem usageModel = mUsageModel;
        int usageModelSelectionIconRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model all three ids stay 0 and are still written to the views below.
                if (usageModel != null) {
                    // read usageModel.selectionIconRes
                    usageModelSelectionIconRes = usageModel.getSelectionIconRes();
                    // read usageModel.iconRes
                    usageModelIconRes = usageModel.getIconRes();
                    // read usageModel.titleRes
                    usageModelTitleRes = usageModel.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstIcon.setImageResource(usageModelIconRes);
            this.secondIcon.setImageResource(usageModelSelectionIconRes);
            this.textLabel.setText(usageModelTitleRes);
        }
    }
}
