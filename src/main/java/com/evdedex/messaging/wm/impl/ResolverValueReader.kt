/*
 * Answers typed reads by querying a ContentResolver at a URI of key plus type segment and reading
 * column 0 of the returned cursor. The default value serves two roles: it chooses the type segment
 * and cursor accessor, and it is returned when no cursor or value comes back.
 */
package com.evdedex.messaging.wm.impl

import android.content.ContentResolver
import android.net.Uri
import com.evdedex.messaging.utils.getBoolean
import com.evdedex.messaging.utils.getFloat
import com.evdedex.messaging.utils.getInt
import com.evdedex.messaging.utils.getLong
import com.evdedex.messaging.utils.getString
import com.evdedex.messaging.wm.core.ValueReader
import com.evdedex.messaging.wm.core.exceptions.throwUnsupportedType
import org.json.JSONArray

class ResolverValueReader(val contentResolver: ContentResolver, val uriGenerator: (String, String) -> Uri) : ValueReader {
    /**
     * This always returns an empty map, so getAll on ContentPreferences never lists entries.
     */
    override fun getAll(): Map<String, *> = linkedMapOf<String, Any?>()

    override fun contains(key: String): Boolean {
        contentResolver.query(uriGenerator(key, WELCOME_MESSAGE_TYPE), null, null, null, null)?.use {
            // A cursor that exists but has no rows counts as absent, as does a null cursor.
            return it.moveToFirst() && it.count > 0
        }
        return false
    }

    override fun <T> getValue(key: String, defaultValue: T): T {
        // The type segment comes from the default's runtime class; for example, a default of 0L
        // queries the segment "long".
        val type = defaultValue?.let { it.typeName() } ?: WELCOME_MESSAGE_TYPE

        // The matching typed helper reads column 0. A set is parsed from JSON array text, where
        // unparsable text yields an empty set and each element is converted with toString.
        contentResolver.query(uriGenerator(key, type), null, null, null, null)?.use { cursor ->
            val value = when (defaultValue) {
                is String -> cursor.getString(0, defaultValue)
                is Int -> cursor.getInt(0, defaultValue)
                is Long -> cursor.getLong(0, defaultValue)
                is Float -> cursor.getFloat(0, defaultValue)
                is Boolean -> cursor.getBoolean(0, defaultValue)
                is Set<*> -> kotlin.runCatching { JSONArray(cursor.getString(0, "[]")) }.getOrDefault(JSONArray())
                        .run { 0.until(length()).map { get(it) }.map { it.toString() }.toSet() }
                else -> throwUnsupportedType(defaultValue)
            }
            // Falls back to the default value when the stored value is missing
            if (value != null) return value as T
        }
        return defaultValue
    }
}
