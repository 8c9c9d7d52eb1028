package com.evdedex.messaging.model;

import com.evdedex.api.response.model.Participant;

/**
 * The consumer's profile as it is sent to the server (Participant's JSON), plus the phone number
 * it was made from.
 */
public class ProfileData extends Participant {

    public String phoneNumber;

    public ProfileData(String firstName, String lastName, ParticipantRole participantType) {
        super(firstName, lastName, participantType);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Sets Participant's mobileNum, which goes into the sent JSON. phoneNumber is left unchanged.
     */
    public void setMobileNumber(String mobileNumber) {
        setMobileNum(mobileNumber);
    }
}
