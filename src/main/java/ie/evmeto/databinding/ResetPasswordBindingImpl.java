/*
 * Binds the reset-password screen to a ResetPasswordVM. Three text inputs stay in two-way sync
 * with the form's MutableStateFlow fields, while LiveData from the view model drives the submit
 * button's enabled state, the progress bar and two error layouts. Setting the view model, or a
 * change in an observed source, sets bits in dirtyFlags and requests a rebind. executeBindings
 * then clears the flags under the lock, re-reads and re-registers only the sources whose bits are
 * set, and pushes their values to the views. Text edits flow back through InverseBindingListeners,
 * and taps reach handleClick.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tmi.selfcare.R;

import ie.evmeto.binding.PasswordToggleBinding;
import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.resetpassword.ResetPasswordVM;
import ie.evmeto.resetpassword.model.ResetPasswordForm;
import kotlinx.coroutines.flow.MutableStateFlow;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ErrorMessage;
import one.adastra.base.util.ValidationResult;

/**
 * Implements ClickHandler so that the four ClickListener fields can send taps back to handleClick
 * along with the id each one was built with.
 */
public class ResetPasswordBindingImpl extends ResetPasswordBinding implements ClickListener.ClickHandler {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts includedLayouts;
   @Nullable
   public static final SparseIntArray viewIdToIndex;
   /**
    * These two buttons are held here rather than in the base class. They are filled from binding
    * slots 4 and 7 after the super call.
    */
   @NonNull
   public final MaterialButton submitButton3;
   @NonNull
   public final MaterialButton backButton;
   /**
    * The four click listeners are created once, in the constructor, with ids 3, 1, 2 and 4 in
    * field order.
    */
   @Nullable
   public final View.OnClickListener onFirstClickListener;
   @Nullable
   public final View.OnClickListener onSecondClickListener;
   @Nullable
   public final View.OnClickListener onThirdClickListener;
   @Nullable
   public final View.OnClickListener onFourthClickListener;
   /**
    * Each listener copies one input's current text into one form flow. They are attached only
    * during the full-rebind pass.
    */
   public InverseBindingListener firstInputListener;
   public InverseBindingListener secondInputListener;
   public InverseBindingListener thirdInputListener;
   /**
    * Bit 1 is the otp flow, bit 2 buttonEnabled, bit 4 confirmationPassword, bit 8 isLoading, bit
    * 16 newPassword, bit 32 confirmPasswordErrorVisible, bit 64 errorMessage, bit 128 the view
    * model, and bit 256 a full rebind, so all nine bits together make 511.
    */
   public long dirtyFlags;

