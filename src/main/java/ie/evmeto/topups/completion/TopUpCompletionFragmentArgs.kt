/*
 * Navigation arguments for the completion screen, read from a Bundle by fromBundle, which checks
 * that the keys are present and their values are not null.
 */
package ie.evmeto.topups.completion

import android.os.Bundle
import androidx.navigation.NavArgs

data class TopUpCompletionFragmentArgs(
  val isSuccess: Boolean,
  val topUpDate: String = ""
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TopUpCompletionFragmentArgs {
      bundle.setClassLoader(TopUpCompletionFragmentArgs::class.java.classLoader)
      val __isSuccess : Boolean
      // isSuccess has no default, so a missing key throws IllegalArgumentException.
      if (bundle.containsKey("isSuccess")) {
        __isSuccess = bundle.getBoolean("isSuccess")
      } else {
        throw IllegalArgumentException("Required argument \"isSuccess\" is missing and does not have an android:defaultValue")
      }
      val __topUpDate : String?
      if (bundle.containsKey("topUpDate")) {
        __topUpDate = bundle.getString("topUpDate")
        if (__topUpDate == null) {
          throw IllegalArgumentException("Argument \"topUpDate\" is marked as non-null but was passed a null value.")
        }
      } else {
        __topUpDate = ""
      }
      return TopUpCompletionFragmentArgs(__isSuccess, __topUpDate)
    }
  }
}
