/*
 * Wires the biometric setup screen's two buttons to BiometricSetupVM. The constructor maps eight
 * view slots, creates one ClickListener per button and requests a full bind. executeBindings
 * attaches the listeners only when the full-rebind bit is set. Each tap returns through
 * handleClick, which looks up the current view model at that moment, so setting a new view model
 * needs no rebind of the buttons.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmi.selfcare.R;

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.pin.biometricSetup.BiometricSetupVM;

public class BiometricSetupBindingImpl extends BiometricSetupBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3–7 are the views without binding tags. The buttons sit at slots 1 and 2, and the
        // scroll root at slot 0.
        sViewsWithIds.put(R.id.imageTMLogo, 3);
        sViewsWithIds.put(R.id.imageBiometricSetup, 4);
        sViewsWithIds.put(R.id.textBiometricSetupHeader, 5);
        sViewsWithIds.put(R.id.textBiometricSetupDescription, 6);
        sViewsWithIds.put(R.id.buttonBarrier, 7);
    }
    @NonNull
    public final NestedScrollView scrollRoot;
    // Callback id 2, attached to the enable button
    @Nullable
    public final View.OnClickListener enableCallback;
    // Callback id 1, attached to the "not now" button
    @Nullable
    public final View.OnClickListener notNowCallback;

    public BiometricSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the indices 0–7 used by the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public BiometricSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are registered (count 0), so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Barrier) bindings[7]
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.buttonEnable.setTag(null);
        this.buttonNotNow.setTag(null);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);

        setRootTag(root);
        // The listeners are created once and keep their ids for the life of the binding.
        // handleClick tells them apart by those ids.
        notNowCallback = new ClickListener(this, 1);
        enableCallback = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // Ids other than 1 and 2 fall through with no effect, and a null view model also makes the
        // tap do nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                BiometricSetupVM viewModel = this.mBiometricSetupVM;
                if (viewModel != null) {
                    viewModel.triggerBiometricPrompt();
                }
            }
        } else {
            BiometricSetupVM viewModel = this.mBiometricSetupVM;
            if (viewModel != null) {
                viewModel.triggerProceed();
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 triggers listener attachment. The constructor's call therefore makes
                // the first executeBindings set both listeners.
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
        if (4 == variableId) {
            setBiometricSetupVM((BiometricSetupVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBiometricSetupVM(@Nullable BiometricSetupVM BiometricSetupVM) {
        this.mBiometricSetupVM = BiometricSetupVM;
        synchronized(this) {
            // executeBindings never tests 0x1, so this bit only marks a pending bind. The
            // listeners need no update because handleClick reads mBiometricSetupVM when it runs.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags of 0x1 after setBiometricSetupVM give 0x1 & 0x2 = 0, so nothing is
        // reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonEnable.setOnClickListener(enableCallback);
            this.buttonNotNow.setOnClickListener(notNowCallback);
        }
    }
    // Dirty bits: 0x1 view model, 0x2 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
