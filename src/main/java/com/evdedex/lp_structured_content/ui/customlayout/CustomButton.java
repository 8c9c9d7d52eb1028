/*
 * A button that applies a typeface from its XML attributes during construction, passing this
 * button's styleable set and index to a shared UI helper.
 */
package com.evdedex.lp_structured_content.ui.customlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.evdedex.lp_structured_content.StyleableAttrs;
import com.evdedex.lp_structured_content.utils.UIUtils;

public class CustomButton extends androidx.appcompat.widget.AppCompatButton {

    public static final String TAG = CustomButton.class.getSimpleName();

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context,attrs);
    }

    /**
     * Final, so a subclass cannot override a method that runs from the constructor.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        UIUtils.applyTypefaceAttribute(this,context, attrs, StyleableAttrs.CustomButton,StyleableAttrs.CustomButton_typeface);
    }

}
