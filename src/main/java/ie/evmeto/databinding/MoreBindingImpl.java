/*
 * Binds a screen of cards and lists to a MoreVM, observing only the view model's loading LiveData
 * and showing loadingProgress while that holds true. A change to the LiveData sets bit 0x1,
 * setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears these bits
 * under the lock and, if any is set, re-reads and re-registers the LiveData and updates the
 * progress bar.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

public class MoreBindingImpl extends MoreBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These eight views, the cards, lists and header labels, land in slots 2 to 9 of the
        // 10-slot bindings array. Slots 0 and 1 hold the scroll view and progress bar, whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardMoreUserDetails, 2);
        sViewsWithIds.put(R.id.recyclerMoreUserDetails, 3);
        sViewsWithIds.put(R.id.txtMorePersonalHeaderLabel, 4);
        sViewsWithIds.put(R.id.cardMorePersonalNavigationItems, 5);
        sViewsWithIds.put(R.id.recyclerMorePersonalNavigationItems, 6);
        sViewsWithIds.put(R.id.txtMoreCustomerCareHeaderLabel, 7);
        sViewsWithIds.put(R.id.cardMoreCustomerCareNavigationItems, 8);
        sViewsWithIds.put(R.id.recyclerMoreCustomerCareNavigationItems, 9);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView rootScrollView;

    public MoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public MoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local field ids; only id 0, the loading LiveData, is
        // used.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.loadingProgress.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer value with 0x4 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) falls inside the single 0x7 mask, so it refreshes the progress bar.
                mDirtyFlags = 0x4L;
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
        // Only variable id 4, the view model, is accepted; any other id returns false.
        if (4 == variableId) {
            setViewModel((ie.evmeto.more.MoreVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.more.MoreVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 (0x2) forces the loading LiveData to be looked up again on the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the isLoading LiveData registered in executeBindings; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles only fieldId 0, a change of the whole value, by setting bit 0x1.
     */
    public final boolean onVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isLoading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;
        // viewModel.isLoading.value
        java.lang.Boolean viewModelIsLoadingValue = null;
        // viewModel
        ie.evmeto.more.MoreVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.isLoading.value != null
        boolean viewModelIsLoadingJavaLangObjectNull = false;

        // 0x7 covers all three bits, so any change at all re-reads the view model's LiveData.
        if ((dirtyFlags & 0x7L) != 0) {


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelIsLoading = viewModel.isLoading();
            }
            // Moves the observer for local id 0 onto this LiveData, or drops it when the view
            // model is null.
            updateLiveDataRegistration(0, viewModelIsLoading);


            if (viewModelIsLoading != null) {
                // read viewModel.isLoading.value
                viewModelIsLoadingValue = viewModelIsLoading.getValue();
            }


            // read viewModel.isLoading.value != null
            viewModelIsLoadingJavaLangObjectNull = (viewModelIsLoadingValue) != (null);
        }
        // Same mask as above, so the visibility is reapplied on every pass that had work. A null
        // or missing value becomes false and the bar is hidden; for example, with no view model
        // set, false is passed.
        if ((dirtyFlags & 0x7L) != 0) {
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone((android.view.View) loadingProgress, viewModelIsLoadingJavaLangObjectNull ? (viewModelIsLoadingValue) : false);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
