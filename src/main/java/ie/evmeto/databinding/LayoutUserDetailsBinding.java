/*
 * Abstract holder for a user details row: an image view, title and value text views, and a
 * bindable AddressModel that each subclass must be able to set.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.personaldetails.model.AddressModel;

public abstract class LayoutUserDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView valueTextView;

    @Bindable
    public AddressModel mUserDetails;

    public LayoutUserDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView imageView, TextView titleTextView, TextView valueTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleTextView = titleTextView;
        this.valueTextView = valueTextView;
    }

    /**
     * Each subclass decides how the AddressModel reaches the three views; the constructor only
     * stores them.
     */
    public abstract void setUserDetails(@Nullable AddressModel userDetails);
}
