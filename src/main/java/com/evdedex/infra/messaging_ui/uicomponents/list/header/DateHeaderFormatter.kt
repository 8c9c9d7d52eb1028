/*
 * Turns a timestamp into the date-header text for the message list: the localized "today" or
 * "yesterday" string when it matches, otherwise a short date built from a resource-supplied
 * pattern.
 */
@file:JvmName("DateHeaderFormatter")

package com.evdedex.infra.messaging_ui.uicomponents.list.header

import android.content.Context
import android.text.format.DateUtils
import com.evdedex.infra.messaging_ui.R
import com.evdedex.infra.utils.DateTimeUtils
import java.text.DateFormat

/**
 * Generates date header text based on a timestamp: today, yesterday or a short date.
 */
internal fun Context.formatDateHeader(timestamp: Long): String {
    return if (DateUtils.isToday(timestamp)) {
        resources.getString(R.string.lp_today)
    } else if (DateTimeUtils.isYesterday(timestamp)) {
        resources.getString(R.string.lp_yesterday)
    } else {
        // The pattern from resources and the SHORT style are both handed to DateTimeUtils, which
        // builds the final string.
        val dateFormat = resources.getString(R.string.lp_date_format)
        DateTimeUtils.getFormattedDate(dateFormat, DateFormat.SHORT, timestamp)
    }
}
