/*
 * Represents a form submission message identified by an invitation id and a submission id. It is
 * either built from those two values or wrapped around a received JSON object. The JSON object is
 * the payload, and its serialized, sanitized text is the content.
 */
package com.evdedex.api.request.message;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmissionPublishMessage extends BaseMessage {

    public String invitationId;
    public String submissionId;
    public JSONObject json;

    public FormSubmissionPublishMessage(String invitationId, String submissionId)
    {
        this.invitationId = invitationId;
        this.submissionId = submissionId;
        // Builds the payload from the two ids so that payload and fields agree. A failure is
        // logged with an error code and leaves a partly filled object.
        json = new JSONObject();
        try {
            json.put("invitationId", this.invitationId);
            json.put("submissionId", this.submissionId);
        }
        catch (JSONException e)
        {
            Logger.INSTANCE.error("FormSubmissionPublishMessage", ErrorCode.ERR_0000005C,"JSONException while building JSON Object.", e);
        }
    }

    @Override
    public String getContent() {
        return sanitize(json.toString());
    }

    @Override
    public MessageType getType()
    {
        return MessageType.FORM_SUBMISSION;
    }

    /**
     * Keeps the given object as the payload; missing ids become empty strings through optString. A
     * null json leaves the ids and the payload null.
     */
    public FormSubmissionPublishMessage(JSONObject json) {
        if (json == null) {
            return;
        }
        this.invitationId = json.optString("invitationId");
        this.submissionId = json.optString("submissionId");
        this.json = json;
    }

    public String getInvitationId()
    {
        return this.invitationId;
    }

    public String getSubmissionId()
    {
        return this.submissionId;
    }

    @Override
    public JSONObject getPayload() {
        return json;
    }
}
