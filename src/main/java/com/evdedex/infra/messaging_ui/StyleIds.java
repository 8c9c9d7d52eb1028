/*
 * Names the dimension resources that the message rows use for stroke widths and text sizes. Six of
 * the names, every stroke width except the form bubble's, resolve to the agent bubble stroke
 * width, so changing that one dimension thickens all of those borders at once.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Dimension resource ids of the message rows.
 */
public final class StyleIds {
    public static final int agentBubbleStrokeWidth = R.dimen.evdx_ui_agent_bubble_stroke_width;
    public static final int singleEmojiTextSize = R.dimen.evdx_ui_single_emoji_text_size;
    public static final int doubleEmojiTextSize = R.dimen.evdx_ui_double_emoji_text_size;
    public static final int messageTextSize = R.dimen.evdx_ui_message_text_size;
    public static final int text_bubble_stroke_width = R.dimen.evdx_ui_agent_bubble_stroke_width;
    public static final int message_bubble_stroke_width = R.dimen.evdx_ui_agent_bubble_stroke_width;
    public static final int url_stroke_width = R.dimen.evdx_ui_agent_bubble_stroke_width;
    public static final int url_preview_border_width = R.dimen.evdx_ui_agent_bubble_stroke_width;
    /**
     * Only the form bubble has a stroke width dimension of its own.
     */
    public static final int form_bubble_stroke_width = R.dimen.evdx_ui_form_bubble_stroke_width;
    public static final int agent_structured_content_border_width = R.dimen.evdx_ui_agent_bubble_stroke_width;
}
