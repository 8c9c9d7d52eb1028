/*
 * A text view that applies a typeface from its XML attributes during construction, using the same
 * shared helper as the custom button with its own styleable set.
 */
package com.evdedex.lp_structured_content.ui.customlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.StyleableAttrs;
import com.evdedex.lp_structured_content.utils.UIUtils;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {
    public static final String TAG = CustomTextView.class.getSimpleName();

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Final, so a subclass cannot override a method that runs from the constructor before its own
     * fields are set.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        UIUtils.applyTypefaceAttribute(this,context, attrs, StyleableAttrs.CustomTextView,StyleableAttrs.CustomTextView_typeface);
    }
}
