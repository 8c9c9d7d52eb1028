/*
 * Adds to BaseFragment a Koin-resolved ViewModel, registered as a lifecycle observer from onCreate
 * to onDestroy, a data-bound layout built in onCreateView, and Firebase Analytics logging.
 * firebaseAnalytics and binding are set only in onCreateView, so logging or binding access before
 * then throws. The keyboard is hidden when the fragment detaches.
 */
package one.adastra.base.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.google.firebase.analytics.FirebaseAnalytics
import one.adastra.base.AppIds
import one.adastra.base.BindingVariables
import one.adastra.base.viewmodel.BaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.lazyResolveViewModel
import org.koin.core.annotation.KoinInternalApi
import kotlin.reflect.KClass

/**
 * Fragment with a data-bound layout and a ViewModel.
 * If the fragment does not require a ViewModel, use [BaseFragment] instead.
 */
abstract class BaseViewModelFragment<B : ViewDataBinding, VM : BaseViewModel>(
    @LayoutRes val layoutId: Int,
    viewModelClass: KClass<VM>
) : BaseFragment() {
  @OptIn(KoinInternalApi::class)
  open val viewModel: VM by lazyResolveViewModel(
      viewModelClass, { viewModelStore }, extras = { defaultViewModelCreationExtras }, scope = getKoinScope()
  )

  protected lateinit var binding: B

  protected lateinit var firebaseAnalytics: FirebaseAnalytics

  /**
   * Uses the window token of the AppIds.rootLayout view in the activity; a missing view passes a
   * null token.
   */
  fun hideKeyboard() {
    (requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
      val view = activity?.findViewById<View>(AppIds.rootLayout)
      it.hideSoftInputFromWindow(view?.windowToken, 0)
    }
  }

  fun logEvent(tag: String) {
    firebaseAnalytics.logEvent(tag, null)
  }

  /**
   * tag is both the event name and the single parameter key, e.g. ("promo", true) logs event promo
   * with promo=true.
   */
  fun logEventWithFlag(tag: String, hasFlag: Boolean) {
    val custom = bundleOf(tag to hasFlag)
    firebaseAnalytics.logEvent(tag, custom)
  }

  /**
   * Bound to viewLifecycleOwner, so call after onCreateView; observers are removed when the view
   * is destroyed, avoiding duplicates after recreation.
   */
  fun <T : Any?> observeLiveData(liveData: LiveData<T>, observeFun: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner) { observeFun(it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.addObserver(viewModel)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
    // The view lifecycle owner stops binding updates once the view is destroyed, even if the
    // fragment remains.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.setVariable(BindingVariables.viewModel, viewModel)
    firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    return binding.root
  }

  override fun onDestroy() {
    lifecycle.removeObserver(viewModel)
    super.onDestroy()
  }

  override fun onDetach() {
    super.onDetach()
    hideKeyboard()
  }
}
