/*
 * Names the string resources that the conversation screen and message rows use for labels, states
 * and accessibility text, mapped from the app's generated R class. Several names are aliases of
 * one string.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * String resource ids of the conversation screen and its message rows.
 */
public final class StringIds {
    /**
     * agentSays, agent_message_label, accessibility_agent and agent_message_accessibility_label
     * all resolve to the same agent-says string. Editing that string changes every place that
     * reads any of the four names.
     */
    public static final int agentSays = R.string.evdx_ui_agent_says;
    public static final int linksHint = R.string.evdx_ui_links_hint;
    public static final int messageStatus = R.string.evdx_ui_message_status;
    /**
     * The state strings give the text form of a message's delivery state.
     */
    public static final int state_pending = R.string.evdx_ui_state_pending;
    public static final int state_sent = R.string.evdx_ui_state_sent;
    public static final int state_read = R.string.evdx_ui_state_read;
    public static final int conversation_resolved = R.string.evdx_ui_conversation_resolved;
    public static final int state_error = R.string.evdx_ui_state_error;
    public static final int agent_message_label = R.string.evdx_ui_agent_says;
    public static final int message_time_label = R.string.evdx_ui_message_time_label;
    /**
     * accessibility_sender and consumer_sender_label share one string.
     */
    public static final int accessibility_sender = R.string.evdx_ui_accessibility_sender;
    public static final int accessibility_error_message = R.string.evdx_ui_accessibility_error_message;
    public static final int accessibility_tap_to_retry = R.string.evdx_ui_accessibility_tap_to_retry;
    public static final int accessibility_tap_link = R.string.evdx_ui_accessibility_tap_link;
    public static final int accessibility_agent = R.string.evdx_ui_agent_says;
    public static final int consumer_message_accessibility_label = R.string.evdx_ui_consumer_message_label;
    public static final int consumer_sender_label = R.string.evdx_ui_accessibility_sender;
    public static final int message_error_action_label = R.string.evdx_ui_message_error_action;
    /**
     * The form status strings cover ready, aborted, viewed, expired and submitted.
     * form_submitted_format is a separate formatted string used for submission text.
     */
    public static final int form_status_ready = R.string.evdx_ui_form_status_ready;
    public static final int form_status_aborted = R.string.evdx_ui_form_status_aborted;
    public static final int form_status_viewed = R.string.evdx_ui_form_status_viewed;
    public static final int form_status_expired = R.string.evdx_ui_form_status_expired;
    public static final int form_status_submitted = R.string.evdx_ui_form_status_submitted;
    public static final int accessibility_message_prefix = R.string.evdx_ui_accessibility_message_prefix;
    /**
     * message_status_read aliases state_read, but message_status_received has its own string, so
     * the received state and the sent state read differently.
     */
    public static final int message_status_read = R.string.evdx_ui_state_read;
    public static final int message_status_received = R.string.evdx_ui_state_received;
    public static final int form_submission_failed = R.string.evdx_ui_form_submission_failed;
    public static final int form_validation_failed = R.string.evdx_ui_form_validation_failed;
    public static final int form_submitted_format = R.string.evdx_ui_form_submitted_format;
    public static final int agent_message_accessibility_label = R.string.evdx_ui_agent_says;
    public static final int structured_content_error = R.string.evdx_ui_structured_content_error;
    /**
     * There are separate invite and joined strings for video and for voice co-browse, four in all.
     */
    public static final int cobrowse_video_invite = R.string.evdx_ui_cobrowse_video_invite;
    public static final int cobrowse_voice_invite = R.string.evdx_ui_cobrowse_voice_invite;
    public static final int cobrowse_video_joined = R.string.evdx_ui_cobrowse_video_joined;
    public static final int cobrowse_voice_joined = R.string.evdx_ui_cobrowse_voice_joined;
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
