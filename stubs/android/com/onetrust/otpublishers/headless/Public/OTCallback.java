/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry
 * here serves. OTCallback receives the outcome of OTPublishersHeadlessSDK.initOTSDKData.
 */
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {

    /** Consent data is ready; called on the main thread. */
    void onSuccess(OTResponse response);

    /** Consent data could not be set up; called on the main thread. */
    void onFailure(OTResponse response);
}
