/*
 * Binds a form field model to a text input with two-way text. The model's input observable fills
 * the edit text, its error observable drives the layout's error message and its hint sets the
 * layout hint, while inputListener pushes typed text back into the input observable. Bits in
 * mDirtyFlags record which source changed (input 0x1, error 0x2, model 0x4, full invalidate 0x8),
 * and executeBindings uses masks to redo only the affected views. Both observables are registered
 * again as local fields 0 and 1 during each pass, so their changes come back through
 * onFieldChange.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegistrationFieldBinding extends RegisterInputBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener inputListener = new androidx.databinding.InverseBindingListener() {
        // Fired through the text watcher installed in executeBindings; it skips the write when the
        // model or its input observable is null.
        @Override
        public void onChange() {
            // Inverse of model.input
            //         is model.input.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEditText);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.input
            androidx.databinding.ObservableField<java.lang.String> modelInput = null;
            // model
            ie.evmeto.register.main.model.FormField model = mModel;
            // model.input != null
            boolean modelJavaLangObjectNull1 = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelInput = model.getInput();

                modelJavaLangObjectNull1 = (modelInput) != (null);
                if (modelJavaLangObjectNull1) {

                    // Setting the observable notifies local field 0, which marks bit 0x1 and later
                    // sets the same text again; the adapter's setText leaves the view alone when
                    // the text is unchanged, so typing does not loop.
                    modelInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public RegistrationFieldBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: slot 0 the root constraint layout, slot 1 the input layout, slot 2
        // the edit text; none is looked up by id, since viewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public RegistrationFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the input observable, 1 for the error observable.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.inputEditText.setTag(null);
        this.inputLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidate bit, which matches every mask in executeBindings, so
                // the first pass sets text, hint and error and installs the text watcher.
                mDirtyFlags = 0x8L;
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
        // Variable id 2 is the form field model; other ids return false.
        if (2 == variableId) {
            setModel((ie.evmeto.register.main.model.FormField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ie.evmeto.register.main.model.FormField Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xd, 0xe and 0xc, so a new model refreshes text, error and
            // hint but does not reinstall the text watcher.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is model.input, registered in executeBindings; its changes set bit
                // 0x1.
                return onNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                // Local field 1 is the observable returned by model.getError; its changes set bit
                // 0x2.
                return onStatusChanged((androidx.databinding.ObservableField<one.adastra.base.util.ValidationResult>) object, fieldId);
        }
        return false;
    }
    public final boolean onNameChanged(androidx.databinding.ObservableField<java.lang.String> Name, int fieldId) {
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
    public final boolean onStatusChanged(androidx.databinding.ObservableField<one.adastra.base.util.ValidationResult> Status, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock; bits set while binding wait for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        one.adastra.base.util.ValidationResult modelStatusGet = null;
        java.lang.String modelHint = null;
        ie.evmeto.register.main.model.FormField model = mModel;
        androidx.databinding.ObservableField<java.lang.String> modelName1 = null;
        androidx.databinding.ObservableField<one.adastra.base.util.ValidationResult> modelStatus = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd (input, model, invalidate) reads and registers the input observable again;
            // an error change alone (0x2) skips this.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (model != null) {
                            // read model.input
                            modelName1 = model.getInput();
                        }
                        // trigger change listener / requery
                        updateRegistration(0, modelName1);


                        // A null model or observable leaves the text null.
                        if (modelName1 != null) {
                            // read model.input.get()
                            modelName = modelName1.get();
                        }
            }


            // read model.hint
            modelHint = ((dirtyFlags & 0xcL) != 0) ? ((model) != (null) ? model.getHint() : null) : null;


            // Mask 0xe (error, model, invalidate) fetches and registers the error observable
            // again; e.g. typing sets only 0x1, and 0x1 & 0xe = 0, so the error message is left as
            // is.
            if ((dirtyFlags & 0xeL) != 0) {


                        if (model != null) {
                            // read model.error
                            modelStatus = model.getError();
                        }
                        // trigger change listener / requery
                        updateRegistration(1, modelStatus);


                        if (modelStatus != null) {
                            // read model.status.get()
                            modelStatusGet = modelStatus.get();
                        }
            }
        }
        // Text is pushed only for the 0xd bits, so an error-only change never overwrites what is
        // being typed.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, modelName);
        }
        // The listener is installed only on a full invalidate, normally once after construction;
        // other bits never reinstall it.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputListener);
        }
        // The error adapter receives the observable's current value, or null when the model or
        // observable is missing.
        if ((dirtyFlags & 0xeL) != 0) {

            one.adastra.base.binding.TextViewBindings.bindErrorMessage(this.inputLayout, modelStatusGet);
        }
        // The hint depends on the model alone, so it is set only for model or full-invalidate
        // changes.
        if ((dirtyFlags & 0xcL) != 0) {

            this.inputLayout.setHint(modelHint);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.input
        flag 1 (0x2L): model.status
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
