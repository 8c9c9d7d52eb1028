/*
 * Binds the roaming guide screen to a RoamingGuideVM. The primary button's text, the visibility of
 * the secondary button and the indicators, and the visibility of the title and subtitle follow
 * Boolean LiveData values from the view model, and three buttons forward their clicks to it. The
 * four LiveData slots own dirty bits 0x1 to 0x8, the view model owns 0x10 and a full invalidation
 * owns 0x20. executeBindings copies and clears the bits, reads and registers again only the
 * LiveData whose masks are hit, then updates only those views.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tmi.selfcare.R;

import ie.evmeto.binding.RoamingGuideBindingAdapter;
import ie.evmeto.roamingguide.RoamingGuideVM;

import one.adastra.base.binding.ViewBindings;

public class RoamingGuideBindingImpl extends RoamingGuideBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Logo, pager and guideline have ids but no expressions and take slots 7 to 9. Slots 0 to
        // 6 are the root and the bound views, which makes the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.imageViewRoamingGuideLogo, 7);
        sViewsWithIds.put(R.id.viewPagerRoamingGuide, 8);
        sViewsWithIds.put(R.id.guidelineRoamingGuide, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener onPreviousClickListener;
    @Nullable
    public final android.view.View.OnClickListener onNextClickListener;
    @Nullable
    public final android.view.View.OnClickListener onFirstClickListener;

    public RoamingGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RoamingGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields back the four LiveData registrations. The data flag is registered
        // twice, in slots 0 and 3, once for each group of views that reads it.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (net.alexandroid.utils.indicators.IndicatorsView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.buttonPrimary.setTag(null);
        this.buttonSecondary.setTag(null);
        this.buttonClose.setTag(null);
        this.indicators.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Callback ids: 1 is the close button (pop back), 2 is the secondary button (back) and 3
        // is the primary button (next). handleClick switches on these ids.
        onPreviousClickListener = new ie.evmeto.generated.callback.ClickListener(this, 2);
        onNextClickListener = new ie.evmeto.generated.callback.ClickListener(this, 3);
        onFirstClickListener = new ie.evmeto.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so a full invalidation recomputes
                // all values and also attaches the click listeners.
                mDirtyFlags = 0x20L;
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
        // Variable id 4 is the view model; any other id is refused with false.
        if (4 == variableId) {
            setRoamingGuideViewModel((ie.evmeto.roamingguide.RoamingGuideVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoamingGuideViewModel(@Nullable ie.evmeto.roamingguide.RoamingGuideVM RoamingGuideViewModel) {
        this.mRoamingGuideViewModel = RoamingGuideViewModel;
        synchronized(this) {
            // 0x10 is in every mask except the listener check, so a new view model registers all
            // LiveData again and refreshes all views, while the listeners stay attached.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the first argument of updateLiveDataRegistration: 0 is the data
        // flag, 1 navigation enabled, 2 the no-signal flag and 3 the data flag used by the texts.
        switch (localFieldId) {
            case 0 :
                return onFirstLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSecondLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onThirdLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onFourthLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onFirstLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change in the LiveData value, sets bit 0x1; returning true lets
            // the library schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onSecondLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onThirdLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onFourthLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen together under the lock, so a change that arrives
            // mid-pass sets a new bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoamingGuideVM roamingGuideViewModel = mRoamingGuideViewModel;
        LiveData<Boolean> roamingGuideViewModelDataFlag = null;
        LiveData<Boolean> roamingGuideViewModelNoSignalFlag = null;
        LiveData<Boolean> roamingGuideViewModelNavigationEnabled = null;
        LiveData<Boolean> roamingGuideViewModelDataFlag1 = null;
        boolean dataFlag = false;
        boolean noSignalFlag = false;
        boolean indicatorsVisible = false;
        boolean navigationEnabled = false;
        boolean dataFlag1 = false;

        if ((dirtyFlags & 0x3fL) != 0) {
                // Example: if only the no-signal LiveData changes, dirtyFlags is 0x4. That hits
                // 0x35 but not 0x31, 0x32 or 0x38, so only the primary button text is recomputed
                // and the indicators keep their state.
                if ((dirtyFlags & 0x35L) != 0) {

                        if (roamingGuideViewModel != null) {
                            roamingGuideViewModelDataFlag = roamingGuideViewModel.getDataFlag();
                            roamingGuideViewModelNoSignalFlag = roamingGuideViewModel.getNoSignalFlag();
                        }
                        // Both flags are registered together because the button text needs both.
                        // Registering a null LiveData drops the observer in that slot.
                        updateLiveDataRegistration(0, roamingGuideViewModelDataFlag);
                        updateLiveDataRegistration(2, roamingGuideViewModelNoSignalFlag);

                        dataFlag = ViewDataBinding.safeUnbox(roamingGuideViewModelDataFlag != null ? roamingGuideViewModelDataFlag.getValue() : null);
                        noSignalFlag = ViewDataBinding.safeUnbox(roamingGuideViewModelNoSignalFlag != null ? roamingGuideViewModelNoSignalFlag.getValue() : null);
                        // Every bit in 0x31 is also in 0x35, so dataFlag has already been read by
                        // the time the indicators' visibility is derived from it.
                        if((dirtyFlags & 0x31L) != 0) {
                                // The indicators are shown only while the data flag is false. A
                                // null or missing value unboxes to false, so they are visible by
                                // default.
                                indicatorsVisible = !dataFlag;
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (roamingGuideViewModel != null) {
                            roamingGuideViewModelNavigationEnabled = roamingGuideViewModel.getNavigationEnabled();
                        }
                        updateLiveDataRegistration(1, roamingGuideViewModelNavigationEnabled);

                        navigationEnabled = ViewDataBinding.safeUnbox(roamingGuideViewModelNavigationEnabled != null ? roamingGuideViewModelNavigationEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (roamingGuideViewModel != null) {
                            roamingGuideViewModelDataFlag1 = roamingGuideViewModel.getDataFlag();
                        }
                        // getDataFlag is read again here so the title and subtitle have their own
                        // slot and their own bit 0x8, separate from the slot-0 registration above.
                        updateLiveDataRegistration(3, roamingGuideViewModelDataFlag1);

                        dataFlag1 = ViewDataBinding.safeUnbox(roamingGuideViewModelDataFlag1 != null ? roamingGuideViewModelDataFlag1.getValue() : null);
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.buttonPrimary.setOnClickListener(onNextClickListener);
            this.buttonSecondary.setOnClickListener(onPreviousClickListener);
            this.buttonClose.setOnClickListener(onFirstClickListener);
        }

        if ((dirtyFlags & 0x35L) != 0) {
            // Both flags go to the adapter together, so a change in either one repeats the call
            // with the current values of both.
            RoamingGuideBindingAdapter.setRoamingGuideButtonText(this.buttonPrimary, dataFlag, noSignalFlag);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindings.bindVisibleOrGone(this.buttonSecondary, navigationEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindings.bindVisibleOrInvisible(this.indicators, indicatorsVisible);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Title and subtitle receive the same value, so they are always shown or hidden
            // together.
            ViewBindings.bindVisibleOrGone(this.titleText, dataFlag1);
            ViewBindings.bindVisibleOrGone(this.subtitleText, dataFlag1);
        }
    }

    @Override
    public final void handleClick(int viewLocalId, android.view.View callbackArg) {
        ie.evmeto.roamingguide.RoamingGuideVM roamingGuideViewModel = null;
        ie.evmeto.roamingguide.RoamingGuideVM roamingGuideViewModel1 = null;
        ie.evmeto.roamingguide.RoamingGuideVM roamingGuideViewModel2 = null;
        boolean roamingGuideViewModelNotNull = false;
        switch(viewLocalId) {
            case 1 : {
                roamingGuideViewModel = mRoamingGuideViewModel;
                roamingGuideViewModelNotNull = (roamingGuideViewModel) != (null);
                // With no view model set, clicks are dropped instead of throwing.
                if (roamingGuideViewModelNotNull) {
                    roamingGuideViewModel.requestPopBack();
                }
                break;
            }
            case 2 : {
                roamingGuideViewModel1 = mRoamingGuideViewModel;
                roamingGuideViewModelNotNull = (roamingGuideViewModel1) != (null);
                if (roamingGuideViewModelNotNull) {
                    roamingGuideViewModel1.triggerBack();
                }
                break;
            }
            case 3 : {
                roamingGuideViewModel2 = mRoamingGuideViewModel;
                roamingGuideViewModelNotNull = (roamingGuideViewModel2) != (null);
                if (roamingGuideViewModelNotNull) {
                    roamingGuideViewModel2.onNextPressed();
                }
                break;
            }
        }
    }
    // one bit per observed LiveData or variable that needs rebinding
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
