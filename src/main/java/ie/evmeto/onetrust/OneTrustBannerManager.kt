/*
 * Starts the consent flow for an activity. It registers the close listener, then loads the SDK
 * data for domainId. BannerInitCallback then either shows the SDK UI or calls closeAction
 * directly. When the UI is shown, closeAction is left to the listener's events.
 */
package ie.evmeto.onetrust

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OneTrustBannerManager(private val sdk: OTPublishersHeadlessSDK, private val domainId: String){

        fun showConsentBanner(activity: AppCompatActivity, closeAction: () -> Unit) {
            // Registered before initOTSDKData so the listener is already attached when onSuccess
            // sets up the UI.
            sdk.addEventListener(CloseEventListener(closeAction))
            sdk.initOTSDKData("cdn.cookielaw.org", domainId, "en", null, BannerInitCallback(activity, this, closeAction))
        }

        class BannerInitCallback(private val activity: AppCompatActivity, private val manager: OneTrustBannerManager, private val closeAction: () -> Unit) : OTCallback {
            override fun onFailure(response: OTResponse) {
                closeAction.invoke()
            }

            override fun onSuccess(response: OTResponse) {
                // The RESUMED check stops the UI from being set up on an activity that was paused
                // or destroyed while the data loaded. If either condition is false, closeAction
                // runs so the caller is not left waiting.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && manager.sdk.shouldShowBanner()) {
                    manager.sdk.setupUI(activity, 0)
                } else {
                    closeAction.invoke()
                }
            }
        }
}
