package com.evdedex.messaging.model;

import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.api.response.types.ResponseContentType;

/**
 * A conversation as the local store knows it, from which a ConversationData can be rebuilt.
 */
public interface LogicalConversation {

    String getConversationId();

    String getRemoteId();

    ConversationStatus getState();

    ResponseContentType getSourceType();

    long getLastActivity();
}
