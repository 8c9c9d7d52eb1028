/*
 * Holds an image view and a text view for one row, plus the nullable MoreHeaderItem named details
 * that is bound with them.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import ie.evmeto.more.model.MoreHeaderItem;

/**
 * Base holder for the add-new-account row (item_user_add_new_account); UserDetailsBindingImpl maps the views.
 */
public abstract class MoreItemBinding extends ViewDataBinding {

    /**
     * Only two views are held, and the caller must pass them in this order: image first, then
     * text.
     */
    public MoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgUserDetailsUserForm
        , TextView txtUserDetailsFirstAndLastName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgUserDetailsUserForm = imgUserDetailsUserForm;
        this.txtUserDetailsFirstAndLastName = txtUserDetailsFirstAndLastName;
    }

    @NonNull
    public final ImageView imgUserDetailsUserForm;
    @NonNull
    public final TextView txtUserDetailsFirstAndLastName;
    /**
     * details may be null, and a direct write to it schedules no rebind.
     */
    @Bindable
    @Nullable
    public MoreHeaderItem details;
}
