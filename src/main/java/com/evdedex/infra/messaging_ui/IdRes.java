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
    public static final int file_thumbnail = R.id.evdx_ui_file_thumbnail;
    public static final int file_icon = R.id.evdx_ui_file_icon;
    public static final int fileStatusImage = R.id.evdx_ui_file_status;
    public static final int file_preview = R.id.evdx_ui_file_preview;
    public static final int file_container = R.id.evdx_ui_file_container;
    public static final int voicePlayButton = R.id.evdx_ui_voice_play_button;
    public static final int voiceProgressBar = R.id.evdx_ui_voice_progress;
    public static final int voiceDurationText = R.id.evdx_ui_voice_duration;
}
