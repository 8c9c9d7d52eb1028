/*
 * Registers or unregisters a device push token with a pusher service by POSTing a JSON document to
 * pusherUrl. The register flag chooses only the telemetry type; the URL and body are the same
 * either way. The reply counts as success only if its JSON carries a non-empty pnToken. Otherwise
 * the server's message, or a fallback text, becomes the error. The callback is optional and can be
 * set through the chainable setCallback.
 */
package com.evdedex.infra.network.http.requests;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdedex.infra.Command;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.body.JsonObjectBody;
import com.evdedex.infra.network.http.request.PostRequest;
import com.evdedex.infra.otel.TraceType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push request to pusher url
 */

public class PushRequest implements Command {

    public String pusherUrl;
    public String appId;
    public String lpid;
    public String platform;
    public String pnToken;
    /**
     * This fixed value is sent as deviceId in every body unless the public field is changed before
     * execute.
     */
    public String deviceId = "12345678";
    public String jwt;
    public String authType;
    public boolean register;
    @Nullable
    public TaskCallback<Void, Exception> callback;
    public List<String> tags;

    public PushRequest(String pusherUrl, String lpid, String appId, String pnToken, String jwt, String platform, String authType, List<String> tags, boolean register) {
        this.pusherUrl = pusherUrl;
        this.pnToken = pnToken;
        this.lpid = lpid;
        this.appId = appId;
        this.jwt = jwt;
        this.platform = platform;
        this.authType = authType;
        this.tags = tags;
        this.register = register;
    }

    @Override
    public void execute() {
        JSONObject pusherJson = buildJson();
        TraceType type = (register)? TraceType.PUSHER_REGISTER_REQ:TraceType.PUSHER_UNREGISTER_REQ;
        PostRequest request = new PostRequest(pusherUrl, type);
        JsonObjectBody body = new JsonObjectBody(pusherJson);
        request.setBody(body);
        request.setTags(tags);
        Logger.INSTANCE.info("PushRequest", "Pusher url " + pusherUrl);
        // the jwt is left out of the logged json
        JSONObject loggedJson = buildJson();
        loggedJson.remove("jwt");
        Logger.INSTANCE.debug("PushRequest", "pusherJson " + loggedJson.toString());
        Logger.INSTANCE.debug("PushRequest", "pusherJson body " + body.toString());

        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onError(Exception e) {
                onRegisterError(e);
            }

            @Override
            public void onSuccess(String s) {
                onRegisterResponse(s);
            }
        });

        HttpClient.execute(request);
    }

    @NonNull
    public JSONObject buildJson() {
        JSONObject pusherJson = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any null field, such as a
            // missing jwt, is left out of the body instead of being sent as null.
            pusherJson.put("appId", appId);
            pusherJson.put("lpid", lpid);
            pusherJson.put("platform", platform);
            pusherJson.put("pnToken", pnToken);
            pusherJson.put("deviceId", deviceId);
            pusherJson.put("jwt", jwt);
            pusherJson.put("authType", authType);
            // Both outbound messaging flags are always sent as true.
            pusherJson.put("outboundMessagingSupport", true);
            pusherJson.put("outboundMessagingRichContent", true);
        } catch (JSONException e) {
        }

        return pusherJson;
    }

    public void onRegisterError(Exception error) {
        if (error != null) {
            Logger.INSTANCE.errorWithException("PushRequest", "onError ", error);
            if (callback != null) {
                // The original exception is kept as the cause; the message text ends with "= " and
                // the detail is only in the cause.
                callback.onError(new Exception("Failed to register to pusher. response message = ", error));
            }
        } else {
            if (callback != null) {
                callback.onError(new Exception("Failed to register to pusher."));
            }
        }
    }

    public void onRegisterResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject pusherReply = new JSONObject(response);
                // optString gives "" for a missing key, so a reply without pnToken falls through
                // to the error branch.
                String pnToken_from_reply = pusherReply.optString("pnToken");
                if (!TextUtils.isEmpty(pnToken_from_reply)) {
                    Logger.INSTANCE.debug("PushRequest", "onSuccess " + response);
                    if (callback != null) {
                        // Success carries null because the callback's result type is Void.
                        callback.onSuccess(null);
                    }
                } else {
                    // The server's message is preferred; otherwise the raw reply is put into the
                    // error text.
                    String message = pusherReply.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        onRegisterError(new Exception(message));
                    } else {
                        onRegisterError(new Exception("Empty register pusher response " + response));
                    }
                }
            } catch (JSONException e) {
                // A reply that is not JSON becomes an error whose message is the raw reply text.
                onRegisterError(new Exception(response));
            }
        } else {
            onRegisterError(new Exception("Empty response!"));
        }
    }

    /**
     * Returns this so it can be chained after the constructor. The callback is read when the
     * response arrives, not when execute runs.
     */
    public PushRequest setCallback(TaskCallback<Void, Exception> callback) {
        this.callback = callback;
        return this;
    }
}
