/*
 * Turns the view model's two events into navigation. Accepting opens PIN setup in
 * CREATE_PIN_LOGIN, and declining reports the choice back and closes this screen.
 */
package ie.evmeto.pin.pinSetup

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.PinSetupBinding
import ie.evmeto.pin.data.PinContext
import one.adastra.base.view.BaseViewModelFragment

class PinSetupFragment : BaseViewModelFragment<PinSetupBinding, PinSetupVM>(
    layoutId = R.layout.fragment_pin_setup,
    viewModelClass = PinSetupVM::class
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindObservers()
    }

    private fun bindObservers() {
        observeLiveData(viewModel.pinSetupEvent) { navigateWithAnim(PinSetupFragmentDirections.toPinSetup(PinContext.CREATE_PIN_LOGIN)) }
        observeLiveData(viewModel.declineEvent) {
            // The result is set before popping, so the screen beneath receives
            // key_bio_setup_declined as true under key_pin_setup_fragment.
            setFragmentResult("key_pin_setup_fragment", bundleOf("key_bio_setup_declined" to true))
            findNavController().popBackStack()
        }
    }

    companion object
}
