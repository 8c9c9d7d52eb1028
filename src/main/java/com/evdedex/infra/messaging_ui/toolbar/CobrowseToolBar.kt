/*
 * Toolbar variant that, when given an agent name, looks up the title view, marks it as an
 * accessibility heading, shows the name, and sends a focus event so screen readers move to it.
 */
package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import com.evdedex.infra.messaging_ui.IdRes

internal class CobrowseToolBar(context: Context?, attrs: AttributeSet?) : MessagingToolBar(context, attrs) {

    private var agentNameView: TextView? = null

    override fun setAgentName(agentName: String) {
        agentNameView = findViewById(IdRes.toolbar_title)
        setTitleAsAccessibilityHeading(agentNameView)
        agentNameView?.text = agentName
        agentNameView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
