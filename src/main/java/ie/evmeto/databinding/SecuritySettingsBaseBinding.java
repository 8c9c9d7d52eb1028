/*
 * Holds fixed references to the eight views of the security settings layout (a material card, an
 * image, a switch and five text views), plus the nullable view model mViewModel. The view fields
 * are set once in the constructor, and only the view model reference changes later.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ie.evmeto.security.SecuritySettingsVM;

/**
 * Base holder for the security settings layout (fragment_security_settings); SecuritySettingsBinding maps the views and applies the bindings.
 */
public abstract class SecuritySettingsBaseBinding extends ViewDataBinding {

    /**
     * changePinText, createPinText and removePinText are adjacent TextView parameters, in that
     * order. Swapping any of them compiles but wires the wrong view.
     */
    public SecuritySettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView cardBiometrics
        , ImageView imageBiometrics
        , SwitchMaterial biometricSwitch
        , TextView textBiometricVerification
        , TextView changePinText
        , TextView createPinText
        , TextView removePinText
        , TextView textSettingsHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBiometrics = cardBiometrics;
        this.imageBiometrics = imageBiometrics;
        this.biometricSwitch = biometricSwitch;
        this.textBiometricVerification = textBiometricVerification;
        this.changePinText = changePinText;
        this.createPinText = createPinText;
        this.removePinText = removePinText;
        this.textSettingsHeader = textSettingsHeader;
    }

    @NonNull
    public final MaterialCardView cardBiometrics;
    @NonNull
    public final ImageView imageBiometrics;
    /**
     * biometricSwitch is a SwitchMaterial, so its checked state and change listener live on the
     * view itself.
     */
    @NonNull
    public final SwitchMaterial biometricSwitch;
    @NonNull
    public final TextView textBiometricVerification;
    @NonNull
    public final TextView changePinText;
    @NonNull
    public final TextView createPinText;
    @NonNull
    public final TextView removePinText;
    @NonNull
    public final TextView textSettingsHeader;
    /**
     * A direct write to mViewModel schedules no rebind, so the views keep showing the previous
     * model.
     */
    @Bindable
    @Nullable
    public SecuritySettingsVM mViewModel;
}
