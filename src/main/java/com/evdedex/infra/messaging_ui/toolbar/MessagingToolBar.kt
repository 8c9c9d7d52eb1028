package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

/**
 * The conversation screen's toolbar: its title is the assigned agent's name.
 */
internal open class MessagingToolBar(context: Context?, attrs: AttributeSet?) : Toolbar(context!!, attrs) {

    /**
     * Each call replaces the whole title.
     */
    open fun setAgentName(agentName: String) {
        title = agentName
    }

    /** Marks the title view as a heading, so screen readers can jump to it. */
    fun setTitleAsAccessibilityHeading(titleView: TextView?) {
        // A null view is skipped without error.
        titleView?.let { ViewCompat.setAccessibilityHeading(it, true) }
    }
}
