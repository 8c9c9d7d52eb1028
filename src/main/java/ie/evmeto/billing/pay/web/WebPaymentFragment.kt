/*
 * Shows the hosted card payment page in a WebView and replaces it with a result card once
 * WebPaymentVM reports an outcome. onViewCreated wires the LiveData observers and the WebView
 * clients before starting the view model, so the first URL it emits loads into a configured
 * WebView. Finished pages and main-frame load errors go back to the view model. The view model
 * answers on one of two streams: transactionType for a confirmed success, or result for every
 * other outcome. The screen is held in portrait only while it is resumed.
 */
package ie.evmeto.billing.pay.web

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tmi.selfcare.R
import ie.evmeto.billing.model.AddCard
import ie.evmeto.databinding.WebPaymentBinding
import one.adastra.base.view.BaseViewModelFragment

class WebPaymentFragment: BaseViewModelFragment<WebPaymentBinding, WebPaymentVM>(R.layout.fragment_pay_web, WebPaymentVM::class){

    override fun onPause() {
        super.onPause()
        // Lifts the portrait lock from onResume so the activity can follow the sensor again once
        // this screen is not in front.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Locks the activity to portrait while the payment page is in front; onPause releases it.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Read lazily from the fragment's navigation bundle through WebPaymentFragmentArgs, which
     * throws if paymentParameters is missing or null.
     */
    private val args: WebPaymentFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and WebView clients must exist before start, because start at once posts the
        // page URL and the first onPageFinished has to reach the view model.
        observeViewModel()
        setupWebView()
        viewModel.start(args.paymentParameters)
    }

    private fun observeViewModel() {
        with(binding) {
            observeLiveData(viewModel.webUrl) {
                // Loads each URL the view model posts, which happens on start and on every
                // loadPaymentPage call.
                webView.loadUrl(it)
            }
            // transactionType is set only after the backend confirmation step succeeds, so this
            // branch always shows the success card.
            observeLiveData(viewModel.transactionType) {

                //set UI data
                imageView.setImageResource(R.drawable.transaction_header_successful)
                messageText.setText(R.string.payment_success_title)
                // AddCard gets its own success title; every other transaction type shares the
                // generic payment message.
                titleText.setText(
                    when (it) {
                        is AddCard -> R.string.add_card_success
                        else -> R.string.payment_success
                    }
                )
                button.setText(R.string.payment_go_back)
                webView.visibility = View.INVISIBLE
                // The WebView is only made invisible, not removed, so the card overlays a page
                // that is still loaded.
                cardView.visibility = View.VISIBLE

                // navigate from view
                button.setOnClickListener { _ ->
                    when (it) {
                        is AddCard -> findNavController().popBackStack()
                        else -> navigateWithAnim(BalancesNavigation.toBalances())
                    }
                }
            }

            // result carries every outcome that is not a confirmed success: cancel, failure,
            // expiry, error, unknown pages, load errors and repository errors.
            observeLiveData(viewModel.result) {

                when (it) {
                    is CancelledResult -> findNavController().popBackStack()

                    else -> {
                        // Every outcome except a cancel, NoResult included, gets the same failure
                        // card; the specific result type is not shown to the user.
                        imageView.setImageResource(R.drawable.transaction_header_unsuccessful)
                        messageText.setText(R.string.payment_fail_title)
                        titleText.setText(R.string.payment_fail)
                        button.setText(R.string.payment_try_again)
                        webView.visibility = View.INVISIBLE
                        cardView.visibility = View.VISIBLE

                        button.setOnClickListener {
                            // Try again returns to the previous screen rather than reloading the
                            // payment page.
                            findNavController().popBackStack()
                        }
                    }
                }

            }
        }
    }

    /**
     * Turns on JavaScript for the hosted form and reports each finished page and each main-frame
     * load error to the view model.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.webView) {
            settings.javaScriptEnabled = true
            webChromeClient = ConsoleChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Reports every finished page, both the first form load and each later
                    // redirect; the view model tells them apart with its firstLoad flag.
                    viewModel.onPageFinished(url)
                }

                // A failed main page ends the flow as NoResult; minor subresource failures are ignored.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame == true) viewModel.onLoadError()
                }
            }
        }
    }

    // Swallows the page's console output
    class ConsoleChromeClient : WebChromeClient() {
        /**
         * Returning true marks the message as handled, so WebView skips its default console
         * logging.
         */
        override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
            return true
        }
    }


}
