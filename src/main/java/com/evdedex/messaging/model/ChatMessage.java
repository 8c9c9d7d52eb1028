package com.evdedex.messaging.model;

import com.evdedex.infra.utils.ApiVersion;

/**
 * Common part of a chat message: who sent it, its text and time, the dialog and event it belongs
 * to, its server sequence and its row in the messages table. The api version is the encryption
 * version the text is stored with.
 */
public class ChatMessage {

    public String originatorId;
    public String text;
    public long timeStamp;
    public String dialogId;
    public String eventId;
    public ApiVersion apiVersion;
    public int serverSequence = -1;
    public String pId;
    public String metadata;
    public long messageRowId = -1;

    public ChatMessage(String originatorId, String text, long timeStamp, String dialogId, String eventId, ApiVersion apiVersion) {
        this.originatorId = originatorId;
        this.text = text;
        this.timeStamp = timeStamp;
        this.dialogId = dialogId;
        this.eventId = eventId;
        this.apiVersion = apiVersion;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public String getText() {
        return text;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getServerSequence() {
        return serverSequence;
    }

    public void setServerSequence(int serverSequence) {
        this.serverSequence = serverSequence;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public long getMessageRowId() {
        return messageRowId;
    }

    public void setRowId(long rowId) {
        this.messageRowId = rowId;
    }

    @Override
    public String toString() {
        return "Originator " + originatorId + "\nTimeStamp " + timeStamp + "\nDialogId " + dialogId
                + "\nEventId " + eventId + "\nServerSequence " + serverSequence;
    }
}
