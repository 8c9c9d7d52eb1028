/*
 * Describes a navigation action to the pay set-up destination. The action carries a BigDecimal due
 * amount inside its argument Bundle.
 */
package ie.evmeto.billing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import java.io.Serializable
import java.math.BigDecimal

class BillingFragmentDirections private constructor() {
  data class GoToPaySetUp(
    val dueAmount: BigDecimal,
  ) : NavDirections {
    override val actionId: Int = R.id.go_to_paySetUp

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // BigDecimal is Serializable but not Parcelable, so the second branch is the one that runs
        // and the amount is stored under "dueAmount" with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
          result.putParcelable("dueAmount", this.dueAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
          result.putSerializable("dueAmount", this.dueAmount as Serializable)
        } else {
          throw UnsupportedOperationException(BigDecimal::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the action typed as NavDirections, so callers do not depend on the GoToPaySetUp
     * type.
     */
    fun create(dueAmount: BigDecimal): NavDirections = GoToPaySetUp(dueAmount)
  }
}
