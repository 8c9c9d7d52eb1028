package com.evdedex.lp_structured_content;

/**
 * The constant's name spells its value in hexadecimal; keep the two in step.
 */
public final class LayoutRes2 {

    public static final int RES_7F110005 = 2131820549;
}
