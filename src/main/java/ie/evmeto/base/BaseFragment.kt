/*
 * Base for the app's view-model fragments: once the view exists it subscribes to the
 * NavigationVM's logout and loading events, sending logout to the intro screen and loading to the
 * host activity's input lock and toolbar progress. Subclasses call showLogoutDialog, whose confirm
 * button starts NavigationVM.logout, which in turn emits those events.
 */
package ie.evmeto.base

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.main.MainActivity
import kotlin.reflect.KClass
import one.adastra.base.view.BaseViewModelFragment

abstract class BaseFragment<B : ViewDataBinding, VM : NavigationVM> constructor(@LayoutRes layoutId: Int, viewModelClass: KClass<VM>) :
  BaseViewModelFragment<B, VM>(layoutId, viewModelClass) {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViewModel()
  }

  private fun bindViewModel() {
    observeLiveData(viewModel.logoutEvent) {
      // Dismiss the app's pending notification before leaving the session
      context?.getSystemService(Context.NOTIFICATION_SERVICE)?.let { service ->
        (service as? NotificationManager)?.cancel(143434567)
      }

      findNavController().navigate(R.id.introFragment)
    }

    observeLiveData(viewModel.loading) { isLoading ->
      if (isLoading) { //loading
        // When the host is not MainActivity the cast yields null and both calls are skipped, so
        // loading state then has no visible effect.
        with(activity as? MainActivity) {
          this?.setInteractionEnabled(false)
          this?.setToolbarProgressVisibility(View.VISIBLE)
        }
      } else {
        with(activity as? MainActivity) {
          this?.setInteractionEnabled(true)
          this?.setToolbarProgressVisibility(View.GONE)
        }
      }
    }
  }

  protected fun showLogoutDialog() {
    // The positive button carries the logout label and the negative one the cancel label, so the
    // red-colored button is cancel.
    DialogHelper().showRedNegativeDialog(
      requireContext(),
      R.string.more_logout_dialog_title,
      R.string.more_logout_dialog_logout,
      R.string.more_logout_dialog_cancel,
      onPositive = { viewModel.logout() }
    )
  }
}
