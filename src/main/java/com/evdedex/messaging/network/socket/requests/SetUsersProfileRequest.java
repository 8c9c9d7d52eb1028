/*
 * Sends a user's profile over the socket. Only after a reply with status 200 does it stamp the
 * profile with the consumer id and save it through the consumer provider. Any other status is
 * logged and leaves storage as it was, and the reply counts as handled either way.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.api.request.SetUsersProfileBody;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.api.request.StringResponse;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.model.ConsumerProvider;
import com.evdedex.messaging.model.ProfileData;

import org.json.JSONObject;

public class SetUsersProfileRequest
        extends SocketRequest<StringResponse, SetUsersProfileRequest> {

    /**
     * The same object is serialized in getBody and later saved, so edits to it before the reply
     * also reach storage.
     */
    public final ProfileData profile;
    public final ConsumerProvider store;
    public final String userId;

    public SetUsersProfileRequest(ConsumerProvider storage, String serverUrl, String consumerId, ProfileData userProfile) {
        super(serverUrl);

        userId = consumerId;
        profile = userProfile;
        store = storage;

    }

    @Override
    public String getCommandName() {
        return "SetUsersProfileRequest";
    }

    @Override
    public String getBody() {
        return new SetUsersProfileBody(profile).build(getRequestId());
    }

    @Override
    public SocketResponseHandler<StringResponse, SetUsersProfileRequest> getResponseHandler() {
        return new SocketResponseHandler<StringResponse, SetUsersProfileRequest>() {


            @Override
            public String getType() {
                return "StringResponse";
            }

            @Override
            public StringResponse parseResponse(JSONObject object) {
                return new StringResponse(object);
            }

            @Override
            public boolean handleResponse(StringResponse response) {
                Logger.INSTANCE.debug(getCommandName(), "Received response: " + Logger.INSTANCE.formatForLog(response.getContent()));
                // Status must be exactly 200; for example, 201 or 204 is treated as a failure and
                // nothing is stored.
                if (response.statusCode == 200) {
                    // The user id is attached just before saving, so the stored record is tied to
                    // consumerId.
                    profile.setUserId(userId);
                    store.updateUserProfile(profile);
                } else {
                    Logger.INSTANCE.warn(getCommandName(), "Received response code other than 200 (" + response.statusCode + "). Did not update DB");
                }
                return true;
            }
        };
    }
}
