/*
 * Declares an enum with exactly two selection modes, RANGE and SINGLE.
 */
package com.evdedex.lpdatepicker

enum class SelectionMode {
    RANGE,
    SINGLE
}
