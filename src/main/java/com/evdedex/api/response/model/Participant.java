/*
 * Holds one conversation participant: names, avatar and background image, role, user id and a
 * nested PrivateData with a phone number and mail. It is built either locally from names and a
 * role type, or from a server JSON object that must carry all seven string keys. toJson writes it
 * back in the same key layout, with PrivateData nested under "privateData". The avatar and
 * background setters turn empty or "null" text into an empty string, so a value read from JSON
 * null is stored as "".
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant {
    public enum ParticipantRole {
        CONSUMER,
        AGENT,
        CONTROLLER;

        /**
         * Returns a new array on each call, in declaration order, with the same content as
         * values().
         */
        public static ParticipantRole[] allValues() {
            return new ParticipantRole[] { CONSUMER, AGENT, CONTROLLER };
        }
    }

    public String avatarUrl;
    public String backgroundImageUri;
    public String description;
    public String firstName;
    public String lastName;
    public long   joinTime;
    public String nickname;
    public String userId;
    public PrivateData privateData;
    public long   lastModified;

    public String role;
    public ParticipantRole participantType;

    /**
     * Used for participants created on the device. PrivateData starts with empty strings, so
     * setMobileNum and setMail can write into it straight away.
     */
    public Participant(String firstName, String lastName, ParticipantRole participantType) {
        this.setFirstName(firstName);
        this.setLastName(lastName);
        this.setParticipantType(participantType);
        this.setPrivateData(new PrivateData("", ""));
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setParticipantType(ParticipantRole participantType) {
        this.participantType = participantType;
    }

    /**
     * Expects privateData to be set. Because JSONObject.put removes the key for a null value,
     * fields left null, such as userId on a locally built participant, are left out of the output.
     */
    public void toJson(JSONObject json) throws JSONException {
        json.put("firstName", firstName);
        json.put("lastName", lastName);
        json.put("userId", userId);
        json.put("avatarUrl", avatarUrl);
        json.put("role", role);
        json.put("backgndImgUri", backgroundImageUri);
        json.put("description", description);
        JSONObject privateDataJson = new JSONObject();
        privateData.toJson(privateDataJson);
        json.put("privateData", privateDataJson);
    }

    /**
     * getString throws JSONException when any of these keys is missing, so every listed key is
     * required. A JSON null value comes back as the text "null".
     */
    public Participant(JSONObject json) throws JSONException {
        setUserId(json.getString("userId"));
        // Only an empty id is rejected here; a missing key has already thrown in getString.
        if (TextUtils.isEmpty(userId)) {
            throw new JSONException("no originator id");
        }
        setFirstName(json.getString("firstName"));
        setLastName(json.getString("lastName"));
        setAvatarUrl(json.getString("avatarUrl"));
        setRole(json.getString("role"));
        setBackgroundImageUri(json.getString("backgndImgUri"));
        setDescription(json.getString("description"));

        // isNull is true both for a missing key and for JSON null; in either case privateData is
        // not assigned and stays null.
        if (!json.isNull("privateData")) {
            setPrivateData(new PrivateData(json.getJSONObject("privateData")));
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBackgroundImageUri() {
        return backgroundImageUri;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Null parts are joined as the text "null": first name "Ann" with last name null gives "Ann
     * null".
     */
    public String getFullName() {
        return getFirstName() + " " + getLastName();
    }

    public String getLastName() {
        return lastName;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Get the user id
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    public PrivateData getPrivateData() {
        return privateData;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getRole() {
        return role;
    }

    public ParticipantRole getParticipantType() { return participantType; }

    public void setAvatarUrl(String avatarUrl) {
        // Stores an empty string for null, an empty value, or the literal "null" in any case, so
        // "NULL" becomes "" while "a.png" is kept.
        this.avatarUrl = (TextUtils.isEmpty(avatarUrl) || avatarUrl.equalsIgnoreCase("null") ? "" : avatarUrl);
    }

    public void setBackgroundImageUri(String backgroundImageUri) {
        this.backgroundImageUri = (TextUtils.isEmpty(backgroundImageUri) || backgroundImageUri.equalsIgnoreCase("null") ? "" : backgroundImageUri);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPrivateData(PrivateData privateData) {
        this.privateData = privateData;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Writes into the existing PrivateData, so privateData must not be null at this point.
     */
    public void setMobileNum(String mobileNum) {
        this.privateData.mobileNum = mobileNum;
    }

    public void setMail(String mail) {
        this.privateData.mail = mail;
    }



    /**
     * Contact details nested in a participant. The JSON constructor requires both keys, and toJson
     * writes empty values as JSON null.
     */
    public static class PrivateData {
        public String mobileNum;
        public String mail;

        public PrivateData(String mobileNum, String mail) {
            this.mobileNum = mobileNum;
            this.mail = mail;
        }

        public void toJson(JSONObject json) throws JSONException {
            // Both null and empty strings are written as JSON null; "pushNotificationData" is
            // always sent as null.
            json.put("mobileNum", TextUtils.isEmpty(this.mobileNum) ? JSONObject.NULL : this.mobileNum);
            json.put("mail", TextUtils.isEmpty(this.mail) ? JSONObject.NULL : this.mail);
            json.put("pushNotificationData", JSONObject.NULL);
        }

        public PrivateData(JSONObject json) throws JSONException {
            mobileNum = json.getString("mobileNum");
            mail = json.getString("mail");
        }
    }

}
