/*
 * Shows the store locator web page in a WebView once location access is granted. On view creation
 * it requests fine and coarse location and configures the WebView. A grant of either permission
 * makes the view model emit a loaded event, and that event loads the store locator URL. Page
 * completion and main-frame errors go back to the view model, which owns the UI state. Link clicks
 * are routed: Maps links go to the Maps app, links on the store locator's host stay in the
 * WebView, and everything else goes to an external viewer.
 */
package ie.evmeto.storelocator

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import com.tmi.selfcare.R
import ie.evmeto.databinding.StoreLocatorBinding
import one.adastra.base.view.BaseViewModelFragment

class StoreLocatorFragment : BaseViewModelFragment<StoreLocatorBinding, StoreLocatorFragmentVM>(R.layout.fragment_store_locator, StoreLocatorFragmentVM::class) {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onPermissionResult(permissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.webView) {
            settings.run {
                javaScriptEnabled = true
                setGeolocationEnabled(true)
                databaseEnabled = true
                domStorageEnabled = true
            }
            webChromeClient = GeolocationChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    viewModel.onPageFinished()
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Only a failure of the main frame counts; failed sub-resources such as images
                    // do not turn the page into an error.
                    if (request?.isForMainFrame == true) viewModel.onReceivedError()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val uri = request?.url.toString()
                    // Any URL containing this text anywhere is sent to the Maps app; if no
                    // activity resolves for it, nothing opens.
                    if (uri.contains("maps.google.com")) {
                        val gmmIntentUri = Uri.parse(uri)
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
                            setPackage("com.google.android.apps.maps")
                        }
                        // With no attached activity, the method returns true at once, so the link
                        // is neither loaded nor opened.
                        if (mapIntent.resolveActivity(activity?.packageManager ?: return true) != null) {
                            startActivity(mapIntent)
                        }
                    } else if (Uri.parse(uri).host.equals(Uri.parse(getString(R.string.url_store_locator)).host, ignoreCase = true)) {
                        // Loaded explicitly because returning true cancels the WebView's own
                        // navigation.
                        view?.loadUrl(uri)
                    } else {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        if (browserIntent.resolveActivity(activity?.packageManager ?: return true) != null) {
                            startActivity(browserIntent)
                        }
                    }
                    // Always true, so the WebView never follows a link on its own; each one is
                    // handled by exactly one branch above.
                    return true
                }
            }
            // Each loaded event, including a retry from the error state, reloads the store locator
            // URL from the start.
            observeLiveData(viewModel.getLoadedEvent()) {
                binding.webView.loadUrl(getString(R.string.url_store_locator))
            }
        }
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // Either permission is enough; if both are denied, nothing is loaded and the UI state
        // stays as it was.
        if (permissions.values.any { it }) {
            viewModel.loadStoreLocator()
        }
    }

    companion object

}
