/*
 * Builds the body of a request to open a conversation. The conversation id is a random UUID fixed
 * when the object is made, so building one instance twice repeats the id, while each new instance
 * gets a fresh one. populateBody fills the shared requestBody and attaches it to the frame as
 * "body".
 */
package com.evdedex.api.request;

import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.infra.CampaignInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cm.ConsumerRequestConversation: asks the server to open a conversation under a new client-made
 * id, which the server keeps. The campaign ids are sent only when there is campaign info.
 */
public class NewConversationBody extends ApiRequest {

    public final String conversationId = UUID.randomUUID().toString();
    public String subject;
    public ChatPriority ttrType;
    public String brandId;
    public String skillId;
    public Long campaignId;
    public Long engagementId;

    public NewConversationBody(String subject, ChatPriority ttrType, String brandId, String skillId, CampaignInfo campaignInfo) {
        this.subject = subject;
        this.ttrType = ttrType;
        this.brandId = brandId;
        this.skillId = skillId;
        // With no campaign info, both ids stay null and no campaign object is sent.
        if (campaignInfo != null) {
            campaignId = campaignInfo.getCampaignId();
            engagementId = campaignInfo.getEngagementId();
        }
    }

    @Override
    public void populateBody(JSONObject data) {
        try {
            requestBody.put("brandId", brandId);
            requestBody.put("conversationId", conversationId);
            requestBody.put("subject", subject);
            // ttrType must not be null. The enum constant's name is the value sent, so renaming a
            // ChatPriority constant changes what the server receives.
            requestBody.put("ttrDefName", ttrType.name());
            requestBody.put("skillId", skillId);
            // Sent when at least one id is set. Because org.json drops a key put with null,
            // CampaignInfo(5L, null) sends campaignInfo {"campaignId":5}.
            if (campaignId != null || engagementId != null) {
                JSONObject campaignJson = new JSONObject();
                campaignJson.put("campaignId", campaignId);
                campaignJson.put("engagementId", engagementId);
                requestBody.put("campaignInfo", campaignJson);
            }
            data.put("body", requestBody);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCommandName() {
        return "cm.ConsumerRequestConversation";
    }
}
