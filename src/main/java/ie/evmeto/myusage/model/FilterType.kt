/*
 * Filter options shown as FilterItem rows, and @Keep protects the names from shrinking.
 */
package ie.evmeto.myusage.model

import androidx.annotation.Keep

@Keep
enum class FilterType {
    ALL,
    DATA,
    SMS,
    MMS,
    VOICE,
    PAID
}
