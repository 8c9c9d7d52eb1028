package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.text.TextUtils;

import com.evdedex.infra.model.AccountSettings;
import com.evdedex.infra.model.PushMessage;

import java.util.Map;

/**
 * Reads a push's data map into a {@link PushMessage}: keys brandId, conversationId, agentName,
 * message, unreadCount, backendService and isOutbound. A push for another brand, or without a
 * message, is not the SDK's and gives null.
 */
public final class PushMessageParser {
    /**
     * Static methods only: no instances.
     */
    private PushMessageParser() {
    }

    public static PushMessage parse(String brandId, Context context, Map<String, String> data) {
        // A null brandId throws here. A null map, an empty message or another brand's ID gives
        // null.
        if (data == null || TextUtils.isEmpty(data.get("message")) || !brandId.equals(data.get("brandId"))) {
            return null;
        }
        // A missing or non-numeric count gives 0: "3" gives 3, "three" gives 0. "-1" is kept as
        // -1.
        int unreadCount = 0;
        String count = data.get("unreadCount");
        if (!TextUtils.isEmpty(count)) {
            try {
                unreadCount = Integer.parseInt(count);
            } catch (NumberFormatException e) {
                unreadCount = 0;
            }
        }
        PushMessage message = new PushMessage(brandId, data.get("conversationId"), data.get("agentName"),
                data.get("message"), unreadCount, data.get("backendService"));
        // Only "true", in any case, gives true. A missing key gives false.
        message.campaignInfo = new AccountSettings.CampaignInfo(Boolean.parseBoolean(data.get("isOutbound")));
        return message;
    }
}
