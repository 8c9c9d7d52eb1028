/*
 * Builds the navigation directions for leaving the More screen. Each companion factory returns a
 * NavDirections that carries an action id. Only the usage destination also carries an argument, a
 * FilterType stored in a Bundle under the key "predefinedFilter".
 */
package ie.evmeto.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.myusage.model.FilterType
import java.io.Serializable

/**
 * The constructor is private, so the class is only reached through its companion factories.
 */
class MoreFragmentDirections private constructor() {
  /**
   * Being a data class, two directions are equal when their filters match, and actionId is always
   * go_to_my_usage.
   */
  private data class GoToMyUsage(
    val predefinedFilter: FilterType = FilterType.ALL
  ) : NavDirections {
    override val actionId: Int = R.id.go_to_my_usage

    /**
     * The compiler can't prove these casts, but the isAssignableFrom check just before each one
     * decides which cast runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable. If FilterType is neither, the bundle is
        // returned without the "predefinedFilter" key.
        if (Parcelable::class.java.isAssignableFrom(FilterType::class.java)) {
          result.putParcelable("predefinedFilter", this.predefinedFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
          result.putSerializable("predefinedFilter", this.predefinedFilter as Serializable)
        }
        return result
      }
  }

  companion object {
    fun goToChangePassword(): NavDirections = ActionOnlyNavDirections(R.id.go_to_change_password)

    fun goToClubcard(): NavDirections = ActionOnlyNavDirections(R.id.go_to_clubcard)

    fun goToContacts(): NavDirections = ActionOnlyNavDirections(R.id.go_to_contacts)

    fun goToMarketingPreferences(): NavDirections =
        ActionOnlyNavDirections(R.id.go_to_marketing_preferences)

    fun goToMoveNumber1(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number1)

    fun goToMoveNumber5(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number5)

    fun goToMoveNumber6(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number6)

    /**
     * The default matches the data class default, so a caller that passes nothing gets
     * FilterType.ALL.
     */
    fun goToMyUsage(predefinedFilter: FilterType = FilterType.ALL): NavDirections =
        GoToMyUsage(predefinedFilter)

    fun goToPersonalDetails(): NavDirections = ActionOnlyNavDirections(R.id.go_to_personal_details)

    fun goToRoamingGuide(): NavDirections = ActionOnlyNavDirections(R.id.go_to_roaming_guide)

    fun goToSecuritySettings(): NavDirections =
        ActionOnlyNavDirections(R.id.go_to_security_settings)

    fun goToStoreLocator(): NavDirections = ActionOnlyNavDirections(R.id.go_to_store_locator)

    fun goToTopUp(): NavDirections = ActionOnlyNavDirections(R.id.go_to_topUp)
  }
}
