package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.clubcard.model.CardItem;

/**
 * Base for a club card item layout. The three views are non-null and fixed at construction;
 * mClubcard is public and not final, so it can be replaced later.
 */
public abstract class ClubcardCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @Bindable
    public CardItem mClubcard;

    public ClubcardCardBaseBinding(
            Object _bindingComponent, View _root, int _localFieldCount, MaterialButton button,
            ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
    }
}
