package com.evdedex.infra.model;

import org.json.JSONObject;

/** What a push or account setting says about the service it came from. */
public class AccountSettings {
    /** The outbound campaign a message belongs to, if any. */
    public static class CampaignInfo {
        /**
         * Set once when made.
         */
        public final boolean isOutbound;

        public CampaignInfo(boolean isOutbound) {
            this.isOutbound = isOutbound;
        }
    }

    /**
     * These are public and mutable, and stay null until set.
     */
    public String backendService;
    public CampaignInfo campaignInfo;
    public JSONObject richContent;
}
