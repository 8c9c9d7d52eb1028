/*
 * Sends one GetUserProfile request for userId over the account's socket. The response handler
 * turns the answer frame into a UserProfile, writes it to the users store and the messages' agent
 * details, then calls the optional callback. Error codes, a missing body and a closed socket all
 * go through onFailed, which logs the failure and reports it to the callback. The callback field
 * is read only when the answer arrives, not when execute runs.
 */
package com.evdedex.messaging.network.http;

import com.evdedex.infra.ICallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a participant's (agent's) profile from the messaging service (userprofile.GetUserProfile),
 * stores it with the users and the messages' agent details, and passes it to the callback.
 */
public class FetchUserRequest {

    private static final String TAG = "FetchUserRequest";

    public final MessagingCore messaging;
    public final String appKey;
    public final String userId;
    /**
     * dialogId is used here only in the failure log.
     */
    public final String dialogId;
    public final boolean fileStore;
    public ICallback<UserProfile, Exception> callback;

    public FetchUserRequest(MessagingCore messaging, String appKey, String userId, String dialogId, boolean fileStore) {
        this.messaging = messaging;
        this.appKey = appKey;
        this.userId = userId;
        this.dialogId = dialogId;
        this.fileStore = fileStore;
    }

    /**
     * Returns this so the calls can be chained: new
     * FetchUserRequest(...).setCallback(cb).execute().
     */
    public FetchUserRequest setCallback(ICallback<UserProfile, Exception> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        // The server URL is looked up for the core's current account when execute runs, not when
        // the request is built.
        SocketManager.getInstance().send(new SocketRequest<UserProfile, FetchUserRequest>(messaging.brandsStore.getServerUrl(messaging.getAccountId())) {
            @Override
            public String getCommandName() {
                return TAG;
            }

            @Override
            public String getBody() {
                try {
                    return new JSONObject().put("kind", "req").put("id", getRequestId())
                            .put("type", "userprofile.GetUserProfile")
                            .put("body", new JSONObject().put("userId", userId)).toString();
                } catch (JSONException e) {
                    // org.json declares JSONException on put. It is rethrown unchecked so getBody
                    // needs no throws clause.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public SocketResponseHandler<UserProfile, FetchUserRequest> getResponseHandler() {
                return new SocketResponseHandler<UserProfile, FetchUserRequest>() {
                    @Override
                    public String getType() {
                        return null;
                    }

                    @Override
                    public UserProfile parseResponse(JSONObject frame) {
                        JSONObject body = frame.optJSONObject("body");
                        // A missing code counts as 200, so a failure is only an explicit code of
                        // 300 or more, or a frame without an object body. For example, code 404
                        // fails, while no code with an object body succeeds.
                        if (frame.optInt("code", 200) >= 300 || body == null) {
                            onFailed(new Exception("No profile for " + userId + ": " + frame.optString("body")));
                            return null;
                        }
                        JSONObject privateData = body.optJSONObject("privateData");
                        // Absent name fields become empty strings through optString. The mobile
                        // number is null only when privateData is missing, and empty when
                        // privateData lacks mobileNum.
                        UserProfile profile = new UserProfile(body.optString("firstName"), body.optString("lastName"),
                                privateData == null ? null : privateData.optString("mobileNum"),
                                body.optString("nickname"), body.optString("avatarUrl"));
                        // The profile's id is the requested userId, not a value from the answer.
                        profile.setId(userId);
                        return profile;
                    }

                    @Override
                    public boolean handleResponse(UserProfile profile) {
                        // The stores are updated before the callback, so a callback that reads
                        // them sees the new profile.
                        messaging.amsUsers.updateUser(profile);
                        messaging.amsMessages.updateAgentDetails(profile);
                        if (callback != null) {
                            callback.onSuccess(profile);
                        }
                        return true;
                    }

                    @Override
                    public void onClosed() {
                        // A socket that closes before the answer is reported the same way as a
                        // failed answer.
                        onFailed(new Exception("socket closed"));
                    }
                };
            }
        });
    }

    private void onFailed(Exception e) {
        // Logs even when no callback is set, so a failure with no listener still leaves a trace.
        Logger.INSTANCE.warn(TAG, "Fetching user " + userId + " of dialog " + dialogId + " failed", e);
        if (callback != null) {
            callback.onError(e);
        }
    }
}
