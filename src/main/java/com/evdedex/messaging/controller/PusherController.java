package com.evdedex.messaging.controller;

import android.text.TextUtils;

import com.evdedex.infra.PushType;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.network.http.requests.BadgeCounterRequest;
import com.evdedex.infra.network.http.requests.PushRequest;
import com.evdedex.messaging.MessagingCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push registration and the unread count, on the brand's pusher service (from the service map),
 * as the signed-up consumer.
 */
public class PusherController {
    private final MessagingCore core;
    private final Map<String, String> registeredTokens = new ConcurrentHashMap<>();
    private final Map<String, PushType> registeredTypes = new ConcurrentHashMap<>();

    public PusherController(MessagingCore core) {
        this.core = core;
    }

    public void register(String brandId, String appId, String token, PushType pushType, TaskCallback<Void, Exception> callback) {
        String url = pusherUrl(brandId, "register");
        if (url == null) {
            fail(callback, "No session for " + brandId + ": push registration not sent");
            return;
        }
        registeredTokens.put(brandId, token);
        registeredTypes.put(brandId, pushType);
        new PushRequest(url, core.amsUsers.getConsumerId(brandId), appId, token, core.accountsController.getToken(brandId),
                pushType.platform, authType(brandId), null, true).setCallback(callback).execute();
    }

    public void unregister(String brandId, String appId, TaskCallback<Void, Exception> callback) {
        String url = pusherUrl(brandId, "unregister");
        String token = registeredTokens.get(brandId);
        if (url == null || token == null) {
            fail(callback, "Nothing registered for " + brandId);
            return;
        }
        PushType pushType = registeredTypes.get(brandId);
        new PushRequest(url, core.amsUsers.getConsumerId(brandId), appId, token, core.accountsController.getToken(brandId),
                pushType.platform, authType(brandId), null, false).setCallback(new TaskCallback<Void, Exception>() {
            @Override
            public void onSuccess(Void value) {
                registeredTokens.remove(brandId);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }).execute();
    }

    /** The agent messages the consumer has not read, as the pusher counts them ({"pendingAgentMessages":n}). */
    public void getUnreadMessagesCount(String brandId, TaskCallback<Integer, Exception> callback) {
        String url = pusherUrl(brandId, "unread-messages-count");
        if (url == null) {
            fail(callback, "No session for " + brandId + ": unread count not asked");
            return;
        }
        new BadgeCounterRequest(url, core.accountsController.getToken(brandId), null, new TaskCallback<String, Exception>() {
            @Override
            public void onSuccess(String body) {
                try {
                    callback.onSuccess(new JSONObject(body).getInt("pendingAgentMessages"));
                } catch (JSONException e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        }).execute();
    }

    private String pusherUrl(String brandId, String path) {
        String host = core.accountsController.getServiceDomain(brandId, "pusher");
        if (host == null || TextUtils.isEmpty(core.accountsController.getToken(brandId))) {
            return null;
        }
        return "https://" + host + "/api/account/" + brandId + "/device/" + path;
    }

    private String authType(String brandId) {
        AuthenticationParams params = core.accountsController.getAuthParams(brandId);
        return params == null ? "SIGN_UP" : String.valueOf(params.getAuthType());
    }

    private static <T> void fail(TaskCallback<T, Exception> callback, String message) {
        if (callback != null) {
            callback.onError(new IllegalStateException(message));
        }
    }
}
