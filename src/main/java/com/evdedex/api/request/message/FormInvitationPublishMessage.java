/*
 * Wraps a received form invitation JSON object and exposes its formId, invitationId and title. The
 * whole object is kept as the payload, and its serialized, sanitized text is the content.
 */
package com.evdedex.api.request.message;

import org.json.JSONObject;

public class FormInvitationPublishMessage extends BaseMessage {
    public String formId;
    public String title;
    public String invitationId;
    public JSONObject json;


    public FormInvitationPublishMessage(JSONObject json)
    {
        // A null json leaves all four fields null.
        if (json == null) {
            return;
        }
        this.formId = json.optString("formId");
        this.invitationId = json.optString("invitationId");
        this.title = json.optString("title");
        // The caller's object is stored by reference, so getPayload returns that same instance and
        // later changes to it show up here.
        this.json = json;
    }

    @Override
    public MessageType getType()
    {
        return MessageType.FORM_INVITATION;
    }

    @Override
    public String getContent() {
        return sanitize(json.toString());
    }

    public String getFormId()
    {
        return this.formId;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getInvitationId()
    {
        return this.invitationId;
    }

    @Override
    public JSONObject getPayload() {
        return json;
    }
}
