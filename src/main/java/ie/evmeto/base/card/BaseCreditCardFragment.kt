/*
 * Base fragment for card screens: once the view is created it observes the view model's saved
 * payment method. Each value is pushed into the subclass's CreditCardView, with the view model's
 * addCard and removeCard passed as the view's add and remove actions.
 */
package ie.evmeto.base.card

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import ie.evmeto.view.CreditCardView
import one.adastra.base.view.BaseViewModelFragment
import kotlin.reflect.KClass

abstract class BaseCreditCardFragment<B : ViewDataBinding, VM : BaseCreditCardVM>(
    @LayoutRes layoutResId: Int,
    viewModelClass: KClass<VM>
) : BaseViewModelFragment<B, VM>(layoutResId, viewModelClass) {

    abstract fun getCreditCardView(): CreditCardView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSavedCard()
    }

    private fun observeSavedCard() {
        observeLiveData(viewModel.getSavedCardLiveData()) { paymentMethod ->
            getCreditCardView().setCard(paymentMethod, viewModel::addCard, viewModel::removeCard)
        }
    }
}
