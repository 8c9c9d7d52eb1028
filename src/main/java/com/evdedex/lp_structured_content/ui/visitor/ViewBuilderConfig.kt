/*
 * Callback contract that receives a single float progress value.
 */
package com.evdedex.lp_structured_content.ui.visitor

internal interface ViewBuilderConfig {
    fun onProgress(progress: Float)
}
