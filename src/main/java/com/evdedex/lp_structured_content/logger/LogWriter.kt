/*
 * Contract for sinks that receive a message with its log level.
 */
package com.evdedex.lp_structured_content.logger

internal interface LogWriter {

    fun log(logLevel: LogLevel, message: String)
}
