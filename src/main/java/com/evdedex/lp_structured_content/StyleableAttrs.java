/*
 * Re-exports the app's styleable arrays and lp_sc_typeface indices for CustomButton and
 * CustomTextView; each index is a position in the TypedArray obtained with its array, not a
 * resource id.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Styleable attributes of CustomButton and CustomTextView.
 */
public final class StyleableAttrs {

    public static final int[] CustomButton = R.styleable.LpScCustomButton;
    public static final int CustomButton_typeface = R.styleable.LpScCustomButton_lp_sc_typeface;
    public static final int[] CustomTextView = R.styleable.LpScCustomTextView;
    public static final int CustomTextView_typeface = R.styleable.LpScCustomTextView_lp_sc_typeface;
}
