package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Menu resource ids of the message rows.
 */
public final class MenuIds {
    /**
     * Resource id of the menu layout, not of a menu item.
     */
    public static final int message_context_menu = R.menu.evdx_ui_message_context_menu;
}
