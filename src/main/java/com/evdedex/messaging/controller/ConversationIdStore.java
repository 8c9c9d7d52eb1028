package com.evdedex.messaging.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Server conversation ids cached under the id the SDK first knew a conversation by. */
public class ConversationIdStore {
    private final Map<String, String> ids = new ConcurrentHashMap<>();

    public void cacheConversationId(String localId, String conversationId) {
        ids.put(localId, conversationId);
    }

    public String getCachedConversationId(String localId) {
        return ids.get(localId);
    }
}
