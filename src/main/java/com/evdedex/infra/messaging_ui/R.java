package com.evdedex.infra.messaging_ui;

/** The messaging UI's resources under the names its Kotlin code uses (R.string.x). */
public final class R {
    public static final class string {
        public static final int lp_today = com.tmi.selfcare.R.string.evdx_ui_today;
        public static final int lp_yesterday = com.tmi.selfcare.R.string.evdx_ui_yesterday;
        public static final int lp_date_format = com.tmi.selfcare.R.string.evdx_ui_date_format;
    }
}
