package com.evdedex.messaging.utils

import android.database.Cursor

/** Reads column [index], or [defaultValue] when the column is null. */
fun Cursor.getString(index: Int, defaultValue: String): String =
    if (isNull(index)) defaultValue else getString(index)

/**
 * SQL NULL gives defaultValue rather than whatever the cursor returns for null.
 */
fun Cursor.getInt(index: Int, defaultValue: Int): Int =
    if (isNull(index)) defaultValue else getInt(index)

fun Cursor.getLong(index: Int, defaultValue: Long): Long =
    if (isNull(index)) defaultValue else getLong(index)

fun Cursor.getFloat(index: Int, defaultValue: Float): Float =
    if (isNull(index)) defaultValue else getFloat(index)

/** A boolean column holds 1/0 or the text "true"/"false". */
fun Cursor.getBoolean(index: Int, defaultValue: Boolean): Boolean {
    if (isNull(index)) return defaultValue
    // Text counts as true only for "true" in any letter case, so "1" or "yes" read as false;
    // numbers are true when non-zero.
    return if (getType(index) == Cursor.FIELD_TYPE_STRING) getString(index).toBoolean() else getInt(index) != 0
}
