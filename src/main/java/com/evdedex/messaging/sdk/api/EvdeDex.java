/*
 * Exposes MessagingSdk's static operations under the method names the app calls, each forwarding
 * its arguments unchanged to one MessagingSdk static method.
 */
package com.evdedex.messaging.sdk.api;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdedex.infra.ConversationParams;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.PushType;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.model.PushMessage;
import com.evdedex.messaging.sdk.api.model.ConsumerProfile;

import java.util.Map;

/** The app's name for {@link MessagingSdk}, with the method names the app calls. */
public class EvdeDex extends MessagingSdk {

    /** Resolve the open conversation. */
    public static void p() {
        resolveConversation();
    }

    @Nullable
    public static Fragment getConversationFragment(AuthenticationParams authParams, ConversationParams params) {
        // The call is qualified with MessagingSdk because this class declares a static method with
        // the same signature; unqualified, it would call itself without end.
        return MessagingSdk.getConversationFragment(authParams, params);
    }

    public static void registerLPPusher(String brandId, String appId, String token, PushType type,
                                        AuthenticationParams authParams, TaskCallback<Void, Exception> callback) {
        // The name differs from registerForPush, so an unqualified call reaches the inherited
        // method, and its outcome reaches only the callback.
        registerForPush(brandId, appId, token, type, authParams, callback);
    }

    public static void setUserProfile(ConsumerProfile profile) {
        // The call is qualified because this class hides MessagingSdk's method of the same
        // signature, and an unqualified call would recurse.
        MessagingSdk.setUserProfile(profile);
    }

    @Nullable
    public static PushMessage handlePushMessage(Context ctx, Map<String, String> pushData, String brandId, boolean showNotification) {
        // The call is qualified for the same reason, so the parent's result, possibly null, is
        // returned as is.
        return MessagingSdk.handlePushMessage(ctx, pushData, brandId, showNotification);
    }

    public static void getUnreadMessagesCount(String appId, AuthenticationParams authParams, ICallback<Integer, Exception> callback) {
        // The names differ (getUnreadMessagesCount and getUnreadMessageCount), so the unqualified
        // call reaches the inherited method.
        getUnreadMessageCount(appId, authParams, callback);
    }
}
