package com.evdedex.messaging.model;

import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.api.response.types.ResponseContentType;

/**
 * A conversation of a brand (target) in the local store: its state, close reason, last activity,
 * the last server sequence seen and the agent it is assigned to.
 */
public class Conversation implements LogicalConversation {

    public String conversationId;
    public String brandId;
    public String targetId;
    public ConversationStatus status;
    public ResponseContentType sourceType;
    public long lastActivity;
    public int lastServerSequence = -1;
    public String participantId = "";
    /** True when the conversation came from the live conversation service (UMS), not history (INCA). */
    public boolean fromUms = true;
    /** Whether the consumer may be asked to step up to an authenticated conversation. */
    public boolean stepUpEnabled;

    public Conversation(String conversationId, String brandId, String targetId, ConversationStatus status) {
        this.conversationId = conversationId;
        this.brandId = brandId;
        this.targetId = targetId;
        this.status = status;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The target is the remote id, as ConversationData names it.
     */
    @Override
    public String getRemoteId() {
        return targetId;
    }

    @Override
    public ConversationStatus getState() {
        return status;
    }

    @Override
    public ResponseContentType getSourceType() {
        return sourceType;
    }

    @Override
    public long getLastActivity() {
        return lastActivity;
    }

    public int getLastServerSequence() {
        return lastServerSequence;
    }

    public void setLastServerSequence(int lastServerSequence) {
        this.lastServerSequence = lastServerSequence;
    }

    public boolean isStepUpEnabled() {
        return stepUpEnabled;
    }

    public void setStepUpEnabled(boolean stepUpEnabled) {
        this.stepUpEnabled = stepUpEnabled;
    }

    public String getParticipantId() {
        return participantId;
    }

    public boolean isFromUms() {
        return fromUms;
    }
}
