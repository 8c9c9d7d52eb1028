package com.evdedex.messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The agent's details the app receives with the avatar-tapped and agent-details-changed
 * broadcasts (a Parcelable extra).
 */
public class AgentData implements Parcelable {

    public String agentId;
    public String firstName;
    public String lastName;
    public String nickName;
    public String avatarUrl;

    public AgentData(String agentId, String firstName, String lastName, String nickName, String avatarUrl) {
        this.agentId = agentId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    protected AgentData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agentId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AgentData> CREATOR = new Creator<AgentData>() {
        @Override
        public AgentData createFromParcel(Parcel in) {
            return new AgentData(in);
        }

        @Override
        public AgentData[] newArray(int size) {
            return new AgentData[size];
        }
    };
}
