/*
 * A link movement method that lets link spans respond only when copy mode is off and the touch
 * lands on a line's drawn text. Otherwise it clears any selection and passes the event to Touch's
 * plain scroll handling. The copy behavior is asked on every event, so turning copy mode on or off
 * takes effect on the next touch.
 */
package com.evdedex.infra.messaging_ui.view.adapter

import android.graphics.RectF
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.view.MotionEvent
import android.widget.TextView
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior

internal class CopyAwareLinkMovementMethod(private val copyBehavior: CopyBehavior?) : LinkMovementMethod() {
    /**
     * Moves the touch point into layout coordinates by removing padding and adding scroll, picks
     * the line at that height, and checks the point lies within that line's drawn width, so taps
     * in blank space beside a short line do not hit links.
     */
    private fun isTouchOnText(widget: TextView, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        val xOffset = x - widget.totalPaddingLeft
        val yOffset = y - widget.totalPaddingTop

        val scrollX = xOffset + widget.scrollX
        val scrollY = yOffset + widget.scrollY

        val layout = widget.layout
        val lineNumber = layout.getLineForVertical(scrollY.toInt())
        val lineBounds = getLineBounds(layout, lineNumber)

        return lineBounds.contains(scrollX, scrollY)
    }

    private fun getLineBounds(
            layout: Layout,
            lineNumber: Int
    ): RectF {
        val lineBounds = RectF()

        // left
        lineBounds.left = layout.getLineLeft(lineNumber)

        // top
        lineBounds.top = layout.getLineTop(lineNumber).toFloat()

        // right
        lineBounds.right = layout.getLineLeft(lineNumber) + layout.getLineWidth(lineNumber)

        // bottom
        lineBounds.bottom = layout.getLineBottom(lineNumber).toFloat()
        return lineBounds
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // A null copy behavior counts as copy mode being off.
        val isSelectable = copyBehavior?.isCopyModeEnabled() ?: false

        return if (isSelectable) {
            (widget.text as? Spannable)?.let { Selection.removeSelection(it) }
            Touch.onTouchEvent(widget, buffer, event)
        } else if (isTouchOnText(widget, event)) {
            super.onTouchEvent(widget, buffer, event)
        } else {
            (widget.text as? Spannable)?.let { Selection.removeSelection(it) }
            Touch.onTouchEvent(widget, buffer, event)
        }
    }
}
