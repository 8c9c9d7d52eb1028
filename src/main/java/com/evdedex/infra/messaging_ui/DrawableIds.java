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
    public static final int file_download_icon = R.drawable.evdx_ui_file_download;
    public static final int voiceDownloadIcon = R.drawable.evdx_ui_file_download;
    public static final int file_not_started_icon = R.drawable.evdx_ui_file_not_started;
    public static final int fileFailedIcon = R.drawable.evdx_ui_file_failed;
    public static final int progressSpinner = R.drawable.evdx_ui_progress_spinner;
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
    public static final int file_placeholder = R.drawable.evdx_ui_file_placeholder;
    public static final int image_preview_error = R.drawable.evdx_ui_image_preview_error;
    public static final int playIcon = R.drawable.evdx_ui_play;
    public static final int pauseIcon = R.drawable.evdx_ui_pause;
}
