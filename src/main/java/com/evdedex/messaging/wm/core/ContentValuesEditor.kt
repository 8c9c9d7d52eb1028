/*
 * Buffers SharedPreferences puts in one ContentValues and hands the whole batch to an EditorHelper
 * on commit or apply. Clear and remove skip the buffer and go to the helper at once, before any
 * pending puts are written. So order matters: a remove after a put of the same key still leaves
 * that put to be written later.
 */
package com.evdedex.messaging.wm.core

import android.content.ContentValues
import android.content.SharedPreferences
import org.json.JSONArray

class ContentValuesEditor(val contentValues: ContentValues, val editorHelper: EditorHelper) : SharedPreferences.Editor {
    override fun clear(): SharedPreferences.Editor {
        editorHelper.clear()
        return this
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun remove(key: String): SharedPreferences.Editor {
        editorHelper.remove(key)
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    /**
     * Sets are stored as JSON array text. For example, a set of a and b becomes text such as
     * ["a","b"], and a null set stores "[]".
     */
    override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
        val jsonArray = JSONArray()
        values?.forEach(jsonArray::put)
        contentValues.put(key, jsonArray.toString())
        return this
    }

    /**
     * The buffer is not cleared afterwards, so committing again resends the same values.
     */
    override fun commit(): Boolean = editorHelper.commitValues(contentValues)

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun apply() = editorHelper.applyValues(contentValues)

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }
}
