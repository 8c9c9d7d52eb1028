package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Drawable resource ids of the message rows.
 */
public final class DrawableIds {
    public static final int agentAvatarPlaceholder = R.drawable.evdx_ui_avatar_placeholder;
    public static final int defaultAgentAvatar = R.drawable.evdx_ui_avatar_placeholder;
    public static final int progress_bar_image = R.drawable.evdx_ui_typing;
    public static final int message_avatar_icon = R.drawable.evdx_ui_avatar_placeholder;
    public static final int message_status_sent = R.drawable.evdx_ui_status_sent;
    public static final int message_status_received = R.drawable.evdx_ui_status_received;
    public static final int message_status_read = R.drawable.evdx_ui_status_read;
    public static final int message_status_pending = R.drawable.evdx_ui_status_pending;
    public static final int image_placeholder = R.drawable.evdx_ui_image_placeholder;
    public static final int structured_content_error_background = R.drawable.evdx_ui_structured_content_error_background;
    public static final int agent_avatar_placeholder = R.drawable.evdx_ui_avatar_placeholder;
    public static final int cobrowse_join_icon = R.drawable.evdx_ui_cobrowse_join_icon;
    public static final int cobrowse_accept_icon = R.drawable.evdx_ui_cobrowse_accept_icon;
    public static final int cobrowse_decline_icon = R.drawable.evdx_ui_cobrowse_decline_icon;
    public static final int cobrowse_decline_alt_icon = R.drawable.evdx_ui_cobrowse_decline_alt_icon;
    public static final int cobrowse_video_icon = R.drawable.evdx_ui_cobrowse_video_icon;
    public static final int cobrowse_voice_icon = R.drawable.evdx_ui_cobrowse_voice_icon;
}
