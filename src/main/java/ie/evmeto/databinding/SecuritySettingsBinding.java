/*
 * Binds a SecuritySettingsVM to a security settings screen that has a biometric switch and texts
 * to create, change and remove a PIN. The switch is two-way: its checked state follows the view
 * model's biometricEnabledFlow(), which is observed as local field 0, and changeListener writes
 * user toggles back to that flow while handleCheckedChange also reports them to the view model.
 * The PIN container is shown or hidden from hasPin(), which is read only when the view model
 * changes or everything is invalidated. Clicks on the three PIN texts reach handleClick through
 * ClickListener objects created with ids 1, 2 and 4.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tmi.selfcare.R;

import ie.evmeto.generated.callback.CheckedChangeListener;
import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.security.SecuritySettingsVM;
import kotlinx.coroutines.flow.MutableStateFlow;
import one.adastra.base.binding.ViewBindings;

public class SecuritySettingsBinding extends ie.evmeto.databinding.SecuritySettingsBaseBinding implements ClickListener.ClickHandler, CheckedChangeListener.CheckedChangeHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textSettingsHeader, 6);
        sViewsWithIds.put(R.id.cardBiometrics, 7);
        sViewsWithIds.put(R.id.imageBiometrics, 8);
        // These ids put the header, card, image and verification text into slots 6 to 9 of the
        // 10-slot array; the other slots hold the root at 0, the container at 2, the switch at 4
        // and text views at 1, 3 and 5.
        sViewsWithIds.put(R.id.textBiometricVerification, 9);
    }
    // writes the switch state back into the view model's flow
    public InverseBindingListener changeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch after a user change and pushes the value into the same flow that
            // executeBindings reads to set the switch.
            boolean checked = SecuritySettingsBinding.this.biometricSwitch.isChecked();
            SecuritySettingsVM viewModel = SecuritySettingsBinding.this.mViewModel;
            // With no view model or no flow, the toggle is not written anywhere.
            if (viewModel != null) {
                MutableStateFlow<Boolean> biometricEnabledFlow = viewModel.biometricEnabledFlow();
                if (biometricEnabledFlow != null) {
                    biometricEnabledFlow.setValue(checked);
                }
            }
        }
    };
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout containerLayout;
    /**
     * These listeners are created once in the constructor, and the number each one carries is the
     * sourceId passed to handleClick or handleCheckedChange.
     */
    @Nullable
    public final View.OnClickListener removePinClickListener;
    @Nullable
    public final View.OnClickListener changePinClickListener;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener biometricCheckedChangeListener;
    @Nullable
    public final View.OnClickListener createPinClickListener;

    public SecuritySettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public SecuritySettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the biometric flow.
        super(bindingComponent, root, 1
            , (MaterialCardView) bindings[7]
            , (ImageView) bindings[8]
            , (SwitchMaterial) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        this.biometricSwitch.setTag(null);
        this.changePinText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.createPinText.setTag(null);
        this.removePinText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ids: 1 create, 2 change, 3 biometric switch, 4 remove; id 3 goes to handleCheckedChange,
        // so handleClick has no case for it.
        removePinClickListener = new ClickListener(this, 4);
        changePinClickListener = new ClickListener(this, 2);
        biometricCheckedChangeListener = new CheckedChangeListener(this, 3);
        createPinClickListener = new ClickListener(this, 1);
        // Runs after the listeners exist, so the first full pass, keyed on bit 0x4, can attach
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit, and it is the only bit that reattaches the listeners in
                // executeBindings.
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
        // Only variable id 4 is accepted; other ids return false.
        if (4 == variableId) {
            setViewModel((SecuritySettingsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SecuritySettingsVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 alone rereads hasPin() and re-registers the flow, but does not reattach the
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is only ever registered with the biometric flow, so this cast matches.
                return onStateFlowChanged((MutableStateFlow<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onStateFlowChanged(MutableStateFlow<Boolean> stateFlow, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true asks ViewDataBinding for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleCheckedChange(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        SecuritySettingsVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked because only the listener created with id 3 calls this; with no
        // view model the change is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBiometricSwitched(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SecuritySettingsVM viewModel = mViewModel;

        // Any other sourceId, and any click while no view model is set, does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCreatePinClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChangePinClicked();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDeletePinClicked();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        SecuritySettingsVM viewModel = mViewModel;
        // viewModel.hasPin()
        boolean viewModelHasPin = false;
        // unboxed value of viewModel.biometricEnabledFlow()
        boolean biometricEnabled;

        if ((dirtyFlags & 0x7L) != 0) {
            // hasPin() is read only when bit 0x2 or 0x4 is set; on a flow-only pass (0x1) it stays
            // false here, but the container is then left alone because its update below also needs
            // 0x6.
            viewModelHasPin = ((dirtyFlags & 0x6L) != 0) && viewModel != null ? viewModel.hasPin() : false;
            MutableStateFlow<Boolean> viewModelBiometricEnabledFlow;
            if (viewModel != null) {
                viewModelBiometricEnabledFlow = viewModel.biometricEnabledFlow();
            } else {
                viewModelBiometricEnabledFlow = null;
            }
            // Re-registering on every relevant pass lets a new view model's flow replace the old
            // one; null drops the observation.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelBiometricEnabledFlow);
            // safeUnbox turns a null flow or a null value into false, so the switch shows
            // unchecked.
            biometricEnabled = ViewDataBinding.safeUnbox(viewModelBiometricEnabledFlow != null ? viewModelBiometricEnabledFlow.getValue() : null);
        } else {
            biometricEnabled = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Driven by hasPin(), which is false when no view model is set.
            ViewBindings.bindVisibleOrGone(this.containerLayout, viewModelHasPin);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.biometricSwitch, biometricEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Passing changeListener along with the checked-change listener lets user toggles
            // reach both the view model method and the flow.
            CompoundButtonBindingAdapter.setListeners(this.biometricSwitch, this.biometricCheckedChangeListener, this.changeListener);
            this.changePinText.setOnClickListener(this.changePinClickListener);
            this.createPinText.setOnClickListener(this.createPinClickListener);
            this.removePinText.setOnClickListener(this.removePinClickListener);
        }
    }
    // 0x1: viewModel.biometricEnabledFlow(), 0x2: viewModel, 0x4: all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
