/*
 * In onCreate the activity registers its Koin-resolved ViewModel as a lifecycle observer, sets the
 * data-bound layoutId as content view and passes the ViewModel to the layout under
 * BindingVariables.viewModel; onDestroy unregisters the observer before the superclass call.
 */
package one.adastra.base.view

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import one.adastra.base.BindingVariables
import one.adastra.base.viewmodel.BaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.lazyResolveViewModel
import org.koin.core.annotation.KoinInternalApi
import kotlin.reflect.KClass

/**
 * Base activity that binds its layout and its ViewModel.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : BaseViewModel>(
    @LayoutRes private var layoutId: Int,
    viewModelClass: KClass<VM>
) : AppCompatActivity() {
  /**
   * Resolved lazily from this activity's ViewModelStore, so first access, the addObserver call in
   * onCreate, must follow super.onCreate.
   */
  @OptIn(KoinInternalApi::class)
  val viewModel: VM by lazyResolveViewModel(
      viewModelClass, { viewModelStore }, extras = { defaultViewModelCreationExtras }, scope = getKoinScope()
  )

  protected lateinit var binding: B

  fun clearTitle() {
    supportActionBar?.title = ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.addObserver(viewModel)
    binding = DataBindingUtil.setContentView(this, layoutId)
    // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
    // layout.
    binding.lifecycleOwner = this
    binding.setVariable(BindingVariables.viewModel, viewModel)
  }

  fun <T : Any?> observeLiveData(liveData: LiveData<T>, observeFun: (T) -> Unit) {
    liveData.observe(this) { observeFun(it) }
  }

  override fun onDestroy() {
    lifecycle.removeObserver(viewModel)
    super.onDestroy()
  }
}
