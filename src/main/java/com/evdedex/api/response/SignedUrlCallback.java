/*
 * Receives the outcome of a signed URL request: either the parsed response or an error message.
 */
package com.evdedex.api.response;

public interface SignedUrlCallback {

    void onSuccess(SignedUrlResponse signedUrlResponse);

    void onError(String error);
}
