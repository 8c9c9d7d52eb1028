package com.evdedex.messaging.wm.core.exceptions

/**
 * Exception to be thrown when an unsupported value type is used.
 */
class UnsupportedTypeException(override val message: String?) : Exception() {}
