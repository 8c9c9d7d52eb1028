package one.adastra.base.util

import java.util.Date

/**
 * Returns a new Date object representing the current time.
 *
 * @return A [Date] instance set to the current system time.
 */
fun now() = Date()
