/*
 * Lists the four marketing channels. @Keep retains the constant names that Gson matches.
 */
package ie.evmeto.marketingpreferences.model

import androidx.annotation.Keep

@Keep
enum class MarketingPreferenceType {
    SMS,
    EMAIL,
    CALL,
    MAIL,
}
