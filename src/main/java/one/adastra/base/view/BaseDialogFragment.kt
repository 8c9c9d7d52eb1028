/*
 * The ViewModel is registered as a lifecycle observer of the fragment in onCreate and removed in
 * onDestroy, while the binding is inflated in onCreateView and follows the view lifecycle, which
 * can end and restart while the fragment lives on.
 */
package one.adastra.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import one.adastra.base.BindingVariables
import one.adastra.base.viewmodel.BaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.lazyResolveViewModel
import org.koin.core.annotation.KoinInternalApi
import kotlin.reflect.KClass

/**
 * Base dialog fragment that binds its layout and its ViewModel.
 */
abstract class BaseDialogFragment<B : ViewDataBinding, VM : BaseViewModel>(
    @LayoutRes val layoutId: Int,
    viewModelClass: KClass<VM>
) : DialogFragment() {
  /**
   * Open so a subclass can supply a different instance; the default is resolved lazily from this
   * fragment's ViewModelStore.
   */
  @OptIn(KoinInternalApi::class)
  protected open val viewModel: VM by lazyResolveViewModel(
      viewModelClass, { viewModelStore }, extras = { defaultViewModelCreationExtras }, scope = getKoinScope()
  )

  protected lateinit var binding: B

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.addObserver(viewModel)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
    binding.lifecycleOwner = viewLifecycleOwner
    binding.setVariable(BindingVariables.viewModel, viewModel)
    return binding.root
  }

  override fun onDestroy() {
    lifecycle.removeObserver(viewModel)
    super.onDestroy()
  }
}
