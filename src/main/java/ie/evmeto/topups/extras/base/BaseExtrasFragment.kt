/*
 * Provides the shared top-up extras screen, where the user types a voucher or boost code and the
 * view model does the submission. Subclasses supply the title, hint, icon, extras type and
 * keyboard input type. After the view is created, bindViews writes these into the shared layout
 * and observeViewModel subscribes to the view model's events. A submit event logs an analytics
 * name chosen by the extras type. A progress event navigates to the completion screen, telling it
 * whether the submission succeeded.
 */
package ie.evmeto.topups.extras.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.databinding.BaseExtrasBinding
import ie.evmeto.topups.TopUpsFragmentDirections
import one.adastra.base.view.BaseViewModelFragment
import kotlin.reflect.KClass

abstract class BaseExtrasFragment<B : ViewDataBinding, VM : BaseExtrasVM>(
        viewModelClass: KClass<VM>
) : BaseViewModelFragment<B, VM>(
        R.layout.fragment_topup_extras,
        viewModelClass
) {
    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val hintRes: Int

    abstract val iconRes: Int

    abstract val boostType: ExtrasType

    abstract val inputType: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        observeViewModel()
    }

    fun bindViews() {
        // The cast holds only while R.layout.fragment_topup_extras produces a
        // BaseExtrasBinding, whatever B is declared as.
        with(binding as BaseExtrasBinding) {
            textDescription.text = getString(titleRes)
            layoutInput.hint = getString(hintRes)
            // The icon is drawn at the start of the description text, and the zeros leave the
            // other three sides without a drawable.
            textDescription.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            editText.inputType = inputType
        }
    }

    fun observeViewModel() {
        // success is true when the top-up and the cache clearing both completed, and false on any
        // error.
        observeLiveData(viewModel.progressEvent) { success ->
            navigateWithAnim(TopUpsFragmentDirections.goToTopUpCompletion(success))
        }

        observeLiveData(viewModel.submitEvent) {
            // Each ExtrasType value maps to its own analytics event name.
            when (boostType) {
                ExtrasType.VOUCHER -> logEvent("Voucher_Submit")
                ExtrasType.CLUBCARD -> logEvent("Boost_Submit")
            }
        }
    }
}
