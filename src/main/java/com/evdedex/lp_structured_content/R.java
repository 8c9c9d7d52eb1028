package com.evdedex.lp_structured_content;

/**
 * Resource ids the module's Kotlin files read as R.string / R.integer.
 */
public final class R {

    public static final class string {
        public static final int buttonLabel = com.tmi.selfcare.R.string.lp_sc_button_label;
        public static final int element_description = com.tmi.selfcare.R.string.lp_sc_element_description;
        public static final int elements_plural = com.tmi.selfcare.R.string.lp_sc_elements_plural;
        public static final int imageLabel = com.tmi.selfcare.R.string.lp_sc_image_label;
        public static final int linkLabel = com.tmi.selfcare.R.string.lp_sc_link_label;
        public static final int mapLabel = com.tmi.selfcare.R.string.lp_sc_map_label;
        public static final int pageAnnouncement = com.tmi.selfcare.R.string.lp_sc_page_announcement;
        public static final int textLabel = com.tmi.selfcare.R.string.lp_sc_text_label;
    }

    public static final class integer {
        public static final int lp_structured_content_theme_type = com.tmi.selfcare.R.integer.lp_sc_theme_type;
    }
}
