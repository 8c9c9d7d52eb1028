/*
 * Binds the contacts screen to a ContactsVM, wiring four click targets to view-model actions and
 * keeping a version text in step with a LiveData. setVm stores the view model and sets bit 2. The
 * version LiveData is observed as local field 0, and its changes reach onChangeVmData and set bit
 * 1. executeBindings reads and clears mDirtyFlags, re-registers the LiveData and writes its value,
 * and attaches click listeners only on a full invalidation. Clicks arrive at handleClick, which
 * reads the current view model each time, so a click with no view model set does nothing.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

public class ContactsBinding extends FragmentContactsBinding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These eleven views are found by resource id into slots 6 to 16; slots 0 to 5 of the
        // seventeen-slot array hold the root and the other views handed to the base class.
        sViewsWithIds.put(R.id.cardContactsChatNow, 6);
        sViewsWithIds.put(R.id.imgContactsChatHeader, 7);
        sViewsWithIds.put(R.id.txtContactsChatHeader, 8);
        sViewsWithIds.put(R.id.cardContactsContacts, 9);
        sViewsWithIds.put(R.id.imgContactsContactsHeader, 10);
        sViewsWithIds.put(R.id.txtContactsContactsHeader, 11);
        sViewsWithIds.put(R.id.txtContactsContactsMoreInfoLabel, 12);
        sViewsWithIds.put(R.id.txtContactsContactsMoreInfoValue, 13);
        sViewsWithIds.put(R.id.imgContactsContactsMoreInfo, 14);
        sViewsWithIds.put(R.id.txtContactsVersionLabel, 15);
        sViewsWithIds.put(R.id.imgContactsVersion, 16);
    }

    /**
     * Bit 1 is a change of the version LiveData, bit 2 a new view model and bit 4 a full
     * invalidation, so 0x7 means any of them. The starting -1 is replaced by 4 when the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final com.google.android.material.button.MaterialButton button;

    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public ContactsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public ContactsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; its only slot, 0, holds the version LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
        );
        this.cardChatNow.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.button = (com.google.android.material.button.MaterialButton) bindings[1];
        this.button.setTag(null);
        this.cardContacts.setTag(null);
        this.contactsText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ie.evmeto.generated.callback.ClickListener(this, 2);
        mCallback3 = new ie.evmeto.generated.callback.ClickListener(this, 3);
        mCallback1 = new ie.evmeto.generated.callback.ClickListener(this, 1);
        mCallback4 = new ie.evmeto.generated.callback.ClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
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
        // Only variable id 4 is accepted; any other id returns false and changes nothing.
        if (4 == variableId) {
            setVm((ie.evmeto.contact.ContactsVM) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    public void setVm(@Nullable ie.evmeto.contact.ContactsVM Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the version LiveData; any other local field id returns false.
                return onChangeVmData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmData(androidx.lifecycle.MutableLiveData<java.lang.String> VmData, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the catch-all change notice, sets bit 1 so the next executeBindings
            // rereads the version value. Returning true reports that a rebind is needed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 1L;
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
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> vmVersion = null;
        java.lang.String vmDataGet = null;
        ie.evmeto.contact.ContactsVM vm = viewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                // read vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // read vm.getVersion()
                vmVersion = vm.getVersion();
            }
            // This runs even when vm or its version LiveData is null, so a LiveData from an
            // earlier view model stops being observed. For a non-null LiveData, later value
            // changes come back through onFieldChange.
            updateLiveDataRegistration(0, vmVersion);
            if (vmVersion != null) {
                // read vm.getVersion().getValue()
                vmDataGet = vmVersion.getValue();
            }
        }
        // 0x4 is set only by invalidateAll, so listeners are attached once after construction
        // rather than on each view-model change. They need no update because handleClick reads
        // viewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardChatNow.setOnClickListener(mCallback4);
            this.button.setOnClickListener(mCallback1);
            this.cardContacts.setOnClickListener(mCallback2);
            this.contactsText.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, vmDataGet);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 1 is the button and calls chatNow when a view model is set.
            case 1: {
                // localize variables for thread safety
                // vm
                ie.evmeto.contact.ContactsVM vm = viewModel;
                // vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.chatNow();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                ie.evmeto.contact.ContactsVM vm = viewModel;
                // vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                // Cases 2 and 3, the contacts card and the contacts text, both pass the contacts
                // text's current content to callUs, read at click time rather than from a bound
                // value.
                if (vmJavaLangObjectNull) {
                    // contactsText
                    android.widget.TextView contactsTextView = contactsText;
                    if (contactsTextView != null) {
                        // read contactsText.getText()
                        java.lang.CharSequence vmContactsTextGetText = contactsText.getText();

                        vm.callUs(vmContactsTextGetText);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                ie.evmeto.contact.ContactsVM vm = viewModel;
                // vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // contactsText
                    android.widget.TextView contactsTextView = contactsText;
                    if (contactsTextView != null) {
                        // read contactsText.getText()
                        java.lang.CharSequence vmContactsTextGetText = contactsText.getText();

                        vm.callUs(vmContactsTextGetText);
                    }
                }
                break;
            }
            // Case 4 is the chat-now card and has the same action as the button in case 1. Source
            // ids outside 1 to 4 match no case and have no effect.
            case 4: {
                // localize variables for thread safety
                // vm
                ie.evmeto.contact.ContactsVM vm = viewModel;
                // vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.chatNow();
                }
                break;
            }
        }
    }
}
