/*
 * Declares the payload every publishable message supplies; each implementation chooses its type,
 * such as a String or a JSONObject.
 */
package com.evdedex.api.request.message;

public interface PublishableMessage {

    Object getPayload();
}
