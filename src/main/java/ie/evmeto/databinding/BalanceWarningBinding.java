/*
 * Binds a balance-warning pager layout to a BalanceWarningPagerData model and shows or hides its
 * page indicators. The constructors take the root ConstraintLayout, the IndicatorsView and the
 * ViewPager from the inflated view, then call invalidateAll to schedule a first pass. setBalances,
 * which setVariable also reaches, stores the model and sets a dirty bit. executeBindings then
 * snapshots and clears mDirtyFlags under the object lock, reads the model's warnings, and passes
 * whether there are more than one to bindVisibleOrGone for the indicators.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

public class BalanceWarningBinding extends BalancesPagerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the ViewPager is resolved by resource id, into slot 2 of the three-slot array that
        // mapBindings fills; slot 0 is the root and slot 1 the indicators view.
        sViewsWithIds.put(R.id.viewPagerItemBalanceWarning, 2);
    }

    /**
     * Bit 1 marks a new balances model and bit 2 a full invalidation. The starting -1 is
     * overwritten with 2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public BalanceWarningBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public BalanceWarningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, so onFieldChange never has
        // a field to react to.
        super(bindingComponent, root, 0
                , (net.alexandroid.utils.indicators.IndicatorsView) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
        );
        this.indicatorsView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false. A value that is not a
        // BalanceWarningPagerData throws from the cast.
        if (2 == variableId) {
            setBalances((ie.evmeto.balances.model.BalanceWarningPagerData) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    public void setBalances(@Nullable ie.evmeto.balances.model.BalanceWarningPagerData Balances) {
        this.balancesModel = Balances;
        synchronized(this) {
            mDirtyFlags |= 1L;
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
        ie.evmeto.balances.model.BalanceWarningPagerData balances = balancesModel;
        java.util.List<ie.evmeto.balances.model.BalanceWarning> balancesWarnings = null;
        boolean androidDatabindingCollectionSizeBalancesWarningsJavaUtilListSize = true;
        boolean balancesWarningsJavaUtilListSizeInt11 = false;
        boolean balancesWarningsJavaUtilListSizeInt1;

        // 0x3 is set after a new model or a full invalidation; with neither, the visibility result
        // stays false and the indicators view is not touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if (balances != null) {
                // read balances.warnings
                balancesWarnings = balances.getWarnings();
            }
                // read balances.warnings != null
                balancesWarningsJavaUtilListSizeInt1 = balancesWarnings != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (balancesWarningsJavaUtilListSizeInt1) {
                        // 0x8 and 0x4 live only in this local copy and record whether warnings is
                        // non-null, so the size check below can skip a null list.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        else {
            balancesWarningsJavaUtilListSizeInt1 = false;
        }
        // read balances.warnings.size() > 1
        if ((dirtyFlags & 0x8L) == 0 || (balancesWarnings != null ? balancesWarnings.size() : 0) <= 1) {
            androidDatabindingCollectionSizeBalancesWarningsJavaUtilListSize = false;
        }
        if ((dirtyFlags & 0x3L) != 0 && balancesWarningsJavaUtilListSizeInt1) {
            balancesWarningsJavaUtilListSizeInt11 = androidDatabindingCollectionSizeBalancesWarningsJavaUtilListSize;
        }
            if ((dirtyFlags & 0x3L) != 0) {
                one.adastra.base.binding.ViewBindings.bindVisibleOrGone(this.indicatorsView, balancesWarningsJavaUtilListSizeInt11);
            }
    }
}
