/*
 * Holds the bookkeeping for conversation change notifications in concurrent maps and sets. A
 * subscription id is tied to the current brand when it is stored. Later notifications carrying
 * that id are resolved to the brand for the first-fetch check, the update time and the
 * history-sync flag. Errors are only logged, and clear() resets everything.
 */
package com.evdedex.messaging.controller;

import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.SessionEvent;
import com.evdedex.messaging.model.BrandSession;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation subscription of each brand: its subscription id, whether the first change
 * notification was seen, the last update time and whether history must be synced again.
 */
public class ConversationErrorHandler {
    private static final String TAG = "ConversationErrorHandler";

    private final MessagingCore core;
    /**
     * Maps subscription id to brand id; only storeSubscriptionId fills it.
     */
    private final Map<String, String> brandBySubscription = new ConcurrentHashMap<>();
    private final Set<String> subscribedConsumers = ConcurrentHashMap.newKeySet();
    private final Set<String> fetchedSubscriptions = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> lastUpdateTimes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> historySync = new ConcurrentHashMap<>();
    private final Map<String, BrandSession> sessions = new ConcurrentHashMap<>();

    public ConversationErrorHandler(MessagingCore core) {
        this.core = core;
    }

    /** The subscription belongs to the brand the consumer signed up with. */
    public void storeSubscriptionId(String consumerId, String subscriptionId) {
        // The consumer id is not used. The brand is whichever one the core holds at the time of
        // the call.
        String brandId = core.getBrandId();
        brandBySubscription.put(subscriptionId, brandId);
        // putIfAbsent keeps an existing BrandSession when the brand subscribes again.
        sessions.putIfAbsent(brandId, new BrandSession());
    }

    public void setConsumerSubscribed(String consumerId, boolean subscribed) {
        if (subscribed) {
            subscribedConsumers.add(consumerId);
        } else {
            subscribedConsumers.remove(consumerId);
        }
    }

    public boolean isConsumerSubscribed(String consumerId) {
        return subscribedConsumers.contains(consumerId);
    }

    /** True for the first notification of a subscription (the consumer's whole conversation list). */
    public boolean isInitialFetch(String subscriptionId) {
        // Set.add returns true only the first time an id is added. So the first call per
        // subscription gives true and every later call gives false, until clear().
        return fetchedSubscriptions.add(subscriptionId);
    }

    public String getBrandId(String subscriptionId) {
        return subscriptionId == null ? null : brandBySubscription.get(subscriptionId);
    }

    public BrandSession getBrandSession(String brandId) {
        return sessions.get(brandId);
    }

    public long getLastUpdateTime(String brandId) {
        Long time = lastUpdateTimes.get(brandId);
        // A brand with no recorded update gives 0.
        return time == null ? 0 : time;
    }

    /** Kept under the subscription's brand. */
    public void setLastUpdateTime(String subscriptionId, long time) {
        String brandId = getBrandId(subscriptionId);
        // Times for a subscription id that was never stored are dropped.
        if (brandId != null) {
            lastUpdateTimes.put(brandId, time);
        }
    }

    public boolean needsHistorySync(String brandId) {
        // A brand with no entry reads as false.
        return Boolean.TRUE.equals(historySync.get(brandId));
    }

    public void setNeedsHistorySync(String brandId, boolean needed) {
        historySync.put(brandId, needed);
    }

    public void notifyError(String conversationId, SessionEvent event, Throwable error) {
        Logger.INSTANCE.warn(TAG, "Session error " + event + " for " + conversationId + ": " + error);
    }

    public void clear() {
        brandBySubscription.clear();
        subscribedConsumers.clear();
        fetchedSubscriptions.clear();
        lastUpdateTimes.clear();
        historySync.clear();
        sessions.clear();
    }
}
