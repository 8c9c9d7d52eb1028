/*
 * Receives the level and message of each line the Logger writes.
 */
package com.evdedex.lpappointmentscheduler.logger

interface Listener {
    fun log(level: LogLevel, message: String)
}
