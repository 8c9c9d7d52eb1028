package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Layout resource ids of the conversation screen and its message rows.
 */
public final class LayoutIds {
    public static final int conversation = R.layout.evdx_ui_conversation;
    public static final int consumer_message = R.layout.evdx_ui_consumer_message;
    public static final int agent_message = R.layout.evdx_ui_agent_message;
    public static final int simple_text = R.layout.evdx_ui_simple_text;
    public static final int agent_file_message = R.layout.evdx_ui_agent_file_message;
    public static final int consumer_file_message = R.layout.evdx_ui_consumer_file_message;
    public static final int voice_message = R.layout.evdx_ui_voice_message;
}
