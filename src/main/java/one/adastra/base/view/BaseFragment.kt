/*
 * Toolbar helpers forward to the hosting activity only when it implements ToolbarHost, and do
 * nothing otherwise. Every resume hides the toolbar's right button, clears the title and applies
 * the height of style, so settings made earlier are reset each time the fragment returns to the
 * foreground. Navigation helpers wrap the fragment's NavController.
 */
package one.adastra.base.view

import android.net.Uri
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import one.adastra.base.AppAnimations
import one.adastra.base.activity.ToolbarHost

/**
 * Base fragment with toolbar and navigation helpers.
 * If the fragment requires a ViewModel, use [BaseViewModelFragment] instead.
 */
abstract class BaseFragment : Fragment() {
  /**
   * Override with BIG for the taller toolbar; read in applyStyleHeight on each resume.
   */
  open val style = HeightSize.DEFAULT

  fun setToolbarMenu(@IdRes id: Int) {
    (activity as? ToolbarHost)?.setMenuRes(id)
  }

  /**
   * Has effect only when the host is a BaseActivity.
   */
  fun clearTitle() {
    (activity as? BaseActivity<*, *>)?.clearTitle()
  }

  fun hideToolbarButton() {
    (activity as? ToolbarHost)?.hideRightButton()
  }

  fun resetTitle() {
    clearTitle()
  }

  /**
   * Navigates only if the current destination defines directions.actionId, keeping that action's
   * popUpTo settings (-1 and non-inclusive when it has none) but replacing its animations;
   * otherwise nothing happens and the controller is returned.
   */
  fun navigateWithAnim(directions: NavDirections): NavController {
    val controller = findNavController()
    val action = controller.currentDestination?.getAction(directions.actionId)
    if (action != null) {
      val navOptions = NavOptions.Builder()
          .setPopUpTo(action.navOptions?.popUpToId ?: -1, action.navOptions?.isPopUpToInclusive() ?: false)
          .setEnterAnim(AppAnimations.enter)
          .setExitAnim(AppAnimations.exit)
          .setPopEnterAnim(AppAnimations.popEnter)
          .setPopExitAnim(AppAnimations.popExit).build()
      controller.navigate(directions, navOptions)
    }
    return controller
  }

  fun navigateToUri(uri: Uri) {
    findNavController().navigate(uri)
  }

  fun popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean): Boolean {
    return findNavController().popBackStack(destinationId, inclusive)
  }

  fun applyStyleHeight() {
    (activity as? ToolbarHost)?.setHeight(style.heightResId)
  }

  fun setToolbarTitleRes(@IdRes id: Int) {
    (activity as? ToolbarHost)?.setTitleRes(id)
  }

  fun setToolbarButtonListener(listener: View.OnClickListener) {
    (activity as? ToolbarHost)?.setRightButtonClickListener(listener)
  }

  fun setToolbarButtonText(text: String) {
    (activity as? ToolbarHost)?.setRightButtonText(text)
  }

  /**
   * A null res makes requireNotNull throw IllegalArgumentException.
   */
  fun showSnackbarRes(@StringRes res: Int?, view: View) {
    showSnackbar(getString(requireNotNull(res)), view)
  }

  fun showSnackbar(text: String, view: View) {
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
  }

  override fun onResume() {
    super.onResume()
    hideToolbarButton()
    resetTitle()
    applyStyleHeight()
  }
}
