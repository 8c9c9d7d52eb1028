package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * String-array resource ids of the message rows.
 */
public final class ArrayIds {
    /**
     * Ids of string arrays; each is read as a whole array.
     */
    public static final int message_state_descriptions = R.array.evdx_ui_message_state_descriptions;
    public static final int message_state_labels = R.array.evdx_ui_message_state_labels;
}
