package com.evdedex.lpdatepicker.calendar.models

/**
 * Thrown when a calendar attribute is invalid.
 *
 * @param message The exception's specific error message.
 */
class InvalidCalendarAttributeException(override val message: String) :
    IllegalArgumentException(message)
