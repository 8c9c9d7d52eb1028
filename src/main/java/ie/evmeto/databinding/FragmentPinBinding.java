/*
 * Holds fixed references to the eight views of the PIN layout, including a PIN entry view and a
 * PIN keyboard, plus the nullable view model. firstButton and secondButton are plain TextViews, so
 * only TextView and View methods are available on them.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.pin.PinViewModel;
import ie.evmeto.view.PinEntryView;
import ie.evmeto.view.PinKeyboard;

/**
 * Base holder for the PIN layout (fragment_pin); PinBinding maps the views and applies the
 * bindings.
 */
public abstract class FragmentPinBinding extends ViewDataBinding {

    /**
     * The parameters are not grouped by role: secondButton comes fourth and firstButton comes
     * last. Both are TextViews, like errorText and the two header texts, so a misplaced argument
     * compiles silently.
     */
    public FragmentPinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageTMLogo
        , PinEntryView pinEntryView
        , PinKeyboard pinKeyboard
        , TextView secondButton
        , TextView errorText
        , TextView textPinDescription
        , TextView textPinHeader
        , TextView firstButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTMLogo = imageTMLogo;
        this.pinEntryView = pinEntryView;
        this.pinKeyboard = pinKeyboard;
        this.secondButton = secondButton;
        this.errorText = errorText;
        this.textPinDescription = textPinDescription;
        this.textPinHeader = textPinHeader;
        this.firstButton = firstButton;
    }

    @NonNull
    public final ImageView imageTMLogo;
    @NonNull
    public final PinEntryView pinEntryView;
    @NonNull
    public final PinKeyboard pinKeyboard;
    @NonNull
    public final TextView secondButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView textPinDescription;
    @NonNull
    public final TextView textPinHeader;
    @NonNull
    public final TextView firstButton;
    /**
     * This is a nullable plain field, and assigning it directly does not refresh the views.
     */
    @Bindable
    @Nullable
    public PinViewModel viewModel;
}
