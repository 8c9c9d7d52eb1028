/*
 * Builds the id and role of a message originator from JSON, returning null instead of a partial
 * object when the input is absent or a key is missing.
 */
package com.evdedex.api.response.model;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginatorMetadata {

    private static final String TAG = "OriginatorMetadata";

    public String id;
    public Participants.ParticipantRole role;

    public static OriginatorMetadata fromJson(JSONObject json) {
        if (json == null) {
            Logger.INSTANCE.debug(TAG, "fromJson: no OriginatorMetadata content");
            return null;
        }

        OriginatorMetadata om = new OriginatorMetadata();

        try {
            om.id = json.getString("id");
            // The role must match a constant name exactly; an unknown name throws
            // IllegalArgumentException, which this catch does not cover.
            om.role = Participants.ParticipantRole.valueOf(json.getString("role"));
        } catch (JSONException je) {
            Logger.INSTANCE.error(TAG, ErrorCode.ERR_00000059, "fromJson: missing mandatory information", je);
            om = null;
        }

        return om;
    }


}
