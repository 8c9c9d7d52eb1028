/*
 * Decides whether pager navigation buttons are shown, based on a theme type integer resource and
 * the device's accessibility state.
 */
package com.evdedex.lp_structured_content.ui.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.evdedex.lp_structured_content.R

/**
 * Touch exploration counts only when the accessibility manager exists and is enabled. A missing
 * service gives false, so theme type 1 then hides the buttons.
 */
internal fun Context.shouldShowNavigationButtons(): Boolean {
    val uiTheme = resources.getInteger(R.integer.lp_structured_content_theme_type)
    val accessibilityManager =
        ContextCompat.getSystemService(this, AccessibilityManager::class.java)
    val isAccessibilityEnabled =
        accessibilityManager?.isEnabled == true && accessibilityManager.isTouchExplorationEnabled
    return shouldShowButtons(uiTheme, isAccessibilityEnabled)
}

// Theme type 1 shows the buttons only while touch exploration is on, theme type 2 always shows them.
internal fun shouldShowButtons(themeType: Int, isAccessibilityEnabled: Boolean) =
    (themeType == 1 && isAccessibilityEnabled) || (themeType == 2)
