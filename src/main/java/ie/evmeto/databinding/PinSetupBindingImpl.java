/*
 * Wires the two buttons of a PIN setup screen to its view model: buttonFirst calls triggerPinSetup
 * and buttonSecond calls clearPinAndDecline. No view shows view-model data, so executeBindings
 * only attaches the two click listeners on the initial pass, and setting a view model marks bit
 * 0x1 without changing any view. Each listener looks up mViewModel at click time, so it reaches
 * whichever view model is current.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

import ie.evmeto.pin.pinSetup.PinSetupVM;

public class PinSetupBindingImpl extends PinSetupBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are looked up by ID at indexes 3 to 7; the root sits at 0 and the two buttons
        // at 1 and 2.
        sViewsWithIds.put(R.id.imageTMLogo, 3);
        sViewsWithIds.put(R.id.imageBiometricSetup, 4);
        sViewsWithIds.put(R.id.textBiometricSetupHeader, 5);
        sViewsWithIds.put(R.id.textBiometricSetupDescription, 6);
        sViewsWithIds.put(R.id.buttonBarrier, 7);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Source ids and names cross over: mCallback1 carries id 2 and goes on buttonFirst, while
     * mCallback2 carries id 1 and goes on buttonSecond.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public PinSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public PinSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[7]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ie.evmeto.generated.callback.ClickListener(this, 2);
        mCallback2 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks the initial pass, the only bit executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4: viewModel
        if (4 == variableId) {
            setViewModel((ie.evmeto.pin.pinSetup.PinSetupVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.pin.pinSetup.PinSetupVM ViewModel) {

        this.mViewModel = ViewModel;
        synchronized (this) {
            // executeBindings never tests 0x1, so this rebind leaves the views as they are; clicks
            // still reach the new view model because handleClick reads mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Later passes caused only by a new view model skip this block, so the listeners are
        // attached once.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonFirst.setOnClickListener(mCallback1);
            this.buttonSecond.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown source id matches no case and the click does nothing.
        switch(sourceId) {
            case 1: {
                // buttonSecond
                PinSetupVM viewModel = mViewModel;
                // With no view model set, the click is ignored.
                if (viewModel != null) {
                    viewModel.clearPinAndDecline();
                }
                break;
            }
            case 2: {
                // buttonFirst
                PinSetupVM viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.triggerPinSetup();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
