package com.evdedex.messaging.controller;

import com.evdedex.infra.CampaignInfo;

/** The campaign (outbound engagement) the next new conversation is opened for; null when none. */
public class CampaignHolder {
    /**
     * volatile so a campaign set on one thread is seen by readers on another.
     */
    private volatile CampaignInfo campaignInfo;

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }
}
