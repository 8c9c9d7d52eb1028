package com.evdedex.infra.messaging_ui.utils.markdownlink

import android.text.TextPaint
import android.text.style.URLSpan
import androidx.annotation.ColorInt

/**
 * URL span whose link text is painted in a fixed color; the color is set after the base span's
 * styling, so it overrides the default link color.
 */
internal class ColorUrlSpan(
    url: String?,
    @field:ColorInt @param:ColorInt private val color: Int
) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
