package com.evdedex.infra.log

/** One line kept by [Logger] for [Logger.getLogLines]: [fileName] is the tag, [title] the message. */
class LogLine(
    val time: Long,
    val level: LogLevel,
    val fileName: String,
    val title: String,
    val throwable: Throwable? = null
) {
    /**
     * With a throwable, the stack trace follows on the lines after the message.
     */
    override fun toString(): String =
        if (throwable == null) "$fileName: $title" else "$fileName: $title\n${android.util.Log.getStackTraceString(throwable)}"
}
