/*
 * Binds the onboarding fragment to an OnBoardingVM. The next button shows the view model's button
 * text LiveData and calls completeOnboarding when clicked, and the ViewPager gets the view model's
 * page change listener. Three dirty bits drive executeBindings: 0x1 for a button text change seen
 * through observer slot 0, 0x2 for a new view model, and 0x4 for the invalidation pass that
 * attaches the click listener. setViewModel and onChangeTitle set bits, and executeBindings clears
 * them and applies only the affected views.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.tmi.selfcare.R;

@SuppressWarnings("unchecked")
public class FragmentOnboardingBindingImpl extends FragmentOnboardingBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The logo, guideline and indicator are found by id at slots 3 to 5; slots 0 to 2 are
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewOnBoardingLogo, 3);
        sViewsWithIds.put(R.id.guidelineOnBoarding, 4);
        sViewsWithIds.put(R.id.indicatorOnBoarding, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener mCallback10;

    public FragmentOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the three tagged views and the three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }
    public FragmentOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the button text LiveData in slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (net.alexandroid.utils.indicators.IndicatorsView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        // Only the tagged views have their binding tags cleared.
        this.nextButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which every mask in executeBindings
                // contains, so the next pass does all of its work.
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
        // Variable id 4 sets the view model; any other id is refused with false.
        if (4 == variableId) {
            setViewModel((ie.evmeto.onboarding.OnBoardingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.onboarding.OnBoardingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in masks 0x7 and 0x6. A new view model therefore re-reads the button text
            // and the page listener but leaves the click listener as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds whatever getButtonText returned when executeBindings registered it.
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        // Bit 0x1 is only in mask 0x7, so the next pass refreshes the button text but not the page
        // listener.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModel
        ie.evmeto.onboarding.OnBoardingVM currentViewModel = mViewModel;
        // read viewModel.buttonText.value
        java.lang.String viewModelButtonTextValue = null;
        // read viewModel != null ? viewModel.pageChangeListener : null
        ViewPager.OnPageChangeListener viewModelPageChangeListener1 = null;

        // Any of the three bits re-reads the text. For example, when only 0x1 is set this block
        // runs but skips the page listener read, because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.buttonText
            LiveData<java.lang.String> viewModelButtonText = null;
            if (currentViewModel != null) {
                viewModelButtonText = currentViewModel.getButtonText();
            }
            // A null view model or null LiveData registers null, which drops the old observer and
            // leaves the text null.
            updateLiveDataRegistration(0, viewModelButtonText);
            if (viewModelButtonText != null) {
                viewModelButtonTextValue = viewModelButtonText.getValue();
            }
            // The listener is read only when the view model changed or on a full invalidation.
            // With a null model it stays null and is passed to the adapter as null.
            if ((dirtyFlags & 0x6L) != 0 && currentViewModel != null) {
                // read viewModel.pageChangeListener
                viewModelPageChangeListener1 = currentViewModel.getPageChangeListener();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.nextButton.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextButton, viewModelButtonTextValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ie.evmeto.binding.ViewPagerBindingAdapter.setOnPageChangeListener(this.viewPager, viewModelPageChangeListener1);
        }
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ie.evmeto.onboarding.OnBoardingVM viewModel = mViewModel;

        // Only one click listener exists, so sourceId is not checked; with no view model the click
        // is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.completeOnboarding();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
