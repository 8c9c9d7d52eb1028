package com.evdedex.messaging.wm.core.exceptions

/**
 * Helper method to throw [UnsupportedTypeException] with the given [message].
 */
fun throwUnsupported(message: String): Nothing {
    // Returning Nothing lets callers use this as a when branch expression.
    throw UnsupportedTypeException(message)
}

/**
 * Helper method to throw [UnsupportedTypeException] with message containing the given [obj] type.
 */
fun throwUnsupportedType(obj: Any?): Nothing {
    // For a null obj the message reads "Type of null is not supported".
    throw UnsupportedTypeException("Type of ${obj?.javaClass} is not supported")
}
