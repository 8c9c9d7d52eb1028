/*
 * Binds a personal-details edit screen to a PersonalDetailsEditVM in both directions. Text
 * watchers push each edit field's text into a MutableLiveData of the view model's address form.
 * executeBindings reads those same LiveData values back onto the views, together with the edit
 * state's per-field ValidationResult values, a form-valid flag, a progress flag and an
 * AddressModel for the included user-details binding. All change signals meet in the shared
 * dirtyFlags bitmask: setViewModel, invalidateAll and the onFieldChange handlers set bits, and
 * executeBindings takes and clears them, refreshing only the views whose bits are set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.binding.PasswordToggleBinding;
import ie.evmeto.personaldetails.edit.PersonalDetailsEditState;
import ie.evmeto.personaldetails.edit.PersonalDetailsEditVM;
import ie.evmeto.personaldetails.model.AddressModel;
import ie.evmeto.personaldetails.model.PersonalDetailsData;
import one.adastra.base.binding.TextViewBindings;
import one.adastra.base.binding.ViewBindings;
import one.adastra.base.util.ValidationResult;

/**
 * Implements ClickHandler so that clicks routed through the ClickListener built in the constructor
 * arrive at handleClick. Seventeen LiveData slots, local field ids 0 to 16, are observed, each
 * owning one bit of dirtyFlags. Bit 0x20000 marks a new view model and bit 0x40000 marks the first
 * full bind.
 */
public class PersonalDetailsEditBindingImpl extends PersonalDetailsEditBinding implements ClickListener.ClickHandler {

