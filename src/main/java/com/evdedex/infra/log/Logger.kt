/*
 * Logs through android.util.Log and keeps the last 500 lines in a bounded in-memory queue, which
 * getLogLines filters by level. Every public logging method reaches write, directly or through an
 * alias, so the level mapping and line retention happen in one place. Overloads taking an
 * ErrorCode prefix the message with the code's name in brackets. mask and its aliases replace a
 * value with its length.
 */
package com.evdedex.infra.log

import android.util.Log
import com.evdedex.infra.errors.ErrorCode
import java.util.ArrayDeque

/**
 * The SDK's logger. Writes to android.util.Log and keeps the most recent lines for [getLogLines].
 * Java calls it as `Logger.INSTANCE.x(...)` or `Logger.instance.x(...)`, Kotlin as `Logger.x(...)`.
 * Some callers use the short obfuscated names (b, d, e, i, k, l, c, r, m); each is the member named beside it.
 */
object Logger {

    /**
     * Lets Java callers reach the object as Logger.instance as well as Logger.INSTANCE.
     */
    @JvmField
    val instance: Logger = this

    private const val MAX_LINES = 500
    /**
     * Shared by every thread that logs; each access locks on the queue itself.
     */
    private val lines = ArrayDeque<LogLine>()

    private fun write(level: LogLevel, tag: String?, message: String?, t: Throwable? = null) {
        // A null tag becomes "Logger" and a null message becomes an empty string, both in Log and
        // in the kept line.
        val tagText = tag ?: "Logger"
        val text = message ?: ""
        when (level) {
            LogLevel.VERBOSE -> Log.v(tagText, text, t)
            LogLevel.DEBUG -> Log.d(tagText, text, t)
            LogLevel.INFO -> Log.i(tagText, text, t)
            LogLevel.WARNING -> Log.w(tagText, text, t)
            LogLevel.ERROR -> Log.e(tagText, text, t)
        }
        // ArrayDeque has no locking of its own, so reads and writes lock the queue.
        synchronized(lines) {
            // Eviction comes before adding: with 500 lines kept, the next call drops the oldest
            // line and the count stays at 500.
            if (lines.size >= MAX_LINES) lines.removeFirst()
            lines.addLast(LogLine(System.currentTimeMillis(), level, tagText, text, t))
        }
    }

    /**
     * With a null message the result is the bracketed code name followed by a space.
     */
    private fun withCode(code: ErrorCode, message: String?) = "[${code.name}] ${message ?: ""}"

    /** The kept lines at [level] or above, oldest first. */
    fun getLogLines(level: LogLevel): List<LogLine> = synchronized(lines) {
        // Compares levels by enum order, so WARNING returns WARNING and ERROR lines. Filtering
        // under the lock builds a new list that later writes do not change.
        lines.filter { it.level >= level }
    }

    /** A masked stand-in for a value that may hold personal data. */
    fun mask(value: Any?): String {
        // Only the length survives: "abc" gives "[masked, 3 chars]", and a null value gives the
        // plain text "null".
        if (value == null) return "null"
        return "[masked, ${value.toString().length} chars]"
    }

    /**
     * m, formatForLog and describe all return exactly what mask returns.
     */
    fun m(value: Any?): String = mask(value)

    fun formatForLog(value: Any?): String = mask(value)

    fun describe(value: Any?): String = mask(value)

    fun verbose(tag: String?, message: String?) = write(LogLevel.VERBOSE, tag, message)

    fun debug(tag: String?, message: String?) = write(LogLevel.DEBUG, tag, message)
    /**
     * b and d with two strings log at DEBUG.
     */
    fun b(tag: String?, message: String?) = debug(tag, message)
    fun d(tag: String?, message: String?) = debug(tag, message)

    fun info(tag: String?, message: String?) = write(LogLevel.INFO, tag, message)
    /**
     * i, k and the two-string log all log at INFO.
     */
    fun i(tag: String?, message: String?) = info(tag, message)
    fun k(tag: String?, message: String?) = info(tag, message)
    fun log(tag: String?, message: String?) = info(tag, message)
    /**
     * Logs at INFO with the category name in brackets before the message, e.g. "[DIALOGS] text".
     */
    fun log(tag: String?, category: LogCategory, message: String?) = info(tag, "[${category.name}] ${message ?: ""}")
    fun infoWithCategory(tag: String?, category: LogCategory, message: String?) = log(tag, category, message)

    fun warn(tag: String?, message: String?) = write(LogLevel.WARNING, tag, message)
    fun warn(tag: String?, message: String?, t: Throwable?) = write(LogLevel.WARNING, tag, message, t)
    fun warn(tag: String?, code: ErrorCode, message: String?) = write(LogLevel.WARNING, tag, withCode(code, message))
    /**
     * r, warning, warnWithException and warningWithException all log at WARNING.
     */
    fun r(tag: String?, message: String?) = warn(tag, message)
    fun warning(tag: String?, message: String?) = warn(tag, message)
    fun warnWithException(tag: String?, message: String?, t: Throwable?) = warn(tag, message, t)
    fun warningWithException(tag: String?, message: String?, t: Throwable?) = warn(tag, message, t)

    fun error(tag: String?, message: String?) = write(LogLevel.ERROR, tag, message)
    fun error(tag: String?, message: String?, t: Throwable?) = write(LogLevel.ERROR, tag, message, t)
    fun error(tag: String?, code: ErrorCode, message: String?) = write(LogLevel.ERROR, tag, withCode(code, message))
    fun error(tag: String?, code: ErrorCode, message: String?, t: Throwable?) = write(LogLevel.ERROR, tag, withCode(code, message), t)
    /**
     * c, l and e with a Throwable log at ERROR and keep the stack trace on the kept line.
     */
    fun c(tag: String?, message: String?, t: Throwable?) = error(tag, message, t)
    fun l(tag: String?, message: String?, t: Throwable?) = error(tag, message, t)
    /**
     * This d takes an ErrorCode and logs at ERROR, unlike the two-string d, which logs at DEBUG.
     */
    fun d(tag: String?, code: ErrorCode, message: String?) = error(tag, code, message)
    fun e(tag: String?, message: String?, t: Throwable?) = error(tag, message, t)
    fun e(tag: String?, code: ErrorCode, message: String?, t: Throwable?) = error(tag, code, message, t)
    fun errorWithCode(tag: String?, code: ErrorCode, message: String?) = error(tag, code, message)
    fun exception(tag: String?, code: ErrorCode, message: String?) = error(tag, code, message)
    fun reportError(tag: String?, code: ErrorCode, message: String?) = error(tag, code, message)
    fun errorWithException(tag: String?, message: String?, t: Throwable?) = error(tag, message, t)
    fun errorWithException(tag: String?, code: ErrorCode, message: String?, t: Throwable?) = error(tag, code, message, t)
    fun errorWithCodeAndException(tag: String?, code: ErrorCode, message: String?, t: Throwable?) = error(tag, code, message, t)
    fun errorWithCause(tag: String?, code: ErrorCode, message: String?, t: Throwable?) = error(tag, code, message, t)
}
