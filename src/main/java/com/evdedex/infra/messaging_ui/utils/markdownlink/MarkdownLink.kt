/*
 * Holds one "#md#[text](url)#/md#" block of a message. The caller sets its start and end offsets
 * in the message. parseFrom then cuts the link text and URL out of that slice, and isValid reports
 * whether the offsets, text and URL are all usable.
 */
package com.evdedex.infra.messaging_ui.utils.markdownlink

import android.text.TextUtils

internal class MarkdownLink {

    var text: String? = null
    var url: String? = null
    var startIndex = -1
    var endIndex = -1

    /**
     * Example:
     * message = "Hello #md#[Music](fb.com)#/md# ..."
     * fullLink = "#md#[Music](fb.com)#/md#"
     */
    fun parseFrom(message: String) {
        val fullLink = message.substring(startIndex, endIndex)

        val linkSeparators: List<Int> = findLinkSeparators(fullLink)
        // Skips the leading "#md#["
        val begin = 5

        // Stops before the trailing ")#/md#"
        val end = fullLink.length - 5 - 1

        for (separator in linkSeparators) {
            text = fullLink.substring(begin, separator)
            url = fullLink.substring(separator + LINK_SEPARATOR.length, end)
            if (url == null) {
                url = ""
                break
            }
            if (url!!.startsWith("http://", ignoreCase = true) || url!!.startsWith("https://", ignoreCase = true)) {
                break
            }
        }
    }

    private fun findLinkSeparators(fullLink: String): List<Int> {
        val linkSeparators: MutableList<Int> = ArrayList()
        val start = 5
        val end = fullLink.length - 5 - LINK_SEPARATOR.length

        var i = start
        // Scans indices 5 through length minus 7; after a match, i advances by two, so the
        // separator's own characters are not scanned again.
        while (i <= end) {
            val seperator = fullLink.substring(i, i + LINK_SEPARATOR.length)
            if (LINK_SEPARATOR == seperator) {
                linkSeparators.add(i)
                i++
            }
            i++
        }
        return linkSeparators
    }

    /**
     * Rejects blocks that were never closed (endIndex still -1) or whose text or URL came out
     * empty.
     */
    val isValid: Boolean
        get() = startIndex != -1 && endIndex > startIndex && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(url)

    companion object {
        private const val LINK_SEPARATOR = "]("
    }
}
