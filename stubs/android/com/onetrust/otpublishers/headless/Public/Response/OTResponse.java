/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry
 * here serves. OTResponse is the result handed to an OTCallback by initOTSDKData.
 */
package com.onetrust.otpublishers.headless.Public.Response;

public final class OTResponse {

    private final String message;

    public OTResponse(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
