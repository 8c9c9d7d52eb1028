/*
 * Drives a submit button and a progress bar from a ToggleItem model's enabled and loading
 * ObservableFields. Changes reach dirtyFlags by three routes: setModel sets bit 0x4, invalidateAll
 * sets 0x8, and field notifications routed through onFieldChange set 0x1 for enabled or 0x2 for
 * loading. executeBindings takes and clears those bits under the lock, re-reads only the fields
 * the bits cover, re-registers listeners on them, and then updates the matching views.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.register.main.model.ToggleItem;
import one.adastra.base.binding.ViewBindings;

public class RegisterButtonsBinding extends RegistrationProgressBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bits are 0x1 for an enabled change, 0x2 for a loading change, 0x4 for a new model and 0x8
     * for full invalidation; -1 keeps hasPendingBindings true until the constructor runs
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    public RegisterButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public RegisterButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding may listen to, matching local
        // field ids 0 and 1 used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 2,
                (MaterialButton) bindings[1], (ProgressBar) bindings[2]);
        this.submitButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @return {@code true} if a rebind call is necessary.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEnabledFieldChanged((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onLoadingFieldChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onEnabledFieldChanged(ObservableField<Boolean> item, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField reports from set, and it is the
        // only kind marked dirty here.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLoadingFieldChanged(ObservableField<Boolean> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((ToggleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ToggleItem Model) {
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Property id 2 matches the variable id accepted by setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock so that changes arriving during this run
        // mark bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToggleItem model = this.model;
        ObservableField<Boolean> loading = null;
        boolean loadingInverse = false;
        boolean modelEnabled = false;
        ObservableField<Boolean> modelEnabledField = null;
        boolean modelELoading = false;
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers enabled, model and full invalidation; a loading-only change gives 0x2 &
            // 0xd = 0 and skips this block, while 0x2 & 0xe passes the next one.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.enabled
                        modelEnabledField = model.getEnabled();
                    }
                    // Called even when the field is null, which detaches the listener left from a
                    // previous model; safeUnbox turns a null value into false.
                    updateRegistration(0, modelEnabledField);

                if (modelEnabledField != null) {
                    // read model.enabled.get()
                    modelEnabled = ViewDataBinding.safeUnbox(modelEnabledField.get());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.loading
                        loading = model.getLoading();
                    }
                    updateRegistration(1, loading);

                if (loading != null) {
                    // read model.loading.get()
                    modelELoading = ViewDataBinding.safeUnbox(loading.get());
                }

                // read !model.loading.get()
                loadingInverse = !modelELoading;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.submitButton.setEnabled(modelEnabled);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The button takes the inverse of loading and the progress bar takes loading itself,
            // so the two views always receive opposite values; with a null model loading reads
            // false, so the button gets true and the bar false.
            ViewBindings.bindVisibleOrInvisible(this.submitButton, loadingInverse);
            ViewBindings.bindVisibleOrGone(this.progressBar, modelELoading);
        }
    }
}
