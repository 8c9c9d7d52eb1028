package com.evdedex.infra.ui;

import com.tmi.selfcare.R;

/**
 * String resource ids of the SDK's shared views.
 */
public final class UiStringIds {
    public static final int playDescription = R.string.evdx_ui_play_description;
    public static final int pauseDescription = R.string.evdx_ui_pause_description;
}
