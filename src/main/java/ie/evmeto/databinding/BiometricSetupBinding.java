/*
 * Base binding for a biometric setup screen: it holds the header and description texts, two
 * images, an enable button, a not-now button, a Barrier and a bindable BiometricSetupVM. The
 * concrete binding reads the view model when either button is tapped.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.pin.biometricSetup.BiometricSetupVM;

public abstract class BiometricSetupBinding extends ViewDataBinding {
    /**
     * handleClick reads this field on each tap rather than at bind time, so a replacement takes
     * effect on the next click.
     */
    @Bindable
    public BiometricSetupVM mBiometricSetupVM;
    @NonNull
    public final Barrier buttonBarrier;
    @NonNull
    public final Button buttonEnable;
    @NonNull
    public final Button buttonNotNow;
    @NonNull
    public final ImageView imageBiometricSetup;
    @NonNull
    public final ImageView imageTMLogo;
    @NonNull
    public final TextView textBiometricSetupDescription;
    @NonNull
    public final TextView textBiometricSetupHeader;

    /**
     * Parameters are positional. The subclass passes its binding slots in this order, starting
     * with the barrier from slot 7.
     */
    public BiometricSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Barrier buttonBarrier, Button buttonEnable, Button buttonNotNow,
                                    ImageView imageBiometricSetup, ImageView imageTMLogo, TextView textBiometricSetupDescription,
                                    TextView textBiometricSetupHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBarrier = buttonBarrier;
        this.buttonEnable = buttonEnable;
        this.buttonNotNow = buttonNotNow;
        this.imageBiometricSetup = imageBiometricSetup;
        this.imageTMLogo = imageTMLogo;
        this.textBiometricSetupDescription = textBiometricSetupDescription;
        this.textBiometricSetupHeader = textBiometricSetupHeader;
    }
}
