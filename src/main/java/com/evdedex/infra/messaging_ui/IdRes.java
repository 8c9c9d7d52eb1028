package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * View ids the conversation screen and its message rows look up.
 */
public final class IdRes {
    public static final int agentAvatarImage = R.id.evdx_ui_agent_avatar;
    public static final int agent_typing_indicator = R.id.evdx_ui_agent_typing;
    public static final int message_text = R.id.evdx_ui_message_text;
    public static final int message_timestamp = R.id.evdx_ui_message_timestamp;
    public static final int message_state = R.id.evdx_ui_message_state;
    public static final int message_view = R.id.evdx_ui_message_view;
    public static final int avatar_container = R.id.evdx_ui_avatar_container;
    public static final int message_list = R.id.evdx_ui_message_list;
    public static final int input_text = R.id.evdx_ui_input_text;
    public static final int send_button = R.id.evdx_ui_send_button;
}
