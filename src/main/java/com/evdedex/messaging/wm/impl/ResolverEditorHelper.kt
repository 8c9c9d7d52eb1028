/*
 * Turns editor writes into ContentResolver calls on URIs that uriGenerator builds from a key and a
 * type segment. Commit and apply both insert the whole batch at the fixed
 * WELCOME_MESSAGE_KEY/WELCOME_MESSAGE_TYPE URI. Commit reports true only when insert returns a
 * non-null URI, while apply ignores the result.
 */
package com.evdedex.messaging.wm.impl

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.evdedex.messaging.wm.core.EditorHelper

class ResolverEditorHelper(val contentResolver: ContentResolver, val uriGenerator: (String, String) -> Uri) : EditorHelper {
    override fun clear() {
        // Both path segments here are WELCOME_MESSAGE_KEY, unlike the key/type pairs used
        // elsewhere.
        contentResolver.delete(uriGenerator(WELCOME_MESSAGE_KEY, WELCOME_MESSAGE_KEY), null, null)
    }

    override fun remove(key: String) {
        contentResolver.delete(uriGenerator(key, WELCOME_MESSAGE_TYPE), null, null)
    }

    override fun commitValues(values: ContentValues) =
            contentResolver.insert(uriGenerator(WELCOME_MESSAGE_KEY, WELCOME_MESSAGE_TYPE), values) != null

    override fun applyValues(values: ContentValues) {
        contentResolver.insert(uriGenerator(WELCOME_MESSAGE_KEY, WELCOME_MESSAGE_TYPE), values)
    }
}
