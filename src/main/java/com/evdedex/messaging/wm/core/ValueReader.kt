/*
 * The read side behind ContentPreferences: typed lookup with a default, a full listing, and a
 * presence check.
 */
package com.evdedex.messaging.wm.core

interface ValueReader {
    fun <T> getValue(key: String, defaultValue: T): T
    fun getAll(): Map<String, *>
    fun contains(key: String): Boolean
}
