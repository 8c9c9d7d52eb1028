/*
 * Names the view ids that the conversation screen and its message rows pass to findViewById, each
 * mapped onto an id from the app's generated R class. Some names are aliases of one id, and a
 * lookup runs inside a single inflated view. So two names with the same id find the same view in
 * that view, and a layout should hold each id only once.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * View ids the conversation screen and its message rows look up.
 */
public final class IdRes {
    /**
     * agentAvatarImage, message_avatar and cobrowse_avatar all name the same agent avatar id. Any
     * row layout that wants an avatar found under any of these names declares that one id.
     */
    public static final int agentAvatarImage = R.id.evdx_ui_agent_avatar;
    public static final int agent_typing_indicator = R.id.evdx_ui_agent_typing;
    public static final int message_text = R.id.evdx_ui_message_text;
    public static final int message_timestamp = R.id.evdx_ui_message_timestamp;
    public static final int message_state = R.id.evdx_ui_message_state;
    public static final int message_view = R.id.evdx_ui_message_view;
    public static final int avatar_container = R.id.evdx_ui_avatar_container;
    /**
     * ConversationFragment reads message_list, input_text and send_button from the inflated
     * conversation layout, so that layout must contain all three ids.
     */
    public static final int message_list = R.id.evdx_ui_message_list;
    public static final int input_text = R.id.evdx_ui_input_text;
    public static final int send_button = R.id.evdx_ui_send_button;
    public static final int message_avatar = R.id.evdx_ui_agent_avatar;
    public static final int share_file_item = R.id.evdx_ui_share_file_item;
    public static final int copy_link_item = R.id.evdx_ui_copy_link_item;
    public static final int copy_text_item = R.id.evdx_ui_copy_text_item;
    public static final int collapsible_spacer = R.id.evdx_ui_collapsible_spacer;
    public static final int secondary_view = R.id.evdx_ui_secondary_view;
    public static final int load_more_progress = R.id.evdx_ui_load_more_progress;
    public static final int toolbar_title = R.id.evdx_ui_toolbar_title;
    public static final int message_status_text = R.id.evdx_ui_message_status_text;
    public static final int message_status_icon = R.id.evdx_ui_message_status_icon;
    public static final int message_error_icon = R.id.evdx_ui_message_error_icon;
    /**
     * From here the URL preview ids come in pairs under two naming styles. url_progress_bar and
     * url_preview_progress, url_description and url_preview_description, url_title and
     * url_preview_title, url_content_layout and url_preview_container, and url_site_name and
     * url_preview_site_name each resolve to the same id.
     */
    public static final int url_preview_image = R.id.evdx_ui_url_preview_image;
    public static final int url_progress_bar = R.id.evdx_ui_url_preview_progress;
    public static final int url_description = R.id.evdx_ui_url_preview_description;
    public static final int url_title = R.id.evdx_ui_url_preview_title;
    public static final int url_content_layout = R.id.evdx_ui_url_preview_container;
    public static final int url_site_name = R.id.evdx_ui_url_preview_site_name;
    public static final int url_preview_progress = R.id.evdx_ui_url_preview_progress;
    public static final int url_preview_description = R.id.evdx_ui_url_preview_description;
    public static final int url_preview_title = R.id.evdx_ui_url_preview_title;
    public static final int url_preview_site_name = R.id.evdx_ui_url_preview_site_name;
    public static final int url_preview_container = R.id.evdx_ui_url_preview_container;
    /**
     * form_status_icon and form_state_icon are distinct ids, so a form row layout can hold both a
     * status icon and a state icon.
     */
    public static final int form_status_icon = R.id.evdx_ui_form_status_icon;
    public static final int form_state_icon = R.id.evdx_ui_form_state_icon;
    public static final int form_status_container = R.id.evdx_ui_form_status_container;
    public static final int form_arrow_icon = R.id.evdx_ui_form_arrow_icon;
    public static final int form_title = R.id.evdx_ui_form_title;
    public static final int form_action_button = R.id.evdx_ui_form_action_button;
    public static final int structured_content_container = R.id.evdx_ui_structured_content_container;
    public static final int structured_content_root = R.id.evdx_ui_structured_content_root;
    public static final int cobrowse_avatar = R.id.evdx_ui_agent_avatar;
    public static final int cobrowse_join_button = R.id.evdx_ui_cobrowse_join_button;
    public static final int cobrowse_decline_button = R.id.evdx_ui_cobrowse_decline_button;
    public static final int cobrowse_middle_card = R.id.evdx_ui_cobrowse_middle_card;
    public static final int cobrowse_top_card = R.id.evdx_ui_cobrowse_top_card;
    public static final int cobrowse_status_text = R.id.evdx_ui_cobrowse_status_text;
    public static final int cobrowse_icon = R.id.evdx_ui_cobrowse_icon;
    public static final int cobrowse_bottom_card = R.id.evdx_ui_cobrowse_bottom_card;
    public static final int file_thumbnail = R.id.evdx_ui_file_thumbnail;
    public static final int file_icon = R.id.evdx_ui_file_icon;
    /**
     * fileStatusImage is a separate view from file_icon and file_thumbnail, so a file row can show
     * its download or failed state beside the file type icon.
     */
    public static final int fileStatusImage = R.id.evdx_ui_file_status;
    public static final int file_preview = R.id.evdx_ui_file_preview;
    public static final int file_container = R.id.evdx_ui_file_container;
    /**
     * The voice ids cover the play button, progress bar and duration text of one voice message
     * row.
     */
    public static final int voicePlayButton = R.id.evdx_ui_voice_play_button;
    public static final int voiceProgressBar = R.id.evdx_ui_voice_progress;
    public static final int voiceDurationText = R.id.evdx_ui_voice_duration;
}
