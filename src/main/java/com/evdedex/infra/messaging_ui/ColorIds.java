/*
 * Maps the colour names message rows use onto colour resources. Many names share one resource, so
 * several parts of a row follow the same colour setting. Markdown, text bubble and structured
 * content names reuse the agent bubble colours. The message_* names mostly reuse the consumer
 * ones.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Colour resource ids of the message rows.
 */
public final class ColorIds {
    /**
     * The agent bubble set: stroke, background, text, timestamp and link. Later names reuse these
     * five.
     */
    public static final int agentBubbleStrokeColor = R.color.evdx_ui_agent_bubble_stroke;
    public static final int agentBubbleBackgroundColor = R.color.evdx_ui_agent_bubble_background;
    public static final int agentBubbleTextColor = R.color.evdx_ui_agent_bubble_text;
    public static final int agentTimestampColor = R.color.evdx_ui_agent_timestamp;
    public static final int agentLinkColor = R.color.evdx_ui_agent_link;
    /**
     * Same resource as avatar_placeholder_tint.
     */
    public static final int avatarTintColor = R.color.evdx_ui_avatar_tint;
    /**
     * consumer_text_color and message_text_color share one resource. So do
     * consumer_bubble_background and message_bubble_background_color.
     */
    public static final int consumer_text_color = R.color.evdx_ui_consumer_text;
    public static final int consumer_bubble_background = R.color.evdx_ui_consumer_bubble_background;
    public static final int simple_text_color = R.color.evdx_ui_simple_text;
    public static final int separator_color = R.color.evdx_ui_separator;
    /**
     * Markdown link and text take the agent link and agent bubble text colours.
     */
    public static final int markdownLinkColor = R.color.evdx_ui_agent_link;
    public static final int markdownTextColor = R.color.evdx_ui_agent_bubble_text;
    /**
     * The text_bubble_* names repeat the agent bubble set one for one. text_bubble_label takes the
     * agent timestamp colour.
     */
    public static final int text_bubble_stroke = R.color.evdx_ui_agent_bubble_stroke;
    public static final int text_bubble_background = R.color.evdx_ui_agent_bubble_background;
    public static final int text_bubble_text = R.color.evdx_ui_agent_bubble_text;
    public static final int text_bubble_label = R.color.evdx_ui_agent_timestamp;
    public static final int text_bubble_link = R.color.evdx_ui_agent_link;
    /**
     * Consumer message colours: changing a consumer resource changes these names and the
     * consumer_* names above together.
     */
    public static final int message_bubble_stroke_color = R.color.evdx_ui_consumer_bubble_stroke;
    public static final int message_bubble_background_color = R.color.evdx_ui_consumer_bubble_background;
    public static final int message_text_color = R.color.evdx_ui_consumer_text;
    public static final int message_link_color = R.color.evdx_ui_consumer_link;
    /**
     * The consumer message timestamp uses the agent timestamp resource.
     */
    public static final int message_timestamp_color = R.color.evdx_ui_agent_timestamp;
    public static final int message_status_color = R.color.evdx_ui_message_status;
    /**
     * Each URL preview colour has two names, url_* and url_preview_*, bound to the same resource.
     */
    public static final int url_description_color = R.color.evdx_ui_url_preview_description;
    public static final int url_title_color = R.color.evdx_ui_url_preview_title;
    public static final int url_stroke_color = R.color.evdx_ui_url_preview_border;
    public static final int url_background_color = R.color.evdx_ui_url_preview_background;
    public static final int url_preview_description_text = R.color.evdx_ui_url_preview_description;
    /**
     * Matches message_link_color.
     */
    public static final int consumer_message_link_text = R.color.evdx_ui_consumer_link;
    public static final int url_preview_title_text = R.color.evdx_ui_url_preview_title;
    public static final int url_preview_border = R.color.evdx_ui_url_preview_border;
    public static final int url_preview_background = R.color.evdx_ui_url_preview_background;
    /**
     * Each form colour has a resource of its own, shared with no other name.
     */
    public static final int form_bubble_stroke = R.color.evdx_ui_form_bubble_stroke;
    public static final int form_bubble_background = R.color.evdx_ui_form_bubble_background;
    public static final int form_state_icon_tint = R.color.evdx_ui_form_state_icon_tint;
    public static final int form_title_text = R.color.evdx_ui_form_title_text;
    public static final int form_link_text = R.color.evdx_ui_form_link_text;
    public static final int form_detail_text = R.color.evdx_ui_form_detail_text;
    public static final int form_button_text = R.color.evdx_ui_form_button_text;
    public static final int form_button_background = R.color.evdx_ui_form_button_background;
    /**
     * Structured content borders and backgrounds follow the agent bubble stroke and background.
     */
    public static final int agent_structured_content_border = R.color.evdx_ui_agent_bubble_stroke;
    public static final int agent_structured_content_background = R.color.evdx_ui_agent_bubble_background;
    public static final int avatar_placeholder_tint = R.color.evdx_ui_avatar_tint;
    /**
     * Each cobrowse colour has its own resource. BoolRes holds the separate cobrowse keep_color
     * flags.
     */
    public static final int cobrowse_top_background = R.color.evdx_ui_cobrowse_top_background;
    public static final int cobrowse_middle_background = R.color.evdx_ui_cobrowse_middle_background;
    public static final int cobrowse_bottom_background = R.color.evdx_ui_cobrowse_bottom_background;
    public static final int cobrowse_status_text = R.color.evdx_ui_cobrowse_status_text;
    public static final int cobrowse_icon_tint = R.color.evdx_ui_cobrowse_icon_tint;
    public static final int cobrowse_join_tint = R.color.evdx_ui_cobrowse_join_tint;
    public static final int cobrowse_decline_tint = R.color.evdx_ui_cobrowse_decline_tint;
}
