/*
 * Turns the consent SDK's many listener events into one closeAction callback. The callback fires
 * on banner accept-all, banner reject-all, banner hide, preference-centre accept-all and
 * preference-centre confirm-choices. Every other event is ignored, including show events,
 * vendor-list events and per-purpose or per-vendor changes.
 */
package ie.evmeto.onetrust

import com.onetrust.otpublishers.headless.Public.OTEventListener

class CloseEventListener(private val closeAction: () -> Unit): OTEventListener() {
    /**
     * Dismissal of all SDK views does not fire closeAction; closing is driven by the specific
     * banner and preference-centre events in this class.
     */
    override fun allSDKViewsDismissed(interactionType: String) {
        //Intentional no-op
    }

    override fun onBannerClickedAcceptAll() {
        closeAction.invoke()
    }

    override fun onBannerClickedRejectAll() {
        closeAction.invoke()
    }

    override fun onHideBanner() {
        closeAction.invoke()
    }

    override fun onHidePreferenceCenter() {
        //Intentional no-op
    }

    override fun onHideVendorList() {
        //Intentional no-op
    }

    override fun onPreferenceCenterAcceptAll() {
        closeAction.invoke()
    }

    override fun onPreferenceCenterConfirmChoices() {
        closeAction.invoke()
    }

    override fun onPreferenceCenterPurposeConsentChanged(purposeId: String, consentStatus: Int) {
        //Intentional no-op
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String, legitInterest: Int) {
        //Intentional no-op
    }

    /**
     * Unlike the banner's reject-all, rejecting inside the preference centre does not fire
     * closeAction; only the centre's accept-all and confirm-choices do.
     */
    override fun onPreferenceCenterRejectAll() {
        //Intentional no-op
    }

    override fun onShowBanner() {
        //Intentional no-op
    }

    override fun onShowPreferenceCenter() {
        //Intentional no-op
    }

    override fun onShowVendorList() {
        //Intentional no-op
    }

    override fun onVendorConfirmChoices() {
        //Intentional no-op
    }

    override fun onVendorListVendorConsentChanged(vendorId: String, consentStatus: Int) {
        //Intentional no-op
    }

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String, legitInterest: Int) {
        //Intentional no-op
    }
}
