/*
 * Gives ParticipantsManager's operations the names the change handling calls. Each method passes
 * its arguments unchanged to the inherited one and adds nothing.
 */
package com.evdedex.messaging.model;

import com.evdedex.api.response.model.Participant;
import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.messaging.MessagingCore;

/**
 * ParticipantsManager as the conversation change handling names it.
 */
public class Notifier extends ParticipantsManager {

    public Notifier(MessagingCore messaging) {
        super(messaging);
    }

    public void notifyParticipants(String appKey, String[] ids, Participant.ParticipantRole role, String dialogId, boolean fileStore, boolean fetchRequired) {
        fetchAgentsInfo(appKey, ids, role, dialogId, fileStore, fetchRequired);
    }

    /**
     * Returns a time in ms. For example, with manualEttr 0, ttrMs 60000 and a delay already over,
     * the result is now + 60000.
     */
    public long createTimestamp(String targetId, long ttrMs, long manualEttr, long delayTillWhen) {
        return getCurrentSequence(targetId, ttrMs, manualEttr, delayTillWhen);
    }

    /**
     * Only the active dialog's ttr type changes; effectiveTtr and targetId are only logged.
     */
    public void updateState(ChatPriority ttrType, long effectiveTtr, String targetId) {
        updateConversationState(ttrType, effectiveTtr, targetId);
    }
}
