/*
 * Gives the message rows named access to drawable ids from the app's generated R class, so row
 * code reads these fields instead of resource names. Several names are aliases of one drawable, so
 * redrawing that resource changes every alias at once, while repointing one field changes only the
 * rows that read that field.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Drawable resource ids of the message rows.
 */
public final class DrawableIds {
    /**
     * agentAvatarPlaceholder, defaultAgentAvatar, message_avatar_icon and agent_avatar_placeholder
     * all resolve to the same avatar placeholder drawable, so each of them shows the same image
     * until one is pointed elsewhere.
     */
    public static final int agentAvatarPlaceholder = R.drawable.evdx_ui_avatar_placeholder;
    public static final int defaultAgentAvatar = R.drawable.evdx_ui_avatar_placeholder;
    /**
     * The typing drawable is what a progress bar in a row shows.
     */
    public static final int progress_bar_image = R.drawable.evdx_ui_typing;
    public static final int message_avatar_icon = R.drawable.evdx_ui_avatar_placeholder;
    public static final int message_status_sent = R.drawable.evdx_ui_status_sent;
    public static final int message_status_received = R.drawable.evdx_ui_status_received;
    public static final int message_status_read = R.drawable.evdx_ui_status_read;
    public static final int message_status_pending = R.drawable.evdx_ui_status_pending;
    public static final int url_bubble_with_preview = R.drawable.evdx_ui_url_bubble_with_preview;
    /**
     * A URL bubble with no preview uses the plain bubble drawable, not a URL-specific one. Only
     * the preview case has its own shape.
     */
    public static final int url_bubble_without_preview = R.drawable.evdx_ui_bubble;
    public static final int consumer_bubble_plain = R.drawable.evdx_ui_consumer_bubble;
    public static final int consumer_bubble_with_preview = R.drawable.evdx_ui_consumer_bubble_with_preview;
    public static final int image_placeholder = R.drawable.evdx_ui_image_placeholder;
    public static final int form_status_aborted = R.drawable.evdx_ui_form_status_aborted;
    public static final int form_status_closed = R.drawable.evdx_ui_form_status_closed;
    public static final int form_status_submitted = R.drawable.evdx_ui_form_status_submitted;
    public static final int form_state_icon_closed = R.drawable.evdx_ui_form_state_icon_closed;
    public static final int form_state_icon_ready = R.drawable.evdx_ui_form_state_icon_ready;
    public static final int form_progress_spinner = R.drawable.evdx_ui_form_progress_spinner;
    public static final int structured_content_error_background = R.drawable.evdx_ui_structured_content_error_background;
    public static final int agent_avatar_placeholder = R.drawable.evdx_ui_avatar_placeholder;
    public static final int cobrowse_join_icon = R.drawable.evdx_ui_cobrowse_join_icon;
    public static final int cobrowse_accept_icon = R.drawable.evdx_ui_cobrowse_accept_icon;
    public static final int cobrowse_decline_icon = R.drawable.evdx_ui_cobrowse_decline_icon;
    public static final int cobrowse_decline_alt_icon = R.drawable.evdx_ui_cobrowse_decline_alt_icon;
    public static final int cobrowse_video_icon = R.drawable.evdx_ui_cobrowse_video_icon;
    public static final int cobrowse_voice_icon = R.drawable.evdx_ui_cobrowse_voice_icon;
    /**
     * voiceDownloadIcon below shares this download drawable, so voice and file rows show the same
     * download icon.
     */
    public static final int file_download_icon = R.drawable.evdx_ui_file_download;
    public static final int voiceDownloadIcon = R.drawable.evdx_ui_file_download;
    public static final int file_not_started_icon = R.drawable.evdx_ui_file_not_started;
    public static final int fileFailedIcon = R.drawable.evdx_ui_file_failed;
    public static final int progressSpinner = R.drawable.evdx_ui_progress_spinner;
    /**
     * Each file type has two names on one drawable, file_type_x and file_x_icon. The pairs are
     * pdf, docx, pptx, xlsx and default. To give one of the two names a different icon, repoint
     * only that field.
     */
    public static final int file_type_pdf = R.drawable.evdx_ui_file_pdf;
    public static final int file_pdf_icon = R.drawable.evdx_ui_file_pdf;
    public static final int file_type_docx = R.drawable.evdx_ui_file_docx;
    public static final int file_docx_icon = R.drawable.evdx_ui_file_docx;
    public static final int file_type_pptx = R.drawable.evdx_ui_file_pptx;
    public static final int file_pptx_icon = R.drawable.evdx_ui_file_pptx;
    public static final int file_type_xlsx = R.drawable.evdx_ui_file_xlsx;
    public static final int file_xlsx_icon = R.drawable.evdx_ui_file_xlsx;
    public static final int file_type_default = R.drawable.evdx_ui_file_default;
    public static final int file_default_icon = R.drawable.evdx_ui_file_default;
    /**
     * file_placeholder and image_placeholder are separate drawables, so file and image rows can
     * show different placeholders while content is missing.
     */
    public static final int file_placeholder = R.drawable.evdx_ui_file_placeholder;
    public static final int image_preview_error = R.drawable.evdx_ui_image_preview_error;
    /**
     * playIcon and pauseIcon are separate drawables, so a player row switches between them itself
     * as it starts and stops.
     */
    public static final int playIcon = R.drawable.evdx_ui_play;
    public static final int pauseIcon = R.drawable.evdx_ui_pause;
}
