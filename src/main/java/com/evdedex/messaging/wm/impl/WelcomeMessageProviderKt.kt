package com.evdedex.messaging.wm.impl

import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.MatrixCursor
import android.net.Uri
import com.evdedex.messaging.wm.core.exceptions.throwUnsupported
import com.evdedex.messaging.wm.core.exceptions.throwUnsupportedType

internal const val WELCOME_MESSAGE = 65536
internal const val WELCOME_MESSAGE_KEY = "key"
internal const val WELCOME_MESSAGE_TYPE = "type"
internal const val STRING_TYPE = "string"
internal const val INTEGER_TYPE = "integer"
internal const val LONG_TYPE = "long"
internal const val BOOLEAN_TYPE = "boolean"
internal const val FLOAT_TYPE = "float"

fun SharedPreferences.queryPreferences(key: String, type: String): MatrixCursor {
    val cursor = MatrixCursor(arrayOf(key))

    val row = cursor.newRow()
    when (type) {
        // A missing key yields a fixed fallback here (-1, empty string, false, -1 or -1.0f) rather
        // than any default the querying side holds.
        INTEGER_TYPE -> row.add(key, getInt(key, -1))
        STRING_TYPE -> row.add(key, getString(key, "") ?: "")
        BOOLEAN_TYPE -> row.add(key, getBoolean(key, false))
        LONG_TYPE -> row.add(key, getLong(key, -1))
        FLOAT_TYPE -> row.add(key, getFloat(key, -1.0f))
        WELCOME_MESSAGE_TYPE -> row.add(key, all)
        else -> throwUnsupported("Unsupported type: $type")
    }
    return cursor
}

/**
 * Maps a value's runtime class to the type segment used in URIs. Any other value, null included,
 * throws UnsupportedTypeException.
 */
fun <T : Any?> T.typeName(): String = when (this) {
    is String -> STRING_TYPE
    is Int -> INTEGER_TYPE
    is Long -> LONG_TYPE
    is Boolean -> BOOLEAN_TYPE
    is Float -> FLOAT_TYPE
    else -> throwUnsupportedType(this)
}

/**
 * Including the package name gives each app its own authority, e.g. "com.example.app" gives
 * "com.evdedex.wm.com.example.app".
 */
fun authority(context: Context) = "com.evdedex.wm.${context.packageName}"
fun Context.contentType() = "vnd.android.cursor.item/vnd.${authority(this)}.item"
fun baseUri(context: Context): Uri = Uri.parse("content://${authority(context)}")
fun Context.buildWelcomeUri(key: String, type: String): Uri = baseUri(this).buildUpon().appendPath(key).appendPath(type).build()

fun Context.createUriMatcher() = UriMatcher(UriMatcher.NO_MATCH).apply {
    addURI(authority(this@createUriMatcher), "*/*", WELCOME_MESSAGE)
}
