package com.evdedex.infra.log

/** Area of the SDK a log line is about. */
enum class LogCategory {
    /**
     * Logger.log puts the name in brackets before the message.
     */
    DIALOGS
}
