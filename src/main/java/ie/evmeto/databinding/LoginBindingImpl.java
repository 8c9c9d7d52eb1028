/*
 * Binds a login form to its view model. Nine LiveData values are observed in local slots 0 to 8,
 * and each change handler only sets the bit equal to its slot; setViewModel sets bit 9 and
 * invalidateAll sets bit 10. executeBindings takes and clears these bits, re-reads and
 * re-registers only the LiveData behind a changed bit, and updates the matching views. The text
 * fields and the remember-me check box write user edits back through inverse listeners. The five
 * buttons route through ClickListener to handleClick, which calls the view model method for each
 * source id.
 */
package ie.evmeto.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tmi.selfcare.R;

import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.event.SingleLiveEvent;
import one.adastra.base.util.ValidationResult;

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.login.LoginVM;
import ie.evmeto.login.model.LoginFormModel;
import ie.evmeto.login.model.LoginStateModel;

public class LoginBindingImpl extends LoginBinding implements ClickListener.ClickHandler {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indices 14 to 20 are views found by id with no bound expressions; indices 0 to 13 are tagged
    // views.
    sViewsWithIds.put(R.id.imgLogo, 14);
    sViewsWithIds.put(R.id.txtForgottenPasswordDescription, 15);
    sViewsWithIds.put(R.id.txtArrow, 16);
    sViewsWithIds.put(R.id.txtForgottenPasswordTitle, 17);
    sViewsWithIds.put(R.id.txtErrorMessage, 18);
    sViewsWithIds.put(R.id.barrierLoginTopDetails, 19);
    sViewsWithIds.put(R.id.btnShowHidePassword, 20);
  }

  /**
   * The root scroll view is slot 0. This class assigns it itself rather than passing it to the
   * base constructor.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final android.view.View.OnClickListener mLoginClickCallback;

  @Nullable
  public final android.view.View.OnClickListener mHelpClickCallback;

  @Nullable
  public final android.view.View.OnClickListener mRegisterClickCallback;

  @Nullable
  public final android.view.View.OnClickListener mContinueClickCallback;

  @Nullable
  public final android.view.View.OnClickListener mForgotClickCallback;

  // bits 0-8: observed LiveData, bit 9: view model, bit 10: listeners not yet set
  public long mDirtyFlags = -1L;

  public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty-one slots, 0 to 20, matching the highest index read in the other constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 9 passed up is the observed field count for slots 0 to 8. Each cast must match the view
    // type at that index, so changing the layout means keeping this list, the tags and
    // sViewsWithIds in step.
    super(bindingComponent, root, 9, (Barrier) bindings[19], (MaterialButton) bindings[3], (MaterialButton) bindings[5], (MaterialButton) bindings[6], (MaterialButton) bindings[7], (MaterialButton) bindings[12], (MaterialCheckBox) bindings[4], (TextInputEditText) bindings[9], (TextInputEditText) bindings[11], (Group) bindings[1], (ImageView) bindings[14], (TextInputLayout) bindings[8], (TextInputLayout) bindings[10], (ProgressBar) bindings[13], (Group) bindings[2], (ImageView) bindings[16], (TextView) bindings[18], (TextView) bindings[15], (TextView) bindings[17], (MaterialButton) bindings[20]);
    // Clears the layout tags that mapBindings used to find each tagged view.
    this.continueButton.setTag(null);
    this.credentialsGroup.setTag(null);
    this.forgotButton.setTag(null);
    this.helpButton.setTag(null);
    this.loadingGroup.setTag(null);
    this.loginButton.setTag(null);
    this.passwordInput.setTag(null);
    this.passwordLayout.setTag(null);
    this.progressBar.setTag(null);
    this.registerButton.setTag(null);
    this.rememberMeCheckBox.setTag(null);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.usernameInput.setTag(null);
    this.usernameLayout.setTag(null);
    setRootTag(root);
    // Source ids: 1 login, 2 register, 3 forgot, 4 help, 5 continue. handleClick switches on these
    // ids, so each must stay unique and keep its case there.
    mContinueClickCallback = new ClickListener(this, 5);
    mLoginClickCallback = new ClickListener(this, 1);
    mHelpClickCallback = new ClickListener(this, 4);
    mRegisterClickCallback = new ClickListener(this, 2);
    mForgotClickCallback = new ClickListener(this, 3);
    // Sets only bit 10. Every mask tested in executeBindings includes bit 10, so the first pass
    // reads all nine LiveData values and installs the click and text listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than adds to the flags; any bits already pending are folded into this full
      // pass.
      mDirtyFlags = 1024L;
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
    // Only variable id 4 is accepted; any other id stores nothing and returns false.
    if (4 == variableId) {
      setViewModel((LoginVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable LoginVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 9 makes the next pass read every LiveData from the new view model and move all nine
      // observers. Listeners are not reattached, because bit 10 stays clear.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot number, not the handler name, decides which bit is set. Which LiveData sits in a
    // slot is fixed by the updateLiveDataRegistration calls in executeBindings; for example, slot
    // 2 holds getCredentialsVisible and slot 7 holds getKeepSignedLiveData.
    switch (localFieldId) {
      case 0 :
        return onNavigationChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onMessageChanged((LiveData<ValidationResult>) object, fieldId);
      case 2 :
        return onRememberMeChanged((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onErrorVisibleChanged((LiveData<Boolean>) object, fieldId);
      case 4 :
        return onTitleChanged((LiveData<ValidationResult>) object, fieldId);
      case 5 :
        return onProgressChanged((MutableLiveData<Boolean>) object, fieldId);
      case 6 :
        return onUsernameChanged((MutableLiveData<String>) object, fieldId);
      case 7 :
        return onRegisterEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
      case 8 :
        return onPasswordChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  public final boolean onNavigationChanged(MutableLiveData<Boolean> object, int fieldId) {
    // Only field id 0 marks the binding dirty, here and in each handler below; any other id
    // returns false and no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onMessageChanged(LiveData<ValidationResult> object, int fieldId) {
    // Bit 1 (0x2) leads the next pass through masks 0x61a and 0x602, which re-read the form
    // state's password error for the password layout.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onRememberMeChanged(MutableLiveData<Boolean> object, int fieldId) {
    // Bit 2 (0x4) re-reads getCredentialsVisible through mask 0x604 and updates the credentials
    // group.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onErrorVisibleChanged(LiveData<Boolean> object, int fieldId) {
    // Bit 3 (0x8) re-reads getFormValid through masks 0x61a and 0x608, which set whether the login
    // button is enabled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onTitleChanged(LiveData<ValidationResult> object, int fieldId) {
    // Bit 4 (0x10) re-reads the phone number error through masks 0x61a and 0x610 for the username
    // layout.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  public final boolean onProgressChanged(MutableLiveData<Boolean> object, int fieldId) {
    // Bit 5 (0x20) re-reads getLoading through mask 0x620, which toggles the register button and
    // the progress bar.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  public final boolean onUsernameChanged(MutableLiveData<String> object, int fieldId) {
    // Bit 6 (0x40) passes masks 0x740 and 0x640, which refresh the username text and the continue
    // button.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  public final boolean onRegisterEnabledChanged(MutableLiveData<Boolean> object, int fieldId) {
    // Bit 7 (0x80) re-reads getKeepSignedLiveData through mask 0x680 and updates the check box.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  public final boolean onPasswordChanged(MutableLiveData<String> object, int fieldId) {
    // Bit 8 (0x100) passes masks 0x740 and 0x700, which re-read and re-set the password text.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so that a change arriving mid-pass sets bits for the
      // next pass rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LoginVM viewModel = mViewModel;
    String viewModelForm1Password = null;
    boolean viewModelButtonsLogin = false;
    boolean viewModelForm1UsernameNonEmptyGetValue = false;
    boolean viewModelSubmitting = false;
    boolean viewModelInputsEnabled = false;
    String viewModelForm1Username = null;
    ValidationResult viewModelFormStateUsernameErrorGetValue = null;
    boolean viewModelForm1RememberMe = false;
    boolean viewModelLoading = false;
    ValidationResult viewModelFormStatePasswordErrorGetValue = null;
    boolean viewModelFormStateRegistrationEnabledGetValue = false;

    // 0x7ff covers all eleven bits, so any pending change enters this block.
    if ((dirtyFlags & 0x7ffL) != 0) {
      // 0x601 is bits 0, 9 and 10. Slot 0's value, from getErrorShown, ends up controlling the
      // visibility of loadingGroup at the end of the pass.
      if ((dirtyFlags & 0x601L) != 0) {
        MutableLiveData<Boolean> viewModelLoading1 = null;
        if (viewModel != null) {
          // read viewModel.errorShown (the login error text and its icon, grouped as binding_2)
          viewModelLoading1 = viewModel.getErrorShown();
        }
        updateLiveDataRegistration(0, viewModelLoading1);
        // safeUnbox gives false for a null LiveData or a null value.
        viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoading1 != null ? viewModelLoading1.getValue() : null);
      }
      if ((dirtyFlags & 0x604L) != 0) {
        MutableLiveData<Boolean> viewModelButtonsLogin1 = null;
        if (viewModel != null) {
          // read viewModel.buttons.login
          viewModelButtonsLogin1 = viewModel.getCredentialsVisible();
        }
        updateLiveDataRegistration(2, viewModelButtonsLogin1);
        viewModelButtonsLogin = ViewDataBinding.safeUnbox(viewModelButtonsLogin1 != null ? viewModelButtonsLogin1.getValue() : null);
      }
      if ((dirtyFlags & 0x620L) != 0) {
        MutableLiveData<Boolean> viewModelSubmitting1 = null;
        if (viewModel != null) {
          // read viewModel.submitting
          viewModelSubmitting1 = viewModel.getLoading();
        }
        updateLiveDataRegistration(5, viewModelSubmitting1);
        viewModelSubmitting = ViewDataBinding.safeUnbox(viewModelSubmitting1 != null ? viewModelSubmitting1.getValue() : null);
        // Example: getLoading holding true gives viewModelSubmitting true and
        // viewModelInputsEnabled false, so the register button and the progress bar swap
        // visibility.
        viewModelInputsEnabled = !viewModelSubmitting;
      }
      // 0x740 is bits 6, 8, 9 and 10. The form is fetched once and shared by the username and
      // password reads below.
      if ((dirtyFlags & 0x740L) != 0) {
        LoginFormModel viewModelForm1 = null;
        if (viewModel != null) {
          // read viewModel.form
          viewModelForm1 = viewModel.getLoginModel();
        }

        // Example: typing in the username field sets only bit 6. Both 0x40 & 0x740 and 0x40 &
        // 0x640 are nonzero, but 0x40 & 0x700 is zero, so the password is neither re-read nor
        // re-set.
        if ((dirtyFlags & 0x640L) != 0) {
          MutableLiveData<String> viewModelForm1UsernameData = null;
          if (viewModelForm1 != null) {
            // read viewModel.form.username
            viewModelForm1UsernameData = viewModelForm1.getPhoneNumber();
          }
          updateLiveDataRegistration(6, viewModelForm1UsernameData);
          if (viewModelForm1UsernameData != null) {
            viewModelForm1Username = viewModelForm1UsernameData.getValue();
          }
          // TextUtils.isEmpty is true for a null or zero-length value, so the continue button flag
          // is false until a username is present.
          viewModelForm1UsernameNonEmptyGetValue = !TextUtils.isEmpty(viewModelForm1Username);
        }

        if ((dirtyFlags & 0x700L) != 0) {
          MutableLiveData<String> viewModelForm1PasswordData = null;
          if (viewModelForm1 != null) {
            // read viewModel.form.password
            viewModelForm1PasswordData = viewModelForm1.getPassword();
          }
          // Slot 8 follows the form's password LiveData; a null form clears the slot.
          updateLiveDataRegistration(8, viewModelForm1PasswordData);
          if (viewModelForm1PasswordData != null) {
            viewModelForm1Password = viewModelForm1PasswordData.getValue();
          }
        }
      }
      if ((dirtyFlags & 0x680L) != 0) {
        MutableLiveData<Boolean> viewModelForm1RememberMe1 = null;
        if (viewModel != null) {
          // read viewModel.rememberMe
          viewModelForm1RememberMe1 = viewModel.getKeepSignedLiveData();
        }
        updateLiveDataRegistration(7, viewModelForm1RememberMe1);
        viewModelForm1RememberMe = ViewDataBinding.safeUnbox(viewModelForm1RememberMe1 != null ? viewModelForm1RememberMe1.getValue() : null);
      }
      // 0x61a is bits 1, 3, 4, 9 and 10. The three form-state LiveData values share this single
      // getLoginFormState read.
      if ((dirtyFlags & 0x61aL) != 0) {
        LoginStateModel viewModelFormState = null;
        if (viewModel != null) {
          // read viewModel.formState
          viewModelFormState = viewModel.getLoginFormState();
        }

        if ((dirtyFlags & 0x602L) != 0) {
          LiveData<ValidationResult> viewModelFormStatePasswordError = null;
          if (viewModelFormState != null) {
            // read viewModel.formState.passwordError
            viewModelFormStatePasswordError = viewModelFormState.getPasswordError();
          }
          updateLiveDataRegistration(1, viewModelFormStatePasswordError);
          if (viewModelFormStatePasswordError != null) {
            viewModelFormStatePasswordErrorGetValue = viewModelFormStatePasswordError.getValue();
          }
        }

        if ((dirtyFlags & 0x608L) != 0) {
          LiveData<Boolean> viewModelFormStateRegistrationEnabled = null;
          if (viewModelFormState != null) {
            // read viewModel.formState.registrationEnabled
            viewModelFormStateRegistrationEnabled = viewModelFormState.getFormValid();
          }
          updateLiveDataRegistration(3, viewModelFormStateRegistrationEnabled);
          // A null form state or null validity value becomes false.
          viewModelFormStateRegistrationEnabledGetValue = ViewDataBinding.safeUnbox(viewModelFormStateRegistrationEnabled != null ? viewModelFormStateRegistrationEnabled.getValue() : null);
        }

        if ((dirtyFlags & 0x610L) != 0) {
          LiveData<ValidationResult> viewModelFormStateUsernameError = null;
          if (viewModelFormState != null) {
            // read viewModel.formState.usernameError
            viewModelFormStateUsernameError = viewModelFormState.getPhoneNumberError();
          }
          updateLiveDataRegistration(4, viewModelFormStateUsernameError);
          if (viewModelFormStateUsernameError != null) {
            viewModelFormStateUsernameErrorGetValue = viewModelFormStateUsernameError.getValue();
          }
        }
      }
    }
    // Only a full invalidate attaches these. setViewModel does not reattach them, and it does not
    // need to, because each listener reads mViewModel when it fires.
    if ((dirtyFlags & 0x400L) != 0) {
      // one-time setup of click and two-way binding listeners
      this.continueButton.setOnClickListener(mContinueClickCallback);
      this.loginButton.setOnClickListener(mLoginClickCallback);
      this.forgotButton.setOnClickListener(mForgotClickCallback);
      this.registerButton.setOnClickListener(mRegisterClickCallback);
      this.helpButton.setOnClickListener(mHelpClickCallback);
      CompoundButtonBindingAdapter.setListeners(this.rememberMeCheckBox, (null), rememberMeCheckBoxandroidCheckedAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.usernameInput, (null), (null), (null), usernameInputandroidTextAttrChanged);
      // The formatter goes on the phone number field (usernameInput, bound to form.phoneNumber);
      // its edits re-run the watcher above, so the inverse listener ends with the formatted text.
      TextViewBindings.addPhoneNumberFormatter(this.usernameInput, true);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, (null), (null), (null), passwordInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x608L) != 0) {
      // The form's validity enables the log-in button (a phone number that fails validation is not sent).
      this.loginButton.setEnabled(viewModelFormStateRegistrationEnabledGetValue);
    }
    if ((dirtyFlags & 0x620L) != 0) {
      // The register button follows the negation of getLoading while the progress bar follows it
      // directly.
      ViewBindings.bindVisibleOrInvisible(this.registerButton, viewModelInputsEnabled);
      ViewBindings.bindVisibleOrGone(this.progressBar, viewModelSubmitting);
    }
    if ((dirtyFlags & 0x640L) != 0) {
      ViewBindings.bindVisibleOrGone(this.continueButton, viewModelForm1UsernameNonEmptyGetValue);
      // setText leaves the view alone when the text already matches, so a typed value written back
      // by the inverse listener does not re-trigger the watcher in a loop.
      TextViewBindingAdapter.setText(this.usernameInput, viewModelForm1Username);
    }
    if ((dirtyFlags & 0x680L) != 0) {
      // setChecked only changes the box when the state differs, which breaks the same write-back
      // loop for the check box.
      CompoundButtonBindingAdapter.setChecked(this.rememberMeCheckBox, viewModelForm1RememberMe);
    }
    if ((dirtyFlags & 0x700L) != 0) {
      TextViewBindingAdapter.setText(this.passwordInput, viewModelForm1Password);
    }
    if ((dirtyFlags & 0x604L) != 0) {
      ViewBindings.bindVisibleOrInvisible(this.credentialsGroup, viewModelButtonsLogin);
    }
    if ((dirtyFlags & 0x610L) != 0) {
      // When there is no form state or error value yet, null is passed to bindErrorMessage.
      TextViewBindings.bindErrorMessage(this.usernameLayout, viewModelFormStateUsernameErrorGetValue);
    }
    if ((dirtyFlags & 0x602L) != 0) {
      TextViewBindings.bindErrorMessage(this.passwordLayout, viewModelFormStatePasswordErrorGetValue);
    }
    if ((dirtyFlags & 0x601L) != 0) {
      // Uses the slot 0 value read under mask 0x601.
      ViewBindings.bindVisibleOrGone(this.loadingGroup, viewModelLoading);
    }
  }

  // Writes the check box state back to viewModel.rememberMe
  public InverseBindingListener rememberMeCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The view state is read first. A missing view model or LiveData stops the write without any
      // error.
      boolean checked = rememberMeCheckBox.isChecked();
      LoginVM viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelForm1RememberMe = viewModel.getKeepSignedLiveData();
        if (viewModelForm1RememberMe != null) {
          viewModelForm1RememberMe.setValue(checked);
        }
      }
    }
  };

  // Writes the entered text back to viewModel.form.username
  public InverseBindingListener usernameInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text of usernameInput, after any changes made by the phone number
      // formatter.
      String text = TextViewBindingAdapter.getTextString(usernameInput);
      LoginVM viewModel = mViewModel;
      if (viewModel != null) {
        LoginFormModel viewModelForm1 = viewModel.getLoginModel();
        if (viewModelForm1 != null) {
          MutableLiveData<String> viewModelForm1Username = viewModelForm1.getPhoneNumber();
          if (viewModelForm1Username != null) {
            // setValue fires slot 6, which sets bit 0x40 and schedules a pass that re-sets the
            // same text; setText then skips it because it is unchanged.
            viewModelForm1Username.setValue(text);
          }
        }
      }
    }
  };

  // Writes the entered text back to viewModel.form.password
  public InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text of passwordInput.
      String text = TextViewBindingAdapter.getTextString(passwordInput);
      LoginVM viewModel = mViewModel;
      if (viewModel != null) {
        LoginFormModel viewModelForm1 = viewModel.getLoginModel();
        if (viewModelForm1 != null) {
          MutableLiveData<String> viewModelForm1Password = viewModelForm1.getPassword();
          if (viewModelForm1Password != null) {
            // setValue fires slot 8, which sets bit 0x100 so the next pass re-applies the password
            // text.
            viewModelForm1Password.setValue(text);
          }
        }
      }
    }
  };

  @Override
  public final void handleClick(int sourceId, View view) {
    LoginVM viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // Ids match those given in the constructor. With no view model any click is ignored, and an id
    // with no case does nothing.
    switch(sourceId) {
      case 5: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onContinueClicked();
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onLoginClicked();
        }
        break;
      }
      case 4: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onHelpClicked();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRegisterClick();
        }
        break;
      }
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onForgotPasswordClick();
        }
        break;
      }
    }
  }
}