    /**
     * Describes 24 binding slots, one per tagged or id-carrying view. mapBindings fills them, and
     * the constructor reads them back by index.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = new IncludedLayouts(24);
    /**
     * Views that carry an id but no binding expression. They still need a slot so the constructor
     * can hand them to the superclass: indices 21, 22 and 23.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout_user_details include sits inside the view at slot 1, and its own binding
        // lands in slot 20, which the constructor stores as userDetailsBinding.
        sIncludes.setIncludes(1, new String[] {"layout_user_details"}, new int[] {20},
                new int[] {com.tmi.selfcare.R.layout.layout_user_details});
        // Each put pairs a resource id with its slot index, so mapBindings can find these views by
        // id instead of by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tmi.selfcare.R.id.cardPersonalDetailsEditForm, 21);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsEditAddressIcon, 22);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsEditSecurityQuestion, 23);
    }

    // Each listener writes the edited text back into the view model's details
    public InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of editFirstName. Writing it into the form's getCity LiveData
            // triggers observation slot 13 (bit 0x2000), so executeBindings later sets the same
            // text back; the adapter's setText leaves the view alone when the text already
            // matches.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editFirstName);
            MutableLiveData<String> viewModelFirstName = null;
            PersonalDetailsData viewModelPersonalDetails = null;
            boolean viewModelJavaLangObjectNull = false;
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            boolean viewModelFirstNameJavaLangObjectNull = false;

            // Each link of the chain (view model, address form, target LiveData) is checked in
            // turn, so with no view model or no form the typed text is simply dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelFirstNameJavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelFirstNameJavaLangObjectNull) {


                    // editFirstName's text is stored in the form's getCity LiveData, the same
                    // LiveData executeBindings reads to fill editFirstName.
                    viewModelFirstName = viewModelPersonalDetails.getCity();

                    if (viewModelFirstName != null) {
                        viewModelFirstName.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back, from editLastName into the form's getEmail LiveData, which is
     * observed under slot 2 (bit 0x4).
     */
    public InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editLastName);
            MutableLiveData<String> viewModelLastName = null;
            PersonalDetailsData viewModelPersonalDetails = null;
            boolean viewModelJavaLangObjectNull = false;
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            boolean viewModelLastNameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelLastNameJavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelLastNameJavaLangObjectNull) {


                    viewModelLastName = viewModelPersonalDetails.getEmail();

                    if (viewModelLastName != null) {
                        viewModelLastName.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back, from editEmail into the form's getCounty LiveData, which is
     * observed under slot 5 (bit 0x20).
     */
    public InverseBindingListener thirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editEmail);
            MutableLiveData<String> viewModelEmail = null;
            PersonalDetailsData viewModelPersonalDetails = null;
            boolean viewModelJavaLangObjectNull = false;
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            boolean viewModelEmailJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelEmailJavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelEmailJavaLangObjectNull) {


                    viewModelEmail = viewModelPersonalDetails.getCounty();

                    if (viewModelEmail != null) {
                        viewModelEmail.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back, from editPhone into the form's getStreetName LiveData,
     * observed under slot 1 (bit 0x2). For example, typing into editPhone leads to
     * onFieldChange(1) setting 0x2, and the next pass refreshes only editPhone's text.
     */
    public InverseBindingListener fourthInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editPhone);
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            PersonalDetailsData viewModelPersonalDetails = null;
            MutableLiveData<String> viewModelPhone = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPhoneJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelPhoneJavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelPhoneJavaLangObjectNull) {


                    viewModelPhone = viewModelPersonalDetails.getStreetName();

                    if (viewModelPhone != null) {
                        viewModelPhone.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back, from editAddressLine1 into the form's getMaidenName LiveData,
     * observed under slot 12 (bit 0x1000).
     */
    public InverseBindingListener fifthInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editAddressLine1);
            MutableLiveData<String> viewModelAddressLine1 = null;
            PersonalDetailsData viewModelPersonalDetails = null;
            boolean viewModelJavaLangObjectNull = false;
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            boolean viewModelAddressLine1JavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelAddressLine1JavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelAddressLine1JavaLangObjectNull) {


                    viewModelAddressLine1 = viewModelPersonalDetails.getMaidenName();

                    if (viewModelAddressLine1 != null) {
                        viewModelAddressLine1.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back, from editAddressLine2 into the form's getAddress LiveData,
     * observed under slot 0 (bit 0x1).
     */
    public InverseBindingListener sixthInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editAddressLine2);
            MutableLiveData<String> viewModelAddressLine2 = null;
            PersonalDetailsData viewModelPersonalDetails = null;
            boolean viewModelJavaLangObjectNull = false;
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            boolean viewModelAddressLine2JavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelAddressLine2JavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelAddressLine2JavaLangObjectNull) {


                    viewModelAddressLine2 = viewModelPersonalDetails.getAddress();

                    if (viewModelAddressLine2 != null) {
                        viewModelAddressLine2.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back, from editPostcode into the form's getStreetNumber LiveData,
     * observed under slot 7 (bit 0x80).
     */
    public InverseBindingListener seventhInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editPostcode);
            MutableLiveData<String> viewModelPostcode = null;
            PersonalDetailsData viewModelPersonalDetails = null;
            boolean viewModelJavaLangObjectNull = false;
            PersonalDetailsEditVM viewModel = PersonalDetailsEditBindingImpl.this.viewModel;
            boolean viewModelPostcodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPersonalDetails = viewModel.getAddressForm();

                viewModelPostcodeJavaLangObjectNull = (viewModelPersonalDetails) != (null);
                if (viewModelPostcodeJavaLangObjectNull) {


                    viewModelPostcode = viewModelPersonalDetails.getStreetNumber();

                    if (viewModelPostcode != null) {
                        viewModelPostcode.setValue(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // Dirty Flag
    public long dirtyFlags = -1L;
    /**
     * Binding of the included user-details layout. It is fed the view model's AddressModel and
     * kept in step with this binding's invalidation, lifecycle owner and execution.
     */
    @Nullable
    public final LayoutUserDetailsBinding userDetailsBinding;
    /**
     * Held here rather than in the superclass. It receives clickListener during the first bind,
     * while buttonSave is the button whose enabled state follows the form-valid flag.
     */
    @NonNull
    public final MaterialButton submitButton;
    /**
     * Created once in the constructor with id 1 and attached to submitButton only during the first
     * bind (bit 0x40000).
     */
    @Nullable
    public final View.OnClickListener clickListener;

    /**
     * Inflation path: mapBindings walks the root view and fills a 24-slot array, using sIncludes
     * and sViewsWithIds, before the array-based constructor runs.
     */
    public PersonalDetailsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * The slot indices used here must match those that mapBindings assigned. A shifted index would
     * cast the wrong view and fail with ClassCastException at runtime.
     */
    public PersonalDetailsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 17 passed first is the count of local field ids used for LiveData observation,
        // matching cases 0 to 16 of onFieldChange.
        super(bindingComponent, root, 17
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            );
        // Clearing the tags mapBindings used to locate views keeps those markers from being read
        // again as if the views were still unbound.
        this.buttonSave.setTag(null);
        this.cardAddress.setTag(null);
        this.editFirstName.setTag(null);
        this.editLastName.setTag(null);
        this.editEmail.setTag(null);
        this.editPhone.setTag(null);
        this.editAddressLine1.setTag(null);
        this.editAddressLine2.setTag(null);
        this.editPostcode.setTag(null);
        this.layoutFirstName.setTag(null);
        this.layoutLastName.setTag(null);
        this.layoutEmail.setTag(null);
        this.layoutPhone.setTag(null);
        this.layoutAddressLine1.setTag(null);
        this.layoutAddressLine2.setTag(null);
        this.layoutPostcode.setTag(null);
        // Slot 20 holds the binding that mapBindings created for the included layout, not a plain
        // view.
        this.userDetailsBinding = (ie.evmeto.databinding.LayoutUserDetailsBinding) bindings[20];
        // Registering the included binding as contained ties its rebinding to this binding's
        // lifecycle.
        setContainedBinding(this.userDetailsBinding);
        this.submitButton = (com.google.android.material.button.MaterialButton) bindings[17];
        this.submitButton.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        this.textError.setTag(null);
        // Marks the root view so the binding can be looked up from it later.
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Sets the initial-bind bit and schedules the first executeBindings, which attaches the
        // text watchers and click listener and reads every value.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x40000, but every mask tested in executeBindings includes that bit,
     * so the next pass re-reads and re-applies everything. The -1 starting value of dirtyFlags is
     * replaced here during construction.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x40000L;
        }
        // Invalidates the included binding too, since its own flags are separate from this
        // dirtyFlags.
        userDetailsBinding.invalidateAll();
        // Binding is deferred: requestRebind schedules executeBindings rather than running it, so
        // several changes before the next frame share one pass.
        requestRebind();
    }

    /**
     * Reports pending work when either this binding's flags or the included binding's flags are
     * non-zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (userDetailsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * LiveData registrations observe through the lifecycle owner, so the included binding gets the
     * same owner and its LiveData follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userDetailsBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Variable id 4 is the only one accepted. Any other id leaves state untouched and returns
     * false, so callers can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((ie.evmeto.personaldetails.edit.PersonalDetailsEditVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x20000. That bit is in every read mask, so the next pass
     * fetches fresh LiveData from the new model and re-registers each slot. It is not in the
     * 0x40000-only block, so watchers and the click listener are not attached again.
     */
    public void setViewModel(@Nullable ie.evmeto.personaldetails.edit.PersonalDetailsEditVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        // Announces property 4 to observers of this binding before scheduling the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings, so
     * each case handles whatever LiveData that slot currently holds. For example, slot 0 holds the
     * form's getAddress LiveData. The casts are unchecked and rely on that pairing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCountyDataChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onAddressDataChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onEmailDataChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onSaveStateChanged((LiveData<ValidationResult>) object, fieldId);
            case 4 :
                return onLoadingLiveDataChanged((LiveData<ValidationResult>) object, fieldId);
            case 5 :
                return onPhoneDataChanged((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onSubmitLiveDataChanged((LiveData<ValidationResult>) object, fieldId);
            case 7 :
                return onPostcodeDataChanged((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onTertiaryLiveDataChanged((LiveData<ValidationResult>) object, fieldId);
            case 9 :
                return onVisibilityDataChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onErrorLiveDataChanged((LiveData<ValidationResult>) object, fieldId);
            case 11 :
                return onSecondaryLiveDataChanged((LiveData<ValidationResult>) object, fieldId);
            case 12 :
                return onCityDataChanged((MutableLiveData<String>) object, fieldId);
            case 13 :
                return onTextDataChanged((MutableLiveData<String>) object, fieldId);
            case 14 :
                return onPrimaryLiveDataChanged((LiveData<ValidationResult>) object, fieldId);
            case 15 :
                return onEnabledLiveDataChanged((LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onStatusDataChanged((MutableLiveData<AddressModel>) object, fieldId);
        }
        // An unknown slot marks nothing and returns false, so no rebind is requested for it.
        return false;
    }

    /**
     * Each handler below follows one pattern. Only fieldId 0 sets the bit 1 shifted left by the
     * slot number, under the same lock that executeBindings uses, and returns true so a rebind
     * follows. Any other fieldId returns false and leaves the flags unchanged.
     */
    public final boolean onCountyDataChanged(MutableLiveData<String> CountyData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 marks 0x2, which refreshes editPhone's text from the form's getStreetName.
     */
    public final boolean onAddressDataChanged(MutableLiveData<String> AddressData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 marks 0x4, which refreshes editLastName's text from the form's getEmail.
     */
    public final boolean onEmailDataChanged(MutableLiveData<String> EmailData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 marks 0x8, which re-reads the edit state's getStreetName ValidationResult for
     * layoutPhone's error.
     */
    public final boolean onSaveStateChanged(LiveData<ValidationResult> SaveState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 marks 0x10, which re-reads the edit state's getAddress ValidationResult for
     * layoutAddressLine2's error.
     */
    public final boolean onLoadingLiveDataChanged(LiveData<ValidationResult> LoadingLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 marks 0x20, which refreshes editEmail's text from the form's getCounty.
     */
    public final boolean onPhoneDataChanged(MutableLiveData<String> PhoneData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 marks 0x40, which re-reads the edit state's getStreetNumber ValidationResult for
     * layoutPostcode's error.
     */
    public final boolean onSubmitLiveDataChanged(LiveData<ValidationResult> SubmitLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 marks 0x80, which refreshes editPostcode's text from the form's getStreetNumber.
     */
    public final boolean onPostcodeDataChanged(MutableLiveData<String> PostcodeData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 marks 0x100, which re-reads the edit state's getCounty ValidationResult for
     * layoutEmail's error.
     */
    public final boolean onTertiaryLiveDataChanged(LiveData<ValidationResult> TertiaryLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9 marks 0x200, which re-reads the view model's getProgress flag that shows or hides
     * progressBar.
     */
    public final boolean onVisibilityDataChanged(MutableLiveData<java.lang.Boolean> VisibilityData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10 marks 0x400, which re-reads the edit state's getMaidenName ValidationResult for
     * layoutAddressLine1's error.
     */
    public final boolean onErrorLiveDataChanged(LiveData<ValidationResult> ErrorLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11 marks 0x800, which re-reads the edit state's getEmail ValidationResult for
     * layoutLastName's error.
     */
    public final boolean onSecondaryLiveDataChanged(LiveData<ValidationResult> SecondaryLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12 marks 0x1000, which refreshes editAddressLine1's text from the form's getMaidenName.
     */
    public final boolean onCityDataChanged(MutableLiveData<String> CityData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13 marks 0x2000, which refreshes editFirstName's text from the form's getCity.
     */
    public final boolean onTextDataChanged(MutableLiveData<String> TextData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14 marks 0x4000, which re-reads the edit state's getCity ValidationResult for
     * layoutFirstName's error.
     */
    public final boolean onPrimaryLiveDataChanged(LiveData<ValidationResult> PrimaryLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 15 marks 0x8000, which re-reads the edit state's getFormValid flag that enables
     * buttonSave.
     */
    public final boolean onEnabledLiveDataChanged(LiveData<java.lang.Boolean> EnabledLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 16 marks 0x10000, which re-reads the view model's getPersonalDetails AddressModel and
     * passes it to the included binding.
     */
    public final boolean onStatusDataChanged(MutableLiveData<AddressModel> StatusData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * viewId is not consulted, so every click routed here does the same thing.
     */
    @Override
    public final void handleClick(int viewId, View view) {
        // Passes the clicked view together with editAddressLine1 to
        // PasswordToggleBinding.setPasswordToggle.
        PasswordToggleBinding.setPasswordToggle(view, editAddressLine1);
    }

    /**
     * Runs in two phases. It first reads every value whose bits are set, swapping LiveData
     * registrations along the way, then applies those values to the views under the same masks.
     * Values whose bits are clear stay at their null or false defaults and are never applied.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy and zeroing the field under the lock means a change arriving mid-pass sets
        // a fresh bit and is picked up by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // concurrently.
        PersonalDetailsEditVM viewModel = this.viewModel;
        ValidationResult phoneValidation = null;
        ValidationResult emailValidation = null;
        ValidationResult lastNameValidation = null;
        ValidationResult firstNameValidation = null;
        ValidationResult postcodeValidation = null;
        ValidationResult addressLine2Validation = null;
        ValidationResult addressLine1Validation = null;
        String firstName = null;
        String addressLine1 = null;
        String lastName = null;
        String email = null;
        String postcode = null;
        String phone = null;
        String addressLine2 = null;
        AddressModel addressModel = null;
        boolean saveEnabled = false;
        boolean loading = false;

        // 0x7ffff covers all 19 bits. If it is zero, the read phase is skipped and only the
        // included binding is executed.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            // 0x6cd58 is the union of the validation slots 3, 4, 6, 8, 10, 11, 14 and 15 plus the
            // view-model and initial bits, so the edit state is fetched only when one of those
            // values is needed.
            if ((dirtyFlags & 0x6cd58L) != 0) {
                PersonalDetailsEditState viewModelEditState = null;
                if (viewModel != null) {
                    // A null view model leaves the edit state null, and every validation LiveData
                    // below then becomes null. Each slot is unregistered and each layout receives
                    // a null ValidationResult.
                    viewModelEditState = viewModel.getValidation();
                }
                // Each inner test pairs one slot's bit with 0x60000, so a new view model or the
                // first bind refreshes every slot. A lone LiveData change refreshes only its own
                // slot.
                if ((dirtyFlags & 0x60008L) != 0) {
                    LiveData<ValidationResult> phoneValidationData = null;
                    if (viewModelEditState != null) {
                        phoneValidationData = viewModelEditState.getStreetName();
                    }
                    // Registering under slot 3 replaces whatever LiveData was observed there
                    // before. Passing null just drops the old observation.
                    updateLiveDataRegistration(3, phoneValidationData);
                    if (phoneValidationData != null) {
                        phoneValidation = phoneValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60010L) != 0) {
                    LiveData<ValidationResult> addressLine2ValidationData = null;
                    if (viewModelEditState != null) {
                        addressLine2ValidationData = viewModelEditState.getAddress();
                    }
                    updateLiveDataRegistration(4, addressLine2ValidationData);
                    if (addressLine2ValidationData != null) {
                        addressLine2Validation = addressLine2ValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60040L) != 0) {
                    LiveData<ValidationResult> postcodeValidationData = null;
                    if (viewModelEditState != null) {
                        postcodeValidationData = viewModelEditState.getStreetNumber();
                    }
                    updateLiveDataRegistration(6, postcodeValidationData);
                    if (postcodeValidationData != null) {
                        postcodeValidation = postcodeValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60100L) != 0) {
                    LiveData<ValidationResult> emailValidationData = null;
                    if (viewModelEditState != null) {
                        emailValidationData = viewModelEditState.getCounty();
                    }
                    updateLiveDataRegistration(8, emailValidationData);
                    if (emailValidationData != null) {
                        emailValidation = emailValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60400L) != 0) {
                    LiveData<ValidationResult> addressLine1ValidationData = null;
                    if (viewModelEditState != null) {
                        addressLine1ValidationData = viewModelEditState.getMaidenName();
                    }
                    updateLiveDataRegistration(10, addressLine1ValidationData);
                    if (addressLine1ValidationData != null) {
                        addressLine1Validation = addressLine1ValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60800L) != 0) {
                    LiveData<ValidationResult> lastNameValidationData = null;
                    if (viewModelEditState != null) {
                        lastNameValidationData = viewModelEditState.getEmail();
                    }
                    updateLiveDataRegistration(11, lastNameValidationData);
                    if (lastNameValidationData != null) {
                        lastNameValidation = lastNameValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x64000L) != 0) {
                    LiveData<ValidationResult> firstNameValidationData = null;
                    if (viewModelEditState != null) {
                        firstNameValidationData = viewModelEditState.getCity();
                    }
                    updateLiveDataRegistration(14, firstNameValidationData);
                    if (firstNameValidationData != null) {
                        firstNameValidation = firstNameValidationData.getValue();
                    }
                }
                if ((dirtyFlags & 0x68000L) != 0) {
                    LiveData<java.lang.Boolean> saveEnabledData = null;
                    if (viewModelEditState != null) {
                        saveEnabledData = viewModelEditState.getFormValid();
                    }
                    updateLiveDataRegistration(15, saveEnabledData);
                    // safeUnbox turns a missing LiveData or a null value into false, so buttonSave
                    // is disabled until the form-valid flag reports true.
                    saveEnabled = ViewDataBinding.safeUnbox(saveEnabledData != null ? saveEnabledData.getValue() : null);
                }
            }
            // Progress comes straight from the view model, not the edit state, so it sits outside
            // the 0x6cd58 block. Its mask is slot 9's 0x200 plus the view-model and initial bits.
            if ((dirtyFlags & 0x60200L) != 0) {
                LiveData<java.lang.Boolean> loadingData = null;
                if (viewModel != null) {
                    loadingData = viewModel.getProgress();
                }
                updateLiveDataRegistration(9, loadingData);
                // A null progress value unboxes to false, which hides progressBar.
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            }
            // 0x630a7 is the union of the text slots 0, 1, 2, 5, 7, 12 and 13 plus the view-model
            // and initial bits. These are the same form LiveData that the input listeners write
            // into.
            if ((dirtyFlags & 0x630a7L) != 0) {
                PersonalDetailsData viewModelPersonalDetails = null;
                if (viewModel != null) {
                    viewModelPersonalDetails = viewModel.getAddressForm();
                }
                // Slot 0 carries the form's getAddress value, which is applied to editAddressLine2
                // further down.
                if ((dirtyFlags & 0x60001L) != 0) {
                    LiveData<String> addressLine2Data = null;
                    if (viewModelPersonalDetails != null) {
                        addressLine2Data = viewModelPersonalDetails.getAddress();
                    }
                    // Re-registering with the current LiveData means that if the form hands out a
                    // different instance, the old one stops driving this binding.
                    updateLiveDataRegistration(0, addressLine2Data);
                    if (addressLine2Data != null) {
                        addressLine2 = addressLine2Data.getValue();
                    }
                }
                if ((dirtyFlags & 0x60002L) != 0) {
                    LiveData<String> phoneData = null;
                    if (viewModelPersonalDetails != null) {
                        phoneData = viewModelPersonalDetails.getStreetName();
                    }
                    updateLiveDataRegistration(1, phoneData);
                    if (phoneData != null) {
                        phone = phoneData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60004L) != 0) {
                    LiveData<String> lastNameData = null;
                    if (viewModelPersonalDetails != null) {
                        lastNameData = viewModelPersonalDetails.getEmail();
                    }
                    updateLiveDataRegistration(2, lastNameData);
                    if (lastNameData != null) {
                        lastName = lastNameData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60020L) != 0) {
                    LiveData<String> emailData = null;
                    if (viewModelPersonalDetails != null) {
                        emailData = viewModelPersonalDetails.getCounty();
                    }
                    updateLiveDataRegistration(5, emailData);
                    if (emailData != null) {
                        email = emailData.getValue();
                    }
                }
                if ((dirtyFlags & 0x60080L) != 0) {
                    LiveData<String> postcodeData = null;
                    if (viewModelPersonalDetails != null) {
                        postcodeData = viewModelPersonalDetails.getStreetNumber();
                    }
                    updateLiveDataRegistration(7, postcodeData);
                    if (postcodeData != null) {
                        postcode = postcodeData.getValue();
                    }
                }
                if ((dirtyFlags & 0x61000L) != 0) {
                    LiveData<String> addressLine1Data = null;
                    if (viewModelPersonalDetails != null) {
                        addressLine1Data = viewModelPersonalDetails.getMaidenName();
                    }
                    updateLiveDataRegistration(12, addressLine1Data);
                    if (addressLine1Data != null) {
                        addressLine1 = addressLine1Data.getValue();
                    }
                }
                if ((dirtyFlags & 0x62000L) != 0) {
                    LiveData<String> firstNameData = null;
                    if (viewModelPersonalDetails != null) {
                        firstNameData = viewModelPersonalDetails.getCity();
                    }
                    updateLiveDataRegistration(13, firstNameData);
                    if (firstNameData != null) {
                        firstName = firstNameData.getValue();
                    }
                }
            }
            // 0x70000 is slot 16's bit plus the view-model and initial bits. Any of them re-reads
            // the AddressModel for the included binding.
            if ((dirtyFlags & 0x70000L) != 0) {
                LiveData<AddressModel> addressModelData = null;
                if (viewModel != null) {
                    addressModelData = viewModel.getPersonalDetails();
                }
                // A null AddressModel LiveData leaves addressModel null, and that null is still
                // passed to the included binding below.
                updateLiveDataRegistration(16, addressModelData);
                if (addressModelData != null) {
                    addressModel = addressModelData.getValue();
                }
            }
        }
        // Apply phase: each view update uses exactly the mask its value was read under, so a value
        // is only written after it has been freshly read in this pass.
        if ((dirtyFlags & 0x68000L) != 0) {
            this.buttonSave.setEnabled(saveEnabled);
        }
        // The adapter's setText skips views whose text already matches. Because of this, the round
        // trip from an input listener's setValue does not rewrite the field being edited.
        if ((dirtyFlags & 0x62000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editFirstName, firstName);
        }
        // Runs only on the first bind or after invalidateAll, since 0x40000 is set nowhere else.
        // The watchers and the click listener are therefore attached once, not on every data
        // change.
        if ((dirtyFlags & 0x40000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fourthInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editAddressLine1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fifthInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editAddressLine2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sixthInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPostcode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, seventhInputListener);
            // submitButton gets the click handler, while buttonSave's enabled state is managed
            // separately by the 0x68000 block.
            this.submitButton.setOnClickListener(clickListener);
            // textError is decorated only in this initial block, so it is not redone when data
            // changes.
            TextViewBindings.appendAsterisk(this.textError, true);
        }
        // The remaining text fields follow the same pattern: editLastName from slot 2, editEmail
        // from slot 5, editPhone from slot 1, editAddressLine1 from slot 12, editAddressLine2 from
        // slot 0 and editPostcode from slot 7.
        if ((dirtyFlags & 0x60004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editLastName, lastName);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editEmail, email);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPhone, phone);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editAddressLine1, addressLine1);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editAddressLine2, addressLine2);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPostcode, postcode);
        }
        // Each layout receives its field's ValidationResult. A null result means the edit state or
        // its LiveData was absent in this pass.
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutFirstName, firstNameValidation);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutLastName, lastNameValidation);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutEmail, emailValidation);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutPhone, phoneValidation);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutAddressLine1, addressLine1Validation);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutAddressLine2, addressLine2Validation);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindings.bindErrorMessage(this.layoutPostcode, postcodeValidation);
        }
        // Hands the AddressModel to the included binding, which schedules its own rebind before
        // the call below runs it.
        if ((dirtyFlags & 0x70000L) != 0) {
            this.userDetailsBinding.setUserDetails(addressModel);
        }
        // Shows progressBar when the progress flag is true and hides it otherwise, including when
        // the flag is absent.
        if ((dirtyFlags & 0x60200L) != 0) {
            ViewBindings.bindVisibleOrGone(this.progressBar, loading);
        }
        // Runs the included binding's pending work at the end of this pass, so it reflects the
        // AddressModel set just above in the same frame.
        ViewDataBinding.executeBindingsOn(userDetailsBinding);
    }
    /* flag mapping
        flag 0 (0x1L): CountyData
        flag 1 (0x2L): AddressData
        flag 2 (0x4L): EmailData
        flag 3 (0x8L): SaveState
        flag 4 (0x10L): LoadingLiveData
        flag 5 (0x20L): PhoneData
        flag 6 (0x40L): SubmitLiveData
        flag 7 (0x80L): PostcodeData
        flag 8 (0x100L): TertiaryLiveData
        flag 9 (0x200L): VisibilityData
        flag 10 (0x400L): ErrorLiveData
        flag 11 (0x800L): SecondaryLiveData
        flag 12 (0x1000L): CityData
        flag 13 (0x2000L): TextData
        flag 14 (0x4000L): PrimaryLiveData
        flag 15 (0x8000L): EnabledLiveData
        flag 16 (0x10000L): StatusData
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): initial binding
    flag mapping end*/
}
