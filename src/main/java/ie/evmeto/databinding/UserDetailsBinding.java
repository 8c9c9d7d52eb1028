/*
 * Binds an AddressModel to a row with a title text and a value text. The title shows getFirst(),
 * and the value shows getSecond() passed through formatPhoneNumber, or an empty string when
 * getSecond() is null. setUserDetails stores the model in mUserDetails, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock and, when either bit is set, derives both texts from the current model.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tmi.selfcare.R;

import ie.evmeto.extension.PhoneNumberFormatterKt;
import ie.evmeto.personaldetails.model.AddressModel;

public class UserDetailsBinding extends ie.evmeto.databinding.LayoutUserDetailsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is located by id, at index 3 of the 4 slots; the root is at 0 and the two
        // text views are at 1 and 2.
        sViewsWithIds.put(R.id.imgUserDetailsUserForm, 3);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public UserDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public UserDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the model is not observed, so its later changes show only after it
        // is set again or the binding is invalidated.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        this.valueTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setUserDetails((AddressModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the name and the number then become null, bit 0x4 is chosen, the title is
     * set to null and the value text to an empty string.
     */
    @Override
    public void setUserDetails(@Nullable AddressModel userDetails) {
        this.mUserDetails = userDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
        // userDetails
        AddressModel userDetails = mUserDetails;
        // userDetails.getSecond() != null
        boolean userDetailsPhoneNumberNotNull = false;
        // userDetails.getSecond() != null ? formatPhoneNumber(userDetails.getSecond()) : ""
        String userDetailsPhoneText = null;
        // userDetails.getFirst()
        String userDetailsName;
        // userDetails.getSecond()
        String userDetailsPhoneNumber;

        if ((dirtyFlags & 0x3L) != 0) {
            if (userDetails != null) {
                userDetailsName = userDetails.getFirst();
                userDetailsPhoneNumber = userDetails.getSecond();
            } else {
                userDetailsPhoneNumber = null;
                userDetailsName = null;
            }
            // The result chooses the branch: bit 0x8 for a non-null number and 0x4 for a null one,
            // set only in the local copy.
            userDetailsPhoneNumberNotNull = (userDetailsPhoneNumber) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if(userDetailsPhoneNumberNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        } else {
            userDetailsPhoneNumber = null;
            userDetailsName = null;
        }

        // The formatter runs only when bit 0x8 was set above, which happens just for a non-null
        // number; for example, a model whose second value is null yields 0x4, so the formatter is
        // skipped and the value becomes an empty string.
        String formattedPhoneNumber = (dirtyFlags & 0x8L) != 0 ? PhoneNumberFormatterKt.formatPhoneNumber(userDetailsPhoneNumber) : null;
        if ((dirtyFlags & 0x3L) != 0) {
            userDetailsPhoneText = userDetailsPhoneNumberNotNull ? formattedPhoneNumber : "";
        }

        // Both texts are written whenever either tracked bit was set; the title gets getFirst() as
        // it is, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, userDetailsName);
            TextViewBindingAdapter.setText(this.valueTextView, userDetailsPhoneText);
        }
    }
    // 0x1: userDetails, 0x2: all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
