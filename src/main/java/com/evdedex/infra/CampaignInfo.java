package com.evdedex.infra;

/** The campaign and engagement a conversation was started from (sent with a new conversation when known). */
public class CampaignInfo {

    private final Long campaignId;
    private final Long engagementId;

    /**
     * Either id may be null. NewConversationBody sends the campaign object when at least one is
     * set.
     */
    public CampaignInfo(Long campaignId, Long engagementId) {
        this.campaignId = campaignId;
        this.engagementId = engagementId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Long getEngagementId() {
        return engagementId;
    }

    @Override
    public String toString() {
        return "CampaignInfo{campaignId=" + campaignId + ", engagementId=" + engagementId + "}";
    }
}