   public ResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Asks for 17 slots. Slots 0 to 10 come from binding tags, and slots 11 to 16 come from the
      // viewIdToIndex table.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdToIndex));
   }

   public ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The local field count of 7 sizes observer slots 0 to 6. Those are the ids that
      // onFieldChange switches on and that executeBindings registers sources into.
      super(bindingComponent, root, 7, (MaterialButton)bindings[8], (CardView)bindings[13], (CardView)bindings[11], (TextInputEditText)bindings[6], (TextInputEditText)bindings[2], (TextInputEditText)bindings[3], (TextInputLayout)bindings[5], (TextInputLayout)bindings[1], (TextInputLayout)bindings[15], (ProgressBar)bindings[9], (RecyclerView)bindings[16], (NestedScrollView)bindings[0], (TextView)bindings[10], (TextView)bindings[14], (TextView)bindings[12]);
      this.firstInputListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            // Text typed in emailInput goes to the form's confirmationPassword flow. If the view
            // model, the form or the flow is null, the edit is dropped without error.
            String firstInput = TextViewBindingAdapter.getTextString(ResetPasswordBindingImpl.this.emailInput);
            ResetPasswordVM resetPasswordVm = ResetPasswordBindingImpl.this.resetPasswordVm;
            if (resetPasswordVm != null) {
               ResetPasswordForm formState = resetPasswordVm.getFormState();
               if (formState != null) {
                  MutableStateFlow<String> confirmationPassword = formState.getConfirmationPassword();
                  if (confirmationPassword != null) {
                     confirmationPassword.setValue(firstInput);
                  }
               }
            }

         }
      };
      this.secondInputListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            // Text typed in newPasswordInput goes to the form's otp flow, with the same null chain
            // as above.
            String secondInput = TextViewBindingAdapter.getTextString(ResetPasswordBindingImpl.this.newPasswordInput);
            ResetPasswordVM resetPasswordVm = ResetPasswordBindingImpl.this.resetPasswordVm;
            if (resetPasswordVm != null) {
               ResetPasswordForm formState = resetPasswordVm.getFormState();
               if (formState != null) {
                  MutableStateFlow<String> otp = formState.getOtp();
                  if (otp != null) {
                     otp.setValue(secondInput);
                  }
               }
            }

         }
      };
      this.thirdInputListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            // Text typed in confirmPasswordInput goes to the form's newPassword flow, with the
            // same null chain as above.
            String thirdInputlistener = TextViewBindingAdapter.getTextString(ResetPasswordBindingImpl.this.confirmPasswordInput);
            ResetPasswordVM resetPasswordVm = ResetPasswordBindingImpl.this.resetPasswordVm;
            if (resetPasswordVm != null) {
               ResetPasswordForm formState = resetPasswordVm.getFormState();
               if (formState != null) {
                  MutableStateFlow<String> passwordInput = formState.getNewPassword();
                  if (passwordInput != null) {
                     passwordInput.setValue(thirdInputlistener);
                  }
               }
            }

         }
      };
      // The -1 set here is overwritten when invalidateAll runs at the end of the constructor.
      this.dirtyFlags = -1L;
      this.submitButton.setTag((Object)null);
      this.emailInput.setTag((Object)null);
      this.newPasswordInput.setTag((Object)null);
      this.confirmPasswordInput.setTag((Object)null);
      this.emailLayout.setTag((Object)null);
      this.newPasswordLayout.setTag((Object)null);
      // These views are read from slots 4 and 7 of the mapped array, because the base class does
      // not take them.
      this.submitButton3 = (MaterialButton)bindings[4];
      this.submitButton3.setTag((Object)null);
      this.backButton = (MaterialButton)bindings[7];
      this.backButton.setTag((Object)null);
      this.progressBar.setTag((Object)null);
      this.scrollView.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.setRootTag(root);
      // Each id matches a case in handleClick: 3 calls verifyCode, 1 toggles confirmPasswordInput,
      // 2 toggles emailInput, and 4 calls resendOtp.
      this.onFirstClickListener = new ClickListener(this, 3);
      this.onSecondClickListener = new ClickListener(this, 1);
      this.onThirdClickListener = new ClickListener(this, 2);
      this.onFourthClickListener = new ClickListener(this, 4);
      // This runs last so that the listeners and views it uses are all set before the first bind.
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 256 forces the one-time wiring block. Assigning instead of OR-ing drops other
         // pending bits, but every mask tested in executeBindings includes 256, so every source is
         // re-read anyway.
         this.dirtyFlags = 256L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // Only variable id 4 is accepted, and it is routed to setViewModel. Any other id returns
      // false.
      if (4 == variableId) {
         this.setViewModel((ResetPasswordVM)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setViewModel(@Nullable ResetPasswordVM viewModel) {
      this.resetPasswordVm = viewModel;
      synchronized(this) {
         // Bit 128 is in every per-source mask, so a new view model makes the next pass fetch and
         // re-register all seven sources.
         this.dirtyFlags |= 128L;
      }

      this.notifyPropertyChanged(4);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot that was passed to a registration call in executeBindings, and
      // each slot maps to a single dirty bit. Returning true asks the base class to schedule a
      // rebind.
      switch(localFieldId) {
      case 0:
         return this.onFlowOneChanged((MutableStateFlow)object, fieldId);
      case 1:
         return this.onEnabledDataChanged((LiveData)object, fieldId);
      case 2:
         return this.onFlowTwoChanged((MutableStateFlow)object, fieldId);
      case 3:
         return this.onLoadingChanged((LiveData)object, fieldId);
      case 4:
         return this.onFlowThreeChanged((MutableStateFlow)object, fieldId);
      case 5:
         return this.onAlertChanged((LiveData)object, fieldId);
      case 6:
         return this.onBannerChanged((LiveData)object, fieldId);
      default:
         return false;
      }
   }

   public final boolean onFlowOneChanged(MutableStateFlow<String> objects, int fieldId) {
      // fieldId 0 is the only change id these handlers accept. They return false for any other id,
      // so no rebind follows.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 1, buttonEnabled, maps to bit 2.
    */
   public final boolean onEnabledDataChanged(LiveData<Boolean> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 2, confirmationPassword, maps to bit 4.
    */
   public final boolean onFlowTwoChanged(MutableStateFlow<String> objects, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 3, isLoading, maps to bit 8.
    */
   public final boolean onLoadingChanged(LiveData<Boolean> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 4, newPassword, maps to bit 16.
    */
   public final boolean onFlowThreeChanged(MutableStateFlow<String> objects, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 5, the ValidationResult data, maps to bit 32.
    */
   public final boolean onAlertChanged(LiveData<ValidationResult> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 6, errorMessage, maps to bit 64.
    */
   public final boolean onBannerChanged(LiveData<ErrorMessage> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 64L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The flags are copied and zeroed in one locked step. A change that arrives while the
         // views are being updated sets fresh bits and gets its own pass.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ResetPasswordVM resetPasswordVm = this.resetPasswordVm;
      String emailInputInputValue = null;
      String confirmPasswordInputInputValue = null;
      String newPasswordInputInputValue = null;
      boolean isLoadingValues = false;
      ValidationResult confirmPasswordErrorVisibleValues = null;
      ErrorMessage newPasswordErrorErrorMessage = null;
      boolean buttonEnabledValues = false;
      // Mask 511 holds all nine bits. The values stay at their null or false defaults unless a
      // matching bit is set.
      if ((511L & dirtyFlags) != 0L) {
         // 405 is 256 + 128 + 16 + 4 + 1, so the form state is fetched only when a flow bit, the
         // view model bit or the full-rebind bit is set.
         if ((dirtyFlags & 405L) != 0L) {
            ResetPasswordForm formState = null;
            if (resetPasswordVm != null) {
               formState = resetPasswordVm.getFormState();
            }

            // 388 is 256 + 128 + 4. For example, when only otp changes, the flags are 1, and 1 &
            // 388 is 0, so emailInput is neither re-read nor rewritten.
            if ((dirtyFlags & 388L) != 0L) {
               MutableStateFlow<String> confirmationPassword = null;
               if (formState != null) {
                  confirmationPassword = formState.getConfirmationPassword();
               }

               // Registering in slot 2 is what later sends emissions from this flow to
               // onFlowTwoChanged and bit 4. Re-registering on each pass follows a form or flow
               // that has been swapped.
               ViewDataBindingKtx.updateStateFlowRegistration(this, 2, confirmationPassword);
               if (confirmationPassword != null) {
                  emailInputInputValue = (String)confirmationPassword.getValue();
               }
            }

            if ((dirtyFlags & 385L) != 0L) {
               MutableStateFlow<String> otp = null;
               if (formState != null) {
                  otp = formState.getOtp();
               }

               // Slot 0 routes otp emissions to onFlowOneChanged and bit 1. This value is shown in
               // newPasswordInput.
               ViewDataBindingKtx.updateStateFlowRegistration(this, 0, otp);
               if (otp != null) {
                  confirmPasswordInputInputValue = (String)otp.getValue();
               }
            }

            if ((dirtyFlags & 400L) != 0L) {
               MutableStateFlow<String> newPassword = null;
               if (formState != null) {
                  newPassword = formState.getNewPassword();
               }

               // Slot 4 routes newPassword emissions to bit 16. This value is shown in
               // confirmPasswordInput.
               ViewDataBindingKtx.updateStateFlowRegistration(this, 4, newPassword);
               if (newPassword != null) {
                  newPasswordInputInputValue = (String)newPassword.getValue();
               }
            }
         }

         if ((dirtyFlags & 386L) != 0L) {
            LiveData<Boolean> buttonEnabled = null;
            if (resetPasswordVm != null) {
               buttonEnabled = resetPasswordVm.getButtonEnabled();
            }

            this.updateLiveDataRegistration(1, buttonEnabled);
            // safeUnbox turns a missing LiveData or a null value into false, so the submit button
            // stays disabled until buttonEnabled holds true.
            buttonEnabledValues = ViewDataBinding.safeUnbox(buttonEnabled != null ? buttonEnabled.getValue() : null);
         }

         if ((dirtyFlags & 392L) != 0L) {
            LiveData<Boolean> isLoading = null;
            if (resetPasswordVm != null) {
               isLoading = resetPasswordVm.isLoading();
            }

            this.updateLiveDataRegistration(3, isLoading);
            // The same unboxing applies here: with no loading value, isLoadingValues is false.
            isLoadingValues = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null);
         }

         if ((dirtyFlags & 416L) != 0L) {
            LiveData<ValidationResult> emailInputInputValueLivedata = null;
            if (resetPasswordVm != null) {
               // The ValidationResult from getConfirmPasswordErrorVisible is shown on emailLayout
               // further down.
               emailInputInputValueLivedata = resetPasswordVm.getConfirmPasswordErrorVisible();
            }

            this.updateLiveDataRegistration(5, emailInputInputValueLivedata);
            if (emailInputInputValueLivedata != null) {
               confirmPasswordErrorVisibleValues = (ValidationResult)emailInputInputValueLivedata.getValue();
            }
         }

         if ((dirtyFlags & 448L) != 0L) {
            LiveData<ErrorMessage> confirmPasswordVisibility = null;
            if (resetPasswordVm != null) {
               // The ErrorMessage from getErrorMessage is shown on newPasswordLayout further down.
               confirmPasswordVisibility = resetPasswordVm.getErrorMessage();
            }

            this.updateLiveDataRegistration(6, confirmPasswordVisibility);
            if (confirmPasswordVisibility != null) {
               newPasswordErrorErrorMessage = (ErrorMessage)confirmPasswordVisibility.getValue();
            }
         }
      }

      // This block runs only when bit 256 is set, so click listeners, text watchers and the title
      // underline are attached once rather than on every change.
      if ((dirtyFlags & 256L) != 0L) {
         this.submitButton.setOnClickListener(this.onFirstClickListener);
         // Only the after-change slot gets a callback, the inverse listener. The three nulls leave
         // the before-change, on-change and after-change text callbacks empty.
         TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.firstInputListener);
         TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.secondInputListener);
         TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.thirdInputListener);
         this.submitButton3.setOnClickListener(this.onSecondClickListener);
         this.backButton.setOnClickListener(this.onThirdClickListener);
         this.titleText.setOnClickListener(this.onFourthClickListener);
         TextViewBindings.bindUnderline(this.titleText, true);
      }

      if ((dirtyFlags & 386L) != 0L) {
         this.submitButton.setEnabled(buttonEnabledValues);
      }

      if ((dirtyFlags & 388L) != 0L) {
         // TextViewBindingAdapter.setText leaves the view alone when the text is already equal.
         // This stops a value that just came from the watcher from being written back into the
         // field.
         TextViewBindingAdapter.setText(this.emailInput, emailInputInputValue);
      }

      // newPasswordInput shows the otp flow's value, which is the same flow its inverse listener
      // writes to.
      if ((dirtyFlags & 385L) != 0L) {
         TextViewBindingAdapter.setText(this.newPasswordInput, confirmPasswordInputInputValue);
      }

      // confirmPasswordInput shows the newPassword flow's value, which is the same flow its
      // inverse listener writes to.
      if ((dirtyFlags & 400L) != 0L) {
         TextViewBindingAdapter.setText(this.confirmPasswordInput, newPasswordInputInputValue);
      }

      if ((dirtyFlags & 416L) != 0L) {
         TextViewBindings.bindErrorMessage(this.emailLayout, confirmPasswordErrorVisibleValues);
      }

      if ((dirtyFlags & 448L) != 0L) {
         TextViewBindings.bindErrorMessage(this.newPasswordLayout, newPasswordErrorErrorMessage);
      }

      if ((dirtyFlags & 392L) != 0L) {
         // The progress bar follows isLoadingValues, which is false when the view model or its
         // loading data is absent.
         ViewBindings.bindVisibleOrGone(this.progressBar, isLoadingValues);
      }

   }

   /**
    * id is the value the matching ClickListener was built with. view is the tapped view, which the
    * password toggle receives.
    */
   @Override
   public final void handleClick(int id, View view) {
      ResetPasswordVM resetPasswordVm;
      switch(id) {
      case 1:
         // The tapped view, submitButton3, toggles how confirmPasswordInput shows its text.
         PasswordToggleBinding.setPasswordToggle(view, this.confirmPasswordInput);
         break;
      case 2:
         // The tapped view, backButton, toggles how emailInput shows its text.
         PasswordToggleBinding.setPasswordToggle(view, this.emailInput);
         break;
      case 3:
         resetPasswordVm = this.resetPasswordVm;
         // A tap that arrives before a view model is set is ignored.
         if (resetPasswordVm != null) {
            resetPasswordVm.verifyCode();
         }
         break;
      // This is the last case, so no break is needed.
      case 4:
         resetPasswordVm = this.resetPasswordVm;
         if (resetPasswordVm != null) {
            resetPasswordVm.resendOtp();
         }
      }

   }

   static {
      includedLayouts = null;
      // Six views with no binding tag are mapped by resource id to slots 11 to 16, which fills the
      // rest of the 17-slot array.
      viewIdToIndex = new SparseIntArray();
      viewIdToIndex.put(R.id.cardResetPasswordOTP, 11);
      viewIdToIndex.put(R.id.txtResetPasswordUserVerificationLabel, 12);
      viewIdToIndex.put(R.id.cardResetPasswordNewPassword, 13);
      viewIdToIndex.put(R.id.txtResetPasswordNewPasswordHeaderLabel, 14);
      viewIdToIndex.put(R.id.layoutInputResetPasswordNewPassword, 15);
      viewIdToIndex.put(R.id.recyclerPasswordRequirements, 16);
   }
}
