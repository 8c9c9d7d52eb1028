/*
 * The write side behind ContentValuesEditor: immediate clear and remove, plus batch writes of
 * buffered values.
 */
package com.evdedex.messaging.wm.core

import android.content.ContentValues

interface EditorHelper {
    fun clear()
    fun applyValues(values: ContentValues)
    fun commitValues(values: ContentValues): Boolean
    fun remove(key: String)
}
