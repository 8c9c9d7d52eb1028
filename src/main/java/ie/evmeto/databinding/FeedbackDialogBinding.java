package ie.evmeto.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Dialog binding with two buttons, a rating bar and a text view; item is untyped, so any bound
 * value must be cast by its user.
 */
public abstract class FeedbackDialogBinding extends ViewDataBinding {
    @Bindable
    public Object item;
    @NonNull
    public final MaterialButton positiveButton;
    @NonNull
    public final MaterialButton negativeButton;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView feedbackText;

    public FeedbackDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            MaterialButton positiveButton, MaterialButton negativeButton,
            RatingBar ratingBar, TextView feedbackText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.ratingBar = ratingBar;
        this.feedbackText = feedbackText;
    }
}
