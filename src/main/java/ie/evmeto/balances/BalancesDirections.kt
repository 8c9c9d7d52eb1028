/*
 * Builds the navigation targets for leaving the balances screen. Usage gets a filter argument,
 * personal details is a bare action, and the pin screen is delegated to AppNavDirections.
 * GoToMyUsage packs its filter into a Bundle under "predefinedFilter", choosing the put method by
 * checking FilterType's class at runtime.
 */
package ie.evmeto.balances

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.AppNavDirections
import ie.evmeto.myusage.model.FilterType
import ie.evmeto.pin.data.PinContext
import java.io.Serializable

class BalancesDirections {
    companion object {
        /**
         * Without an argument, the usage screen opens with the ALL filter.
         */
        fun goToMyUsage(predefinedFilter: FilterType = FilterType.ALL): NavDirections =
            GoToMyUsage(predefinedFilter)
        fun goToPersonalDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.go_to_personal_details)
        fun goToPin(pinContext: PinContext): NavDirections = AppNavDirections.goToPin(pinContext)
    }

    data class GoToMyUsage(
        val predefinedFilter: FilterType = FilterType.ALL
    ) : NavDirections {
        override val actionId: Int = R.id.go_to_my_usage

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a type implementing both is stored as Parcelable.
                // If FilterType is neither, the Bundle is returned empty.
                if (Parcelable::class.java.isAssignableFrom(FilterType::class.java)) {
                    result.putParcelable("predefinedFilter", predefinedFilter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
                    result.putSerializable("predefinedFilter", predefinedFilter as Serializable)
                }
                return result
            }
    }
}
