/*
 * Declares an abstract ViewDataBinding that exposes twelve MaterialButton views as public final
 * fields, one for each key position from first to twelfth. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding, then stores each button argument
 * in its matching field, so a subclass must pass the buttons in key order. No bindable variable is
 * declared here.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonGridBindingBase extends ViewDataBinding {
    
    /**
     * Argument order decides which field each button lands in: the first button argument becomes
     * firstKeyButton and the twelfth becomes twelfthKeyButton, so swapping two arguments swaps the
     * keys with no error.
     */
    public ButtonGridBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton btnFirstKey
        , MaterialButton btnSecondKey
        , MaterialButton btnThirdKey
        , MaterialButton btnFourthKey
        , MaterialButton btnFifthKey
        , MaterialButton btnSixthKey
        , MaterialButton btnSeventhKey
        , MaterialButton btnEighthKey
        , MaterialButton btnNinthKey
        , MaterialButton btnTenthKey
        , MaterialButton btnEleventhKey
        , MaterialButton btnTwelfthKey
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstKeyButton = btnFirstKey;
        this.secondKeyButton = btnSecondKey;
        this.thirdKeyButton = btnThirdKey;
        this.fourthKeyButton = btnFourthKey;
        this.fifthKeyButton = btnFifthKey;
        this.sixthKeyButton = btnSixthKey;
        this.seventhKeyButton = btnSeventhKey;
        this.eighthKeyButton = btnEighthKey;
        this.ninthKeyButton = btnNinthKey;
        this.tenthKeyButton = btnTenthKey;
        this.eleventhKeyButton = btnEleventhKey;
        this.twelfthKeyButton = btnTwelfthKey;
    }
    /**
     * Every field is final and assigned once in the constructor, so these references stay fixed
     * for the life of the binding.
     */
    @NonNull
    public final MaterialButton firstKeyButton;
    @NonNull
    public final MaterialButton secondKeyButton;
    @NonNull
    public final MaterialButton thirdKeyButton;
    @NonNull
    public final MaterialButton fourthKeyButton;
    @NonNull
    public final MaterialButton fifthKeyButton;
    @NonNull
    public final MaterialButton sixthKeyButton;
    @NonNull
    public final MaterialButton seventhKeyButton;
    @NonNull
    public final MaterialButton eighthKeyButton;
    @NonNull
    public final MaterialButton ninthKeyButton;
    @NonNull
    public final MaterialButton tenthKeyButton;
    @NonNull
    public final MaterialButton eleventhKeyButton;
    @NonNull
    public final MaterialButton twelfthKeyButton;
   

   
}
