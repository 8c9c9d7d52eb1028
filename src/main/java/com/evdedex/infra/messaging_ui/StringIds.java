package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * String resource ids of the conversation screen and its message rows.
 */
public final class StringIds {
    public static final int agentSays = R.string.evdx_ui_agent_says;
    public static final int linksHint = R.string.evdx_ui_links_hint;
    public static final int messageStatus = R.string.evdx_ui_message_status;
    public static final int state_pending = R.string.evdx_ui_state_pending;
    public static final int state_sent = R.string.evdx_ui_state_sent;
    public static final int state_read = R.string.evdx_ui_state_read;
    public static final int conversation_resolved = R.string.evdx_ui_conversation_resolved;
    public static final int state_error = R.string.evdx_ui_state_error;
    public static final int agent_message_label = R.string.evdx_ui_agent_says;
    public static final int message_time_label = R.string.evdx_ui_message_time_label;
    public static final int accessibility_sender = R.string.evdx_ui_accessibility_sender;
    public static final int accessibility_error_message = R.string.evdx_ui_accessibility_error_message;
    public static final int accessibility_tap_to_retry = R.string.evdx_ui_accessibility_tap_to_retry;
    public static final int accessibility_tap_link = R.string.evdx_ui_accessibility_tap_link;
    public static final int accessibility_message_prefix = R.string.evdx_ui_accessibility_message_prefix;
    public static final int agent_image_message = R.string.evdx_ui_agent_image_message;
    public static final int agent_file_message = R.string.evdx_ui_agent_file_message;
    public static final int file_message_label = R.string.evdx_ui_file_message_label;
    public static final int document_label = R.string.evdx_ui_document_label;
    public static final int image_label = R.string.evdx_ui_image_label;
    public static final int file_action_label = R.string.evdx_ui_file_action_label;
    public static final int whoSays = R.string.evdx_ui_who_says;
    public static final int owner = R.string.evdx_ui_owner;
    public static final int voiceMessage = R.string.evdx_ui_voice_message;
}
