/*
 * Defines the severities a log line can carry, each with a name and a one-letter abbreviation.
 */
package com.evdedex.lpappointmentscheduler.logger

// Log level definitions
enum class LogLevel(private val apiName: String, private val abbreviation: Char) {
    ERROR("ERROR", 'E'),
    WARNING("WARN", 'W'),
    INFO("INFO", 'I'),
    DEBUG("DEBUG", 'D'),
    VERBOSE("VERBOSE", 'V'),
}
