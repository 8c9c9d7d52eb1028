/*
 * Implements SharedPreferences by forwarding every read to a ValueReader and giving each edit()
 * call its own ContentValuesEditor, which shares the EditorHelper. Nothing is cached here. Each
 * getter asks the reader again, so results reflect the backing store at call time. Writes reach
 * storage only when the returned editor's commit or apply runs.
 */
package com.evdedex.messaging.wm.core

import android.content.ContentValues
import android.content.SharedPreferences

class ContentPreferences(val editorHelper: EditorHelper, val valueReader: ValueReader) : SharedPreferences {
    override fun getInt(key: String, defValue: Int) = valueReader.getValue(key, defValue)

    override fun contains(key: String) = valueReader.contains(key)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = valueReader.getValue(key, defValue)

    // Change listeners are not supported.
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? = valueReader.getValue(key, defValues)

    override fun getLong(key: String, defValue: Long) = valueReader.getValue(key, defValue)

    // Change listeners are not supported.
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}

    override fun getFloat(key: String, defValue: Float) = valueReader.getValue(key, defValue)

    override fun getAll(): Map<String, *> = valueReader.getAll()

    override fun getString(key: String, defValue: String?): String? = valueReader.getValue(key, defValue)

    /**
     * Each call starts from an empty ContentValues, so puts made through separate editors never
     * mix.
     */
    override fun edit(): SharedPreferences.Editor = ContentValuesEditor(ContentValues(), editorHelper)
}
