/*
 * Reads an ObservableField<String> as text that is never null, and sanitize also trims surrounding
 * whitespace.
 */
package ie.evmeto.utils

import androidx.databinding.ObservableField

val ObservableField<String>.orEmpty: String
    get() = get().orEmpty()

fun ObservableField<String>.sanitize(): String = orEmpty.trim()
