/*
 * Sends the consumer's profile for one brand over the socket. execute hands sendProfileRequest to
 * a SocketReadyTask bound to the connection controller and the brand. sendProfileRequest then
 * builds ProfileData from the UserProfile and the brand's consumer id, and sends it as a
 * SetUsersProfileRequest through SocketManager.
 */
package com.evdedex.messaging.commands;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdedex.api.response.model.Participant;
import com.evdedex.infra.Request;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.ProfileData;
import com.evdedex.messaging.model.SocketReadyTask;
import com.evdedex.messaging.model.UserProfile;
import com.evdedex.messaging.network.socket.requests.SetUsersProfileRequest;

public class SendSetUserProfileCommand implements Request {

    public final MessagingCore session;
    public UserProfile userProfile;
    public String brandId;

    public SendSetUserProfileCommand(@NonNull MessagingCore session,
                                     @NonNull String brandId,
                                     @NonNull UserProfile userProfile) {
        this.session = session;
        this.brandId = brandId;
        this.userProfile = userProfile;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.info("SendSetUserProfileCommand", "Running SetUserProfile request...");
        // Nothing is built here; all the work happens in the callback passed to the task.
        new SocketReadyTask(session.connectionController, brandId, () -> SendSetUserProfileCommand.this.sendProfileRequest()).execute();
    }

    private void sendProfileRequest() {
        // Checked only inside the callback, so an empty or null brand id is logged there and
        // nothing is sent.
        if (TextUtils.isEmpty(brandId)) {
            Logger.INSTANCE.error("SendSetUserProfileCommand", ErrorCode.ERR_000000E5, "execute: BrandId is empty. Cannot proceed with set user profile");
            return;
        }

        // The same consumer id is used as the profile's user id and as the user id of the request.
        String consumerId = session.amsUsers.getConsumerId(brandId);
        Logger.INSTANCE.debug("SendSetUserProfileCommand", "Consumer id: " + Logger.INSTANCE.mask(consumerId + "\n" + userProfile));

        ProfileData profile = new ProfileData(userProfile.getFirstName(),
                userProfile.getLastName(), Participant.ParticipantRole.CONSUMER);
        profile.setAvatarUrl(userProfile.getAvatarUrl());
        profile.setNickname(userProfile.getNickname());
        // The phone number fills both the phone field and the mobile field.
        profile.setPhoneNumber(userProfile.getPhoneNumber());
        // Private data is always set to two empty strings rather than taken from the user profile.
        profile.setPrivateData(new Participant.PrivateData("", ""));
        profile.setMobileNumber(userProfile.getPhoneNumber());
        profile.setUserId(consumerId);


        SetUsersProfileRequest setUserProfileRequest = new
                SetUsersProfileRequest(session.amsUsers,
                session.accountsController.getConnectionUrl(brandId), consumerId, profile);

        // Sent without a callback here; any response is left to the request and the users store it
        // was given.
        SocketManager.getInstance().send(setUserProfileRequest);
    }
}
