/*
 * Sends the consumer's profile: Participant.toJson fills the shared requestBody, which is then
 * attached to the frame as "body".
 */
package com.evdedex.api.request;

import com.evdedex.api.response.model.Participant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * userprofile.SetUserProfile: the consumer's profile, as Participant.toJson writes it.
 */
public class SetUsersProfileBody extends ApiRequest {

    public final Participant profile;

    public SetUsersProfileBody(Participant profile) {
        this.profile = profile;
    }

    @Override
    public void populateBody(JSONObject data) {
        try {
            // profile must not be null, and toJson decides which keys the body holds.
            profile.toJson(requestBody);
            data.put("body", requestBody);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCommandName() {
        return "userprofile.SetUserProfile";
    }
}
