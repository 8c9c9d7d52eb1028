/*
 * Binds a PIN screen to a PinViewModel. showErrorLiveData sets pinEntryView's error state and
 * errorText's visibility, pinEntryRequiredLiveData shows or hides firstButton and secondButton,
 * and the int from descriptionResIdState is passed to textPinDescription.setText. The two LiveData
 * are observed under local ids 0 and 1 and the StateFlow under id 2; their changes set bits 0x1,
 * 0x2 and 0x4, while setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings clears the
 * bits under the lock and refreshes only the matching views. Clicks on the two buttons reach
 * handleClick, which calls triggerNavigation or triggerRetry on the current view model.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import com.tmi.selfcare.R;

/**
 * Fills the view fields declared by FragmentPinBinding and implements ClickHandler so the two
 * ClickListener instances call back into handleClick.
 */
public class PinBinding extends FragmentPinBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The logo, header label and keyboard take slots 6 to 8 of the 9-slot bindings array.
        // Slots 0 to 5 are views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageTMLogo, 6);
        sViewsWithIds.put(R.id.textPinHeader, 7);
        sViewsWithIds.put(R.id.pinKeyboard, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;

    public PinBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PinBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local field ids: 0 and 1 for LiveData, and 2 for the
        // StateFlow.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (ie.evmeto.view.PinEntryView) bindings[4]
            , (ie.evmeto.view.PinKeyboard) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinEntryView.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.textPinDescription.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ie.evmeto.generated.callback.ClickListener(this, 1);
        this.secondClickListener = new ie.evmeto.generated.callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is in every mask below and is the only bit that attaches the click
                // listeners and underlines, so one invalidate refreshes everything.
                mDirtyFlags = 0x10L;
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
        if (4 == variableId) {
            setViewModel((ie.evmeto.pin.PinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.pin.PinViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 3 (0x8) is in the 0x19, 0x1a and 0x1c masks but not the listener block.
            // Listeners stay attached because handleClick reads viewModel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 are the LiveData registered with updateLiveDataRegistration, and 2 is
        // the StateFlow registered with updateStateFlowRegistration. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onVisibleFlagChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onEnabledFlagChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onCodeChanged((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onVisibleFlagChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowErrorLiveData, int fieldId) {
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
    public final boolean onEnabledFlagChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPinEntryRequiredLiveData, int fieldId) {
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
    /**
     * Reacts to a new value from descriptionResIdState by setting bit 0x4; other field ids return
     * false.
     */
    public final boolean onCodeChanged(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelDescriptionResIdState, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so bits set during this pass trigger a
        // later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ie.evmeto.pin.PinViewModel viewModel = this.viewModel;
        // viewModel.showErrorLiveData
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowErrorLiveData = null;
        // viewModel.pinEntryRequiredLiveData
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPinEntryRequiredLiveData = null;
        // viewModel.descriptionResIdState.value
        java.lang.Integer viewModelDescriptionResIdStateValue = null;
        // viewModel.showErrorLiveData.value
        java.lang.Boolean viewModelShowErrorLiveDataValue = null;
        boolean viewModelShowErrorLiveDataValueUnboxed = false;
        // viewModel.pinEntryRequiredLiveData.value
        java.lang.Boolean viewModelPinEntryRequiredLiveDataValue = null;
        boolean viewModelPinEntryRequiredLiveDataValueUnboxed = false;
        int viewModelDescriptionResIdStateValueUnboxed = 0;
        // viewModel.descriptionResIdState
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelDescriptionResIdState = null;



        // 0x1f covers all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10, 0x8 and 0x1, the bits that need the show-error value re-read.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showErrorLiveData
                        viewModelShowErrorLiveData = viewModel.getShowErrorLiveData();
                    }
                    updateLiveDataRegistration(0, viewModelShowErrorLiveData);


                    if (viewModelShowErrorLiveData != null) {
                        // read viewModel.showErrorLiveData.value
                        viewModelShowErrorLiveDataValue = viewModelShowErrorLiveData.getValue();
                    }


                    // A missing or null value unboxes to false, so no error is shown.
                    viewModelShowErrorLiveDataValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowErrorLiveDataValue);
            }
            // 0x1a is 0x10, 0x8 and 0x2, for the pin-entry-required value.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.pinEntryRequiredLiveData
                        viewModelPinEntryRequiredLiveData = viewModel.getPinEntryRequiredLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelPinEntryRequiredLiveData);


                    if (viewModelPinEntryRequiredLiveData != null) {
                        // read viewModel.pinEntryRequiredLiveData.value
                        viewModelPinEntryRequiredLiveDataValue = viewModelPinEntryRequiredLiveData.getValue();
                    }


                    // Null becomes false, which hides both buttons below.
                    viewModelPinEntryRequiredLiveDataValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPinEntryRequiredLiveDataValue);
            }
            // 0x1c is 0x10, 0x8 and 0x4, for the description resource id.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.descriptionResIdState
                        viewModelDescriptionResIdState = viewModel.getDescriptionResIdState();
                    }
                    // Moves the observation for local id 2 onto this StateFlow, or drops it when
                    // null, so new values reach onCodeChanged.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelDescriptionResIdState);


                    if (viewModelDescriptionResIdState != null) {
                        // read viewModel.descriptionResIdState.value
                        viewModelDescriptionResIdStateValue = viewModelDescriptionResIdState.getValue();
                    }


                    // A null value unboxes to 0.
                    viewModelDescriptionResIdStateValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDescriptionResIdStateValue);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // One flag drives both the entry view's error state and errorText. errorText is made
            // invisible rather than gone when false, so it keeps its place in the layout.
            ie.evmeto.binding.PinEntryBindingAdapter.setShowError(this.pinEntryView, viewModelShowErrorLiveDataValueUnboxed);
            one.adastra.base.binding.ViewBindings.bindVisibleOrInvisible((android.view.View) this.errorText, viewModelShowErrorLiveDataValueUnboxed);
        }
        // Runs only on invalidateAll, so the listeners and underlines are applied once rather than
        // on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstButton.setOnClickListener(firstClickListener);
            one.adastra.base.binding.TextViewBindings.bindUnderline(this.firstButton, true);
            this.secondButton.setOnClickListener(secondClickListener);
            one.adastra.base.binding.TextViewBindings.bindUnderline(this.secondButton, true);
        }
        // Both buttons share one flag and are shown or hidden together.
        if ((dirtyFlags & 0x1aL) != 0) {
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone((android.view.View) this.firstButton, viewModelPinEntryRequiredLiveDataValueUnboxed);
            one.adastra.base.binding.ViewBindings.bindVisibleOrGone((android.view.View) this.secondButton, viewModelPinEntryRequiredLiveDataValueUnboxed);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // setText with an int treats the value as a string resource id, not as text.
            this.textPinDescription.setText(viewModelDescriptionResIdStateValueUnboxed);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        // Each case reads the current viewModel field at click time. A click while no view model
        // is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                ie.evmeto.pin.PinViewModel viewModel = PinBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.triggerNavigation();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ie.evmeto.pin.PinViewModel viewModel = PinBinding.this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.triggerRetry();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showErrorLiveData
        flag 1 (0x2L): viewModel.pinEntryRequiredLiveData
        flag 2 (0x4L): viewModel.descriptionResIdState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
