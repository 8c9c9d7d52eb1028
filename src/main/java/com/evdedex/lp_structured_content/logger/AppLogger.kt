package com.evdedex.lp_structured_content.logger

import android.util.Log

/**
 * The structured-content module's logger: writes each line to Logcat under the caller's tag.
 * Callers name the levels several ways (log, d/debug, e/error, warn) and reach it as INSTANCE or instance.
 */
object AppLogger {
    @JvmField
    val instance = this

    /**
     * log writes at info level, not at debug level.
     */
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String) = d(tag, message)

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun error(tag: String, message: String) = e(tag, message)

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
