package com.evdedex.lpappointmentscheduler.logger

// Wrapper class for android.util.Log with the exception
// that it supports an array of listeners which will get the
// string as well.
object Logger {
    /**
     * Listeners are called in the order they were added, and the same listener can be added twice.
     */
    private val listeners = ArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Listeners get the message before the Android log does. If a listener throws, the message
     * never reaches the Android log.
     */
    fun debug(tag: String, message: String) {
        for (listener in listeners) {
            listener.log(LogLevel.DEBUG, message)
        }
        // Provide the output in the android log
        android.util.Log.d(tag, message)
    }

    /**
     * Same order as debug: listeners are called first, then Log.i.
     */
    fun info(tag: String, message: String) {
        for (listener in listeners) {
            listener.log(LogLevel.INFO, message)
        }
        // Provide the output in the android log
        android.util.Log.i(tag, message)
    }


    /**
     * Same order as debug: listeners are called first, then Log.w.
     */
    fun warning(tag: String, message: String) {
        for (listener in listeners) {
            listener.log(LogLevel.WARNING, message)
        }
        // Provide the output in the android log
        android.util.Log.w(tag, message)
    }

    /**
     * Same order as debug: listeners are called first, then Log.e.
     */
    fun error(tag: String, message: String) {
        for (listener in listeners) {
            listener.log(LogLevel.ERROR, message)
        }
        // Provide the output in the android log
        android.util.Log.e(tag, message)
    }
}
