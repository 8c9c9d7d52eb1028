/*
 * Builds an ms.GenerateURLForDownloadFile socket request for one relative path and turns its
 * answer into a SignedUrlCallback outcome. The constructor picks the socket server of the core's
 * current account. getBody wraps the path in a req envelope carrying the request id. The handler
 * from getResponseHandler decides success from the answer frame's type and code.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.api.response.SignedUrlCallback;
import com.evdedex.api.response.SignedUrlResponse;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.MessagingCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a signed URL to download a hosted file from (ms.GenerateURLForDownloadFile).
 * The answer's relative path and query parameters go to the callback; an error answer or a closed
 * socket to onError.
 */
public class GenerateDownloadUrlRequest extends SocketRequest<JSONObject, GenerateDownloadUrlRequest> {

    public final String relativePath;
    public final SignedUrlCallback callback;

    public GenerateDownloadUrlRequest(MessagingCore core, String relativePath, String title, SignedUrlCallback callback) {
        super(core.brandsStore.getServerUrl(core.getAccountId()));
        this.relativePath = relativePath;
        this.callback = callback;
    }

    @Override
    public String getCommandName() {
        return "GenerateDownloadUrlRequest";
    }

    @Override
    public String getBody() {
        try {
            JSONObject body = new JSONObject();
            body.put("relativePath", relativePath);
            // The request id lets this request's answer be matched to it, and relativePath is the
            // only body field.
            return new JSONObject().put("kind", "req").put("id", getRequestId())
                    .put("type", "ms.GenerateURLForDownloadFile").put("body", body).toString();
        } catch (JSONException e) {
            // getBody declares no checked exception, so a JSONException from building the envelope
            // is rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public SocketResponseHandler<JSONObject, GenerateDownloadUrlRequest> getResponseHandler() {
        return new SocketResponseHandler<JSONObject, GenerateDownloadUrlRequest>() {
            @Override
            public String getType() {
                // handleResponse checks the frame type itself rather than relying on this value.
                return null;
            }

            @Override
            public JSONObject parseResponse(JSONObject object) {
                return object;
            }

            @Override
            public boolean handleResponse(JSONObject frame) {
                // Success needs both the ms.GenerateURLResponse type and a code below 300, and a
                // missing code counts as 200. For example, code 201 builds a SignedUrlResponse
                // from the body object. Code 400, or any other type, passes the body as text to
                // onError.
                if ("ms.GenerateURLResponse".equals(frame.optString("type")) && frame.optInt("code", 200) < 300) {
                    callback.onSuccess(new SignedUrlResponse(frame.optJSONObject("body")));
                } else {
                    callback.onError(frame.optString("body"));
                }
                return true;
            }

            @Override
            public void onClosed() {
                // A socket that closes before any answer sends the fixed text "socket closed" to
                // onError.
                callback.onError("socket closed");
            }
        };
    }
}
