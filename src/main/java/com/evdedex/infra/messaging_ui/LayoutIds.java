/*
 * Names the layout resources that are inflated for the conversation screen and for each kind of
 * message row, drawn from the app's generated R class. Unlike the other id holders, each field
 * here points at a distinct layout.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Layout resource ids of the conversation screen and its message rows.
 */
public final class LayoutIds {
    /**
     * ConversationFragment.onCreateView inflates this layout. It must hold the message_list,
     * input_text and send_button ids.
     */
    public static final int conversation = R.layout.evdx_ui_conversation;
    public static final int consumer_message = R.layout.evdx_ui_consumer_message;
    public static final int agent_message = R.layout.evdx_ui_agent_message;
    public static final int simple_text = R.layout.evdx_ui_simple_text;
    public static final int agent_url_message = R.layout.evdx_ui_agent_url_message;
    public static final int consumer_url_message = R.layout.evdx_ui_consumer_url_message;
    public static final int form_invitation = R.layout.evdx_ui_form_invitation;
    public static final int form_submission = R.layout.evdx_ui_form_submission;
    public static final int agent_structured_content = R.layout.evdx_ui_agent_structured_content;
    public static final int structured_content_error_text = R.layout.evdx_ui_structured_content_error_text;
    public static final int cobrowse_message = R.layout.evdx_ui_cobrowse_message;
    public static final int agent_file_message = R.layout.evdx_ui_agent_file_message;
    public static final int consumer_file_message = R.layout.evdx_ui_consumer_file_message;
    public static final int voice_message = R.layout.evdx_ui_voice_message;
}
