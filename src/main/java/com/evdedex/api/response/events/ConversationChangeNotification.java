/*
 * Parses a conversation change notification: ApiResponse reads the outer code, and "body" holds a
 * subscription id plus a list of changes, each parsed into a TypedResult. createSocket supplies
 * the handler that processes these notifications for a given MessagingCore. JSON errors are
 * rethrown unchecked, so a malformed notification fails construction instead of producing a
 * partial object.
 */
package com.evdedex.api.response.events;

import android.text.TextUtils;

import com.evdedex.api.exception.ApiParseException;
import com.evdedex.api.response.ApiResponse;
import com.evdedex.api.response.model.TypedResult;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketHandler;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.network.socket.ConversationChangeNotificationHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationChangeNotification extends ApiResponse<ConversationChangeNotification.ChangeNotificationBody> {

    public ChangeNotificationBody body;

    public ConversationChangeNotification(JSONObject data) {
        super(data);
        try {
            // getJSONObject throws when "body" is missing or is not an object, so a notification
            // without a body cannot be constructed.
            body = new ChangeNotificationBody(data.getJSONObject("body"));
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public static SocketHandler createSocket(MessagingCore liveEngageSdk) {
        return new ConversationChangeNotificationHandler(liveEngageSdk);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ChangeNotificationBody {

        public String subscriptionId;
        public TypedResult[] changes;

        public ChangeNotificationBody(JSONObject data) {
            try {
                subscriptionId = data.optString("subscriptionId");

                // An empty or missing subscriptionId counts as malformed and surfaces as a
                // JSONException through rethrow.
                if (TextUtils.isEmpty(subscriptionId)) {
                    throw new JSONException("no subscription id");
                }

                // A missing changes array is replaced by an empty one, which gives a zero-length
                // changes array rather than null.
                JSONArray changesArray = data.optJSONArray("changes");
                if (changesArray == null) {
                    changesArray = new JSONArray();
                }

                changes = new TypedResult[changesArray.length()];

                for (int i = 0; i < changes.length; i++) {
                    // An entry that fails TypedResult parsing is logged and its slot stays null.
                    // With three changes where the second is bad, changes holds [result, null,
                    // result], so callers of getChanges must skip nulls. A non-object entry
                    // instead throws JSONException and aborts the whole body.
                    try {
                        changes[i] = new TypedResult(changesArray.getJSONObject(i));
                    } catch (ApiParseException e) {
                        Logger.INSTANCE.error("cqm.ExConversationChangeNotification", ErrorCode.ERR_000000AE, "Failed to parse JSON", e);
                    }
                }
            } catch (JSONException e) {
                throw rethrow(e);
            }
        }

        public TypedResult[] getChanges() {
            return changes;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }
    }
}
