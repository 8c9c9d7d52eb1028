/*
 * Holds fixed references to the seven views of the PIN set-up prompt, plus the nullable view model
 * mViewModel. The views are two buttons, two images, two texts and a ConstraintLayout barrier.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import ie.evmeto.pin.pinSetup.PinSetupVM;

/**
 * Base holder for the PIN set-up prompt layout (fragment_pin_setup); PinSetupBindingImpl maps the views and applies the bindings.
 */
public abstract class PinSetupBinding extends ViewDataBinding {

    /**
     * buttonFirst and buttonSecond are plain Buttons, unlike the TextView buttons of the PIN
     * layout. Each argument is stored as passed.
     */
    public PinSetupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier buttonBarrier
        , Button buttonFirst
        , Button buttonSecond
        , ImageView imageBiometricSetup
        , ImageView imageTMLogo
        , TextView textBiometricSetupDescription
        , TextView textBiometricSetupHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBarrier = buttonBarrier;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.imageBiometricSetup = imageBiometricSetup;
        this.imageTMLogo = imageTMLogo;
        this.textBiometricSetupDescription = textBiometricSetupDescription;
        this.textBiometricSetupHeader = textBiometricSetupHeader;
    }

    /**
     * The Barrier is a ConstraintLayout helper positioned from the views it references. It draws
     * nothing itself, so it is held only for layout use.
     */
    @NonNull
    public final Barrier buttonBarrier;
    @NonNull
    public final Button buttonFirst;
    @NonNull
    public final Button buttonSecond;
    @NonNull
    public final ImageView imageBiometricSetup;
    @NonNull
    public final ImageView imageTMLogo;
    @NonNull
    public final TextView textBiometricSetupDescription;
    @NonNull
    public final TextView textBiometricSetupHeader;
    /**
     * This is null until set, and a direct assignment does not refresh the views.
     */
    @Bindable
    @Nullable
    public PinSetupVM mViewModel;
}
