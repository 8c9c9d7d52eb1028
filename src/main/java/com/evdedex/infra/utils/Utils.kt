package com.evdedex.infra.utils

/** Clock helpers for timing SDK calls. */
object Utils {

    /**
     * Wall-clock time: a clock change between the two calls skews calculateDuration and can make
     * it negative.
     */
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    /** Milliseconds elapsed since [startTime] (a value of [getCurrentTimeMillis]). */
    fun calculateDuration(startTime: Long): Long = getCurrentTimeMillis() - startTime
}
