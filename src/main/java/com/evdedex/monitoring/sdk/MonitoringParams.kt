/*
 * Carries an optional page id plus entry points and engagement attributes as JSON arrays; the data
 * class gives value equality over all three fields.
 */
package com.evdedex.monitoring.sdk

import org.json.JSONArray

data class MonitoringParams (
    val pageId: String? = null,
    val entryPoints: JSONArray? = null,
    val engagementAttributes: JSONArray? = null) {

    override fun toString(): String {
        return "MonitoringParams(pageId=$pageId, entryPoints=$entryPoints, engagementAttributes=$engagementAttributes)"
    }
}
