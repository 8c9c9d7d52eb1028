/*
 * Binds a personal-details screen to a PersonalDetailsVM. Text views show city, street name,
 * address, county, post code and email, read from LiveData on vm.getDetails(). Visibility follows
 * vm.getCanEdit() and vm.getLoaded(), a loading view follows vm.getUiState(), the clubcard number
 * comes from vm.getClubcard(), and an included user-details layout gets vm.getPersonalDetails().
 * Each of the eleven observed LiveData sources has a local field id 0–10 and dirty bit 1 << id.
 * onFieldChange turns a change into its bit, and executeBindings re-reads and re-registers only
 * the sources whose bits are set, then writes the affected views. A click on buttonEdit reaches
 * handleClick, which calls vm.navigateToClubcard().
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.clubcard.model.ClubcardInfo;
import ie.evmeto.personaldetails.PersonalDetailsVM;
import ie.evmeto.personaldetails.model.AddressModel;
import ie.evmeto.personaldetails.model.PersonalDetailsData;
import ie.evmeto.view.UiState;
import one.adastra.base.binding.ViewBindings;

public class PersonalDetailsBindingImpl extends PersonalDetailsBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Group taken from slot 7; it is visible only while the value read through getPostCode() is
     * non-empty.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group mboundView17;
    /**
     * Binding of the included layout_user_details, held in slot 13. Invalidation, pending checks,
     * the lifecycle owner and execution are all forwarded to it, so it stays in step with this
     * binding.
     */
    @Nullable
    public final LayoutUserDetailsBinding mboundView151;
    /**
     * Listener with source id 1 that routes buttonEdit clicks to handleClick; executeBindings
     * attaches it only on a pass with 0x1000 set.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback22;
    // one bit per observed LiveData (0x1..0x400), 0x800 = vm, 0x1000 = full rebind
    public long mDirtyFlags = -1L;

    static {
        // Twenty-nine slots: 0–12 are views with binding expressions, 13 is the include, and 14–28
        // are the id-only views below. setIncludes(1, …) records that layout_user_details sits
        // under the view at index 1 and that its binding goes to index 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"layout_user_details"},
            new int[] {13},
            new int[] {com.tmi.selfcare.R.layout.layout_user_details});
        // Views that have an id but no expression; mapBindings puts each at the index given here
        // so the constructor can hand it to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tmi.selfcare.R.id.rootLayoutPersonalDetails, 14);
        sViewsWithIds.put(com.tmi.selfcare.R.id.cardPersonalDetailsConstraintLayout, 15);
        sViewsWithIds.put(com.tmi.selfcare.R.id.cardPersonalDetailsAddress, 16);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsAddressIcon, 17);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsStreetNameLabel, 18);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsAddressLabel, 19);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsCityLabel, 20);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsCountyLabel, 21);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsPostCodeLabel, 22);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsEmailLabel, 23);
        sViewsWithIds.put(com.tmi.selfcare.R.id.cardPersonalDetailsClubcard, 24);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsClubcardIcon, 25);
        sViewsWithIds.put(com.tmi.selfcare.R.id.imgPersonalDetailsContract, 26);
        sViewsWithIds.put(com.tmi.selfcare.R.id.txtPersonalDetailsContract, 27);
        sViewsWithIds.put(com.tmi.selfcare.R.id.imgPersonalDetailsDownloadContract, 28);
    }

    public PersonalDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public PersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the count of observed local fields, matching ids 0–10 in onFieldChange; each slot
        // is cast to the view type the base class expects in that position.
        super(bindingComponent, root, 11
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (ie.evmeto.view.LoadingView) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag each bound view carried for mapBindings to locate it.
        this.buttonEdit.setTag(null);
        this.cardPersonalDetails.setTag(null);
        this.cardView.setTag(null);
        this.loadingViewPersonalDetails.setTag(null);
        // The included binding is created by mapBindings; setContainedBinding makes this binding
        // its parent.
        this.mboundView151 = (LayoutUserDetailsBinding) bindings[13];
        setContainedBinding(this.mboundView151);
        this.mboundView17 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView17.setTag(null);
        this.txtPersonalDetailsEmail.setTag(null);
        this.txtPersonalDetailsPersonalAddress.setTag(null);
        this.txtPersonalDetailsPersonalContractHelp.setTag(null);
        this.txtPersonalDetailsPersonalContractLabel.setTag(null);
        this.txtPersonalDetailsPersonalCounty.setTag(null);
        this.txtPersonalDetailsPersonalDetailsFirstName.setTag(null);
        this.txtPersonalDetailsPersonalDetailsHeader.setTag(null);
        this.txtPersonalDetailsPersonalTown.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        // Runs after the listener is built, so the first pass, which has 0x1000 set, can attach
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x1000. That bit is inside every mask
                // tested in executeBindings, so the next pass refreshes every view and also
                // attaches the click listener.
                mDirtyFlags = 0x1000L;
        }
        // The include keeps its own flags, so it must be invalidated separately.
        mboundView151.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since executeBindings runs it at the
        // end.
        if (mboundView151.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the view model; any other id returns false.
        if (4 == variableId) {
            setVm((ie.evmeto.personaldetails.PersonalDetailsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ie.evmeto.personaldetails.PersonalDetailsVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x800 is in every mask except the lone 0x1000 test. A new vm therefore refreshes all
            // data and registrations but leaves the click listener as it was.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so
        // these cases must match those calls. For example, slot 6 maps to bit 0x40. An unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAddressModelFirstName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAddressModelEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAddressModelStreetName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAddressModelCounty((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeAddressModelContractLabelContractLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmErrorState((androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState>) object, fieldId);
            case 7 :
                return onChangeAddressModelLastName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmClubcard((androidx.lifecycle.MutableLiveData<ie.evmeto.clubcard.model.ClubcardInfo>) object, fieldId);
            case 9 :
                return onChangeVmIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeVmAddressModel((androidx.lifecycle.MutableLiveData<ie.evmeto.personaldetails.model.AddressModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds getCity() of vm.getDetails(); bit 0x1 rewrites
     * txtPersonalDetailsPersonalDetailsFirstName.
     */
    public final boolean onChangeAddressModelFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> AddressModelFirstName, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; returning true makes the caller
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds vm.getCanEdit(); bit 0x2 drives the buttonEdit and contract visibility block.
     */
    public final boolean onChangeAddressModelEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AddressModelEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getStreetName() of the details; bit 0x4 rewrites
     * txtPersonalDetailsPersonalAddress.
     */
    public final boolean onChangeAddressModelStreetName(androidx.lifecycle.MutableLiveData<java.lang.String> AddressModelStreetName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getAddress() of the details; bit 0x8 rewrites txtPersonalDetailsPersonalTown.
     */
    public final boolean onChangeVmTitle(androidx.lifecycle.LiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds getCounty(); bit 0x10 rewrites txtPersonalDetailsPersonalCounty.
     */
    public final boolean onChangeAddressModelCounty(androidx.lifecycle.MutableLiveData<java.lang.String> AddressModelCounty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getPostCode(); bit 0x20 updates both the header text and the visibility of
     * mboundView17.
     */
    public final boolean onChangeAddressModelContractLabelContractLabel(androidx.lifecycle.MutableLiveData<java.lang.String> AddressModelContractLabelContractLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds vm.getUiState(); bit 0x40 re-applies the state to the loading view.
     */
    public final boolean onChangeVmErrorState(androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState> VmErrorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds getEmail(); bit 0x80 rewrites txtPersonalDetailsEmail.
     */
    public final boolean onChangeAddressModelLastName(androidx.lifecycle.MutableLiveData<java.lang.String> AddressModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds vm.getClubcard(); bit 0x100 rewrites the clubcard number shown in
     * txtPersonalDetailsPersonalContractLabel.
     */
    public final boolean onChangeVmClubcard(androidx.lifecycle.MutableLiveData<ie.evmeto.clubcard.model.ClubcardInfo> VmClubcard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds vm.getLoaded(); bit 0x200 toggles cardPersonalDetails.
     */
    public final boolean onChangeVmIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds vm.getPersonalDetails(); bit 0x400 hands the new AddressModel to the include.
     */
    public final boolean onChangeVmAddressModel(androidx.lifecycle.MutableLiveData<ie.evmeto.personaldetails.model.AddressModel> VmAddressModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so its LiveData observation follows this screen's
        // lifecycle.
        mboundView151.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change during the pass sets a
            // new bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalDetailsVM vm = mVm;
        boolean vmEditableBoolean = false;
        boolean vmEditableBooleanInvert = false;
        UiState vmErrorStateGetValue = null;
        String addressModelFirstNameGetValue = null;
        String addressModelStreetNameGetValue = null;
        String vmTitleGetValue = null;
        String addressModelCountyGetValue = null;
        String addressModelContractLabelGetValue = null;
        boolean addressModelContractLabelNotEmpty = false;
        String addressModelLastNameGetValue = null;
        String vmClubcardNumber = null;
        boolean vmIsLoadingBoolean = false;
        AddressModel vmAddressModelGetValue = null;

        // 0x1fff is the union of all thirteen bits, so the reads below are skipped only when
        // nothing is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Each mask is one source's bit plus 0x800 for a new vm and 0x1000 for a full rebind;
            // for example, 0x1802 = 0x2 | 0x800 | 0x1000.
            if ((dirtyFlags & 0x1802L) != 0) {
                LiveData<Boolean> vmEditable = null;
                if (vm != null) {
                    // read vm.editable
                    vmEditable = vm.getCanEdit();
                }
                // Registration is repeated on each pass so the observer follows whichever LiveData
                // the current vm returns; passing null, as when vm is null, drops slot 1's
                // previous registration.
                updateLiveDataRegistration(1, vmEditable);
                // safeUnbox turns a null value into false. A missing vm or an unset LiveData
                // therefore shows buttonEdit and hides the contract views.
                vmEditableBoolean = ViewDataBinding.safeUnbox(vmEditable != null ? vmEditable.getValue() : null);
                vmEditableBooleanInvert = !vmEditableBoolean;
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                LiveData<UiState> vmErrorState = null;
                if (vm != null) {
                    // read vm.errorState
                    vmErrorState = vm.getUiState();
                }
                updateLiveDataRegistration(6, vmErrorState);
                if (vmErrorState != null) {
                    vmErrorStateGetValue = vmErrorState.getValue();
                }
            }
            // 0x18bd ORs the personalDetails field bits 0x1, 0x4, 0x8, 0x10, 0x20 and 0x80 with
            // 0x1800. vm.getDetails() is read only when one of them is set.
            if ((dirtyFlags & 0x18bdL) != 0) {
                // Fetched once and shared by the six reads below; if it is null, each of them
                // registers null and leaves its string null.
                PersonalDetailsData vmPersonalDetails = null;
                if (vm != null) {
                    // read vm.personalDetails
                    vmPersonalDetails = vm.getDetails();
                }
                if ((dirtyFlags & 0x1801L) != 0) {
                    LiveData<String> addressModelFirstName = null;
                    if (vmPersonalDetails != null) {
                        addressModelFirstName = vmPersonalDetails.getCity();
                    }
                    updateLiveDataRegistration(0, addressModelFirstName);
                    if (addressModelFirstName != null) {
                        addressModelFirstNameGetValue = addressModelFirstName.getValue();
                    }
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                    LiveData<String> addressModelStreetName = null;
                    if (vmPersonalDetails != null) {
                        addressModelStreetName = vmPersonalDetails.getStreetName();
                    }
                    updateLiveDataRegistration(2, addressModelStreetName);
                    if (addressModelStreetName != null) {
                        addressModelStreetNameGetValue = addressModelStreetName.getValue();
                    }
                }
                if ((dirtyFlags & 0x1808L) != 0) {
                    LiveData<String> vmTitle = null;
                    if (vmPersonalDetails != null) {
                        vmTitle = vmPersonalDetails.getAddress();
                    }
                    updateLiveDataRegistration(3, vmTitle);
                    if (vmTitle != null) {
                        vmTitleGetValue = vmTitle.getValue();
                    }
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    LiveData<String> addressModelCounty = null;
                    if (vmPersonalDetails != null) {
                        addressModelCounty = vmPersonalDetails.getCounty();
                    }
                    updateLiveDataRegistration(4, addressModelCounty);
                    if (addressModelCounty != null) {
                        addressModelCountyGetValue = addressModelCounty.getValue();
                    }
                }
                if ((dirtyFlags & 0x1820L) != 0) {
                    LiveData<String> addressModelContractLabel = null;
                    if (vmPersonalDetails != null) {
                        addressModelContractLabel = vmPersonalDetails.getPostCode();
                    }
                    updateLiveDataRegistration(5, addressModelContractLabel);
                    if (addressModelContractLabel != null) {
                        addressModelContractLabelGetValue = addressModelContractLabel.getValue();
                    }
                    // null and an empty string both give false, which hides mboundView17; any
                    // non-empty value shows it.
                    addressModelContractLabelNotEmpty = (addressModelContractLabelGetValue != null ? addressModelContractLabelGetValue.length() : 0) > 0;
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                    LiveData<String> addressModelLastName = null;
                    if (vmPersonalDetails != null) {
                        addressModelLastName = vmPersonalDetails.getEmail();
                    }
                    updateLiveDataRegistration(7, addressModelLastName);
                    if (addressModelLastName != null) {
                        addressModelLastNameGetValue = addressModelLastName.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                LiveData<ClubcardInfo> vmClubcard = null;
                if (vm != null) {
                    // read vm.clubcard
                    vmClubcard = vm.getClubcard();
                }
                updateLiveDataRegistration(8, vmClubcard);
                ClubcardInfo vmClubcardGetValue = null;
                if (vmClubcard != null) {
                    vmClubcardGetValue = vmClubcard.getValue();
                }
                // Only the number is kept. A null LiveData, a null value or a null ClubcardInfo
                // all leave vmClubcardNumber null, and null is what gets written as the text.
                if (vmClubcardGetValue != null) {
                    vmClubcardNumber = vmClubcardGetValue.getClubCardNumber();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                LiveData<Boolean> vmIsLoading = null;
                if (vm != null) {
                    // read vm.loaded
                    vmIsLoading = vm.getLoaded();
                }
                updateLiveDataRegistration(9, vmIsLoading);
                // A null value unboxes to false, so cardPersonalDetails stays gone until
                // getLoaded() holds true.
                vmIsLoadingBoolean = ViewDataBinding.safeUnbox(vmIsLoading != null ? vmIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                LiveData<AddressModel> vmAddressModel = null;
                if (vm != null) {
                    // read vm.addressModel
                    vmAddressModel = vm.getPersonalDetails();
                }
                updateLiveDataRegistration(10, vmAddressModel);
                if (vmAddressModel != null) {
                    // The AddressModel is passed on whole; a null value from a missing vm or an
                    // unset LiveData is passed on as null.
                    vmAddressModelGetValue = vmAddressModel.getValue();
                }
            }
        }
        // Only a pass with 0x1000 set attaches the listener; a pass caused only by a vm change
        // keeps the listener attached earlier.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.buttonEdit.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // buttonEdit takes the inverse of editable, so exactly one of the button and the
            // contract views (the contract card with its button among them) is visible.
            ViewBindings.bindVisibleOrGone(this.buttonEdit, vmEditableBooleanInvert);
            ViewBindings.bindVisibleOrGone(this.txtPersonalDetailsPersonalContractHelp, vmEditableBoolean);
            ViewBindings.bindVisibleOrGone(this.txtPersonalDetailsPersonalContractLabel, vmEditableBoolean);
            ViewBindings.bindVisibleOrGone(this.cardPersonalDetailsAddress, vmEditableBoolean);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            // The card follows the unboxed loaded flag: true makes it visible, and false or null
            // makes it gone.
            ViewBindings.bindVisibleOrGone(this.cardPersonalDetails, vmIsLoadingBoolean);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Receives null when vm or its UiState is missing, and the adapter decides what the
            // loading view shows then.
            LoadingStateBindingAdapter.setLoadingState(this.loadingViewPersonalDetails, vmErrorStateGetValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // Hands the value to the include, whose own bindings run in executeBindingsOn at the
            // end of this pass.
            this.mboundView151.setUserDetails(vmAddressModelGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // The group and the header share bit 0x20 because both come from the getPostCode()
            // value.
            ViewBindings.bindVisibleOrGone(this.mboundView17, addressModelContractLabelNotEmpty);
            TextViewBindingAdapter.setText(this.txtPersonalDetailsPersonalDetailsHeader, addressModelContractLabelGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.txtPersonalDetailsEmail, addressModelLastNameGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.txtPersonalDetailsPersonalAddress, addressModelStreetNameGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.txtPersonalDetailsPersonalContractLabel, vmClubcardNumber);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.txtPersonalDetailsPersonalCounty, addressModelCountyGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.txtPersonalDetailsPersonalDetailsFirstName, addressModelFirstNameGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.txtPersonalDetailsPersonalTown, vmTitleGetValue);
        }
        // Runs last, so the include applies the AddressModel set above within this same pass.
        executeBindingsOn(mboundView151);
    }

    /**
     * Reached through mCallback22 with sourceId 1. sourceId is not checked because that listener
     * is the only callback this binding creates.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        ie.evmeto.personaldetails.PersonalDetailsVM vm = mVm;



        vmJavaLangObjectNull = (vm) != (null);
        // With no vm set, a click does nothing.
        if (vmJavaLangObjectNull) {


            vm.navigateToClubcard();
        }
    }
}
