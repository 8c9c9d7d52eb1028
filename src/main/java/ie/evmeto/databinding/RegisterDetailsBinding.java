/*
 * Binds one form field to the model held in mRegisterModel. The model's error ObservableField
 * drives the input layout's error message, and its input ObservableField drives the edit text and
 * whether the submit button shows. Edits flow back into the input field through an inverse
 * listener, and clicks delivered to handleClick call toggleVisibility with the edit text and the
 * button. The bits are 0x1 error changed, 0x2 input changed, 0x4 handler set and 0x8 full
 * invalidate; executeBindings takes and clears them under the lock and updates only the views they
 * cover.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tmi.selfcare.R;

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.register.main.model.FormField;
import ie.evmeto.register.main.model.PasswordInput;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ValidationResult;

public class RegisterDetailsBinding extends RegisterFormBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        // Slot 5 is the only view found by id. Slots 0 to 4 are the five views whose tags the
        // constructor clears, and the 6 passed to mapBindings covers slots 0–5.
        viewIdIndexes.put(R.id.txtSecurityQuestion, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and attached to the submit button on the 0x8 pass.
     */
    @Nullable
    public final View.OnClickListener clickListener;
    // inverse binding: writes the edited text back into registerModel.getInput()
    public InverseBindingListener inputFieldandroidTextAttrChanged;

    @Override
    public final void handleClick(int callbackId, View callbackArg_0) {
        boolean handlerJavaLangObjectNull = false;
        PasswordInput handler = mRegisterModel;

        // callbackId is ignored, and with a null handler the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.toggleVisibility(inputField, submitButton);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormField registerModel = mRegisterModel;
        String registerModelInputGet = null;
        ValidationResult registerModelErrorGet = null;
        ObservableField<ValidationResult> registerModelError = null;
        boolean registerModelInputNotEmpty = false;
        ObservableField<String> registerModelInput = null;

        // 0xd is 0x8|0x4|0x1 and 0xe is 0x8|0x4|0x2. A new handler or a full invalidate reloads
        // both fields, while a single field change reloads only its own; with only 0x2 set, 0xd
        // fails and 0xe passes.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (registerModel != null) {
                    registerModelError = registerModel.getError();
                }
                // Called even with null, so clearing the handler drops the earlier registration in
                // slot 0.
                updateRegistration(0, registerModelError);

                if (registerModelError != null) {
                    registerModelErrorGet = registerModelError.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (registerModel != null) {
                    registerModelInput = registerModel.getInput();
                }
                updateRegistration(1, registerModelInput);

                if (registerModelInput != null) {
                    registerModelInputGet = registerModelInput.get();
                }

                // The variable holds isEmpty until the negation below. For "", true becomes false
                // and the button is gone; for "abc", false becomes true. A null text, including
                // one from a null handler, stays false and turns true, so the button shows.
                if (registerModelInputGet != null) {
                    registerModelInputNotEmpty = registerModelInputGet.isEmpty();
                }
                // the button is shown unless the input is empty
                registerModelInputNotEmpty = !registerModelInputNotEmpty;
            }
        }
        // Only invalidateAll sets 0x8, so the listener, the text watcher and the asterisk on
        // errorText are applied once per full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldandroidTextAttrChanged);
            TextViewBindings.appendAsterisk(this.errorText, true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindings.bindVisibleOrGone(this.submitButton, registerModelInputNotEmpty);
            // setText skips unchanged text, so the value just typed, when it comes back from the
            // model, does not reset the field.
            TextViewBindingAdapter.setText(this.inputField, registerModelInputGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindings.bindErrorMessage(this.inputLayout, registerModelErrorGet);
        }
    }
    // dirty flags
    public long mDirtyFlags = -1;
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the constructor's call turns the starting -1 into
                // just 0x8, which passes 0xd, 0xe and 0xf.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id setHandler also passes to notifyPropertyChanged; other ids return false.
        if (2 == variableId) {
            setHandler((PasswordInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable PasswordInput Handler) {
        this.mRegisterModel = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public RegisterDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexes));
    }
    public RegisterDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 2 observable slots: 0 for the error field, 1 for the input field.
      super(bindingComponent, root, 2
        , (MaterialButton) bindings[4]
        , (TextInputEditText) bindings[3]
        , (TextInputLayout) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
    );
    inputFieldandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the edit text as a String and stores it in the model's input field. With
                // no model, or no input field, the edit stays only in the view.
                String callbackArg0 = TextViewBindingAdapter.getTextString(inputField);
                boolean registerModelJavaLangObjectNull = false;
                ObservableField<String> registerModelInput = null;
                FormField registerModel = mRegisterModel;
                boolean registerModelInputJavaLangObjectNull = false;

                registerModelJavaLangObjectNull = (registerModel) != (null);
                if (registerModelJavaLangObjectNull) {

                    registerModelInput = registerModel.getInput();

                    registerModelInputJavaLangObjectNull = (registerModelInput) != (null);
                    if (registerModelInputJavaLangObjectNull) {
                        // When the value changes, ObservableField.set notifies with field id 0,
                        // which reaches onChangeRegisterModelInput and marks bit 0x2.
                        registerModelInput.set(((String) callbackArg0));
                    }
                }
            }
        };
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
          this.rootLayout.setTag(null);
          this.errorText.setTag(null);
        setRootTag(root);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterModelError((ObservableField<ValidationResult>) object, fieldId);
            case 1 :
                return onChangeRegisterModelInput((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeRegisterModelError(ObservableField<ValidationResult> RegisterModelError, int fieldId) {
        // Only fieldId 0 marks the bit; true asks the base class for a new pass.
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
    public final boolean onChangeRegisterModelInput(ObservableField<String> RegisterModelInput, int fieldId) {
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
}
