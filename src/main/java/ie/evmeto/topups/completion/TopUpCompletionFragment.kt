/*
 * Shows the result screen after a top-up and picks the image, texts and button action from the
 * isSuccess navigation argument. On success the button leads to the balances screen with an
 * animation. On failure it pops the back stack and returns to the previous screen.
 */
package ie.evmeto.topups.completion

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.TopUpCompletionBinding
import one.adastra.base.view.BaseViewModelFragment

class TopUpCompletionFragment :
    BaseViewModelFragment<TopUpCompletionBinding, TopUpCompletionFragmentVM>(
        layoutId = R.layout.fragment_top_up_completion,
        viewModelClass = TopUpCompletionFragmentVM::class
    ) {

    private fun onSuccessClick(view: View) {
        navigateWithAnim(TopUpCompletionFragmentDirections.actionToBalances())
    }

    private fun onErrorClick(view: View) {
        findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment was opened without arguments; fromBundle
        // then also rejects a bundle that has no isSuccess.
        val args: TopUpCompletionFragmentArgs =
            TopUpCompletionFragmentArgs.fromBundle(checkNotNull(arguments) { "Bundle must not be null" })

        with(binding) {
            if (args.isSuccess) {
                imageView.setImageResource(R.drawable.transaction_header_successful)
                footerText.text = getString(R.string.topup_completion_success_header)
                subtitleText.text = getString(R.string.topup_completion_success_description)
                // Only the success branch fills titleText, formatting topUpDate into the string; a
                // date that was never passed arrives as an empty string.
                titleText.text = getString(R.string.top_up_completion_date_description, args.topUpDate)
                button.text = getString(R.string.topup_completion_success_btn_text)
                button.setOnClickListener { onSuccessClick(it) }
            } else {
                // titleText is not set on this branch, so it keeps whatever the layout gives it.
                imageView.setImageResource(R.drawable.transaction_header_unsuccessful)
                footerText.text = getString(R.string.topup_completion_error_header)
                subtitleText.text = getString(R.string.topup_completion_error_description)
                button.text = getString(R.string.topup_completion_error_btn_text)
                button.setOnClickListener { onErrorClick(it) }
            }
        }
    }
}
