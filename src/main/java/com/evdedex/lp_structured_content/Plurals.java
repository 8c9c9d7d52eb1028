package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Plurals resource id of the quick-replies summary.
 */
public final class Plurals {

    /**
     * Same id as the app's R.plurals.lp_sc_number_of_actions, so renaming that plural breaks this
     * constant.
     */
    public static final int number_of_actions = R.plurals.lp_sc_number_of_actions;
}
