/*
 * Finds "#md#…#/md#" link blocks in a message and either renders them as colored clickable spans
 * or removes the markup, keeping only the link text. parseLinks returns the valid blocks in
 * message order. buildSpannedText and stripMarkdown both walk the message with that list, copying
 * the plain text between blocks and putting each block's text in place of the block.
 */
package com.evdedex.infra.messaging_ui.utils.markdownlink

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.Logger

internal object MarkdownLinks {
    fun buildSpannedText(message: String, hyperlinkList: List<MarkdownLink>, @ColorInt color: Int): SpannableStringBuilder {
        val spannedText = SpannableStringBuilder()
        var currentIndex = 0
        var i = 0
        while (currentIndex < message.length) {
            if (i >= hyperlinkList.size) {
                val tail = message.substring(currentIndex)
                spannedText.append(tail)
                break
            }
            val hyperlink = hyperlinkList[i]
            val str = message.substring(currentIndex, hyperlink.startIndex)
            spannedText.append(str)
            val linkText = hyperlink.text
            spannedText.append(linkText)
            val span = ColorUrlSpan(hyperlink.url, color)
            // The span covers only the link text just appended, found by counting back its length
            // from the builder's end.
            spannedText.setSpan(span, spannedText.length - linkText!!.length, spannedText.length, 0x21)
            i++
            currentIndex = hyperlink.endIndex
        }
        return spannedText
    }

    /**
     * Collects the "#md#...#/md#" blocks of the message; invalid ones are logged and left out.
     */
    fun parseLinks(message: String): List<MarkdownLink> {
        var isBeginLink = false

        var i = 0
        val hyperlinkList = ArrayList<MarkdownLink>()
        // Stopping at length minus 5 keeps every five-character substring in range, so a "#md#" in
        // the last four characters is never seen.
        while (i <= message.length - 5) {
            if (!isBeginLink) {
                val beginTagEnd = i + 4
                val str1 = message.substring(i, beginTagEnd)
                // While a block is open, no new "#md#" is searched for; the next "#/md#" closes
                // the most recently added link.
                if ("#md#" == str1) {
                    val markdownLink = MarkdownLink()
                    markdownLink.startIndex = i

                    hyperlinkList.add(markdownLink)

                    i = beginTagEnd
                    isBeginLink = true

                    continue
                }
            }
            if (isBeginLink) {
                val endTagEnd = i + 5
                val str2 = message.substring(i, endTagEnd)
                if ("#/md#" == str2) {
                    val last = hyperlinkList.last()

                    last.endIndex = endTagEnd
                    // Parsing happens as soon as the end tag is found, since parseFrom needs both
                    // offsets.
                    last.parseFrom(message)

                    i = endTagEnd
                    isBeginLink = false

                    continue
                }
            }
            i++
        }

        // Blocks that stayed unclosed or had no text or URL are logged and dropped, so callers
        // leave them as raw text.
        val validLinks = ArrayList<MarkdownLink>()
        for (link in hyperlinkList) {
            if (link.isValid) {
                validLinks.add(link)
            } else {
                Logger.error("HyperLinkUtils", ErrorCode.ERR_00000149, "Invalid markdown hyperlink format.")
            }
        }

        return validLinks
    }

    fun stripMarkdown(message: String): String {
        val markdownLinks = parseLinks(message)
        var currentIndex = 0
        val result = StringBuilder()
        var markdownLinkIndex = 0
        while (currentIndex < message.length) {
            if (markdownLinkIndex >= markdownLinks.size) {
                result.append(message.substring(currentIndex))
                break
            }
            val markdownLink = markdownLinks[markdownLinkIndex]
            result.append(message.substring(currentIndex, markdownLink.startIndex)).append(markdownLink.text)
            markdownLinkIndex++
            currentIndex = markdownLink.endIndex
        }
        return result.toString()
    }
}
