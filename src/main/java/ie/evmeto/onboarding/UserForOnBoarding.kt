/*
 * Room row for onboarding state keyed by msisdn; accountBilling chooses which onboarding pages
 * appear.
 */
package ie.evmeto.onboarding

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_for_on_boarding_entity")
data class UserForOnBoarding(
    @PrimaryKey val msisdn: String,
    val accountBilling: Boolean,
    val hasAlreadySeenOnboarding: Boolean
) {
    companion object {}
}
