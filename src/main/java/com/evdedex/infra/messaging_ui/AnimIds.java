package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Animation resource ids of the message rows.
 */
public final class AnimIds {
    /**
     * Holds the resource id of the animation, not the animation itself.
     */
    public static final int fileFailedAnimation = R.anim.evdx_ui_file_failed;
}
