package com.evdedex.messaging.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An agent's invitation to a co-browse call, read from its co-browse dialog's metaData: the session
 * page's url, the call type ("callType": VIDEO or VOICE) and the session's state ("sessionState":
 * INVITED, ACCEPTED or ACTIVE).
 */
public class CobrowseInvitation {
    public final String dialogId;
    public final String url;
    private final String callType;
    private final String sessionState;

    public CobrowseInvitation(String dialogId, String metaDataJson) {
        JSONObject metaData;
        try {
            metaData = new JSONObject(metaDataJson == null ? "{}" : metaDataJson);
        } catch (JSONException e) {
            metaData = new JSONObject();
        }
        this.dialogId = dialogId;
        url = metaData.optString("url");
        callType = metaData.optString("callType");
        sessionState = metaData.optString("sessionState");
    }

    public boolean isVideoCall() {
        return "VIDEO".equals(callType);
    }

    /** Invited: the consumer has not answered yet. */
    public boolean isPending() {
        return "INVITED".equals(sessionState);
    }

    public boolean isAccepted() {
        return "ACCEPTED".equals(sessionState);
    }

    /** The call is running. */
    public boolean isActive() {
        return "ACTIVE".equals(sessionState);
    }
}
