package com.evdedex.messaging.model;

import com.evdedex.api.response.model.Participant;
import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.MessagingCore;

/**
 * DialogUtils as the history fetch uses it (participants' details under the fetchUsers names),
 * plus the conversation's time to respond.
 */
public class ParticipantsManager extends DialogUtils {

    private static final String TAG = "ParticipantsManager";

    public ParticipantsManager(MessagingCore messaging) {
        super(messaging);
    }

    /**
     * Same arguments as fetchAgentsInfo, passed through unchanged.
     */
    public void fetchUsers(String appKey, String[] ids, Participant.ParticipantRole role, String dialogId, boolean fileStore, boolean fetchRequired) {
        fetchAgentsInfo(appKey, ids, role, dialogId, fileStore, fetchRequired);
    }

    public void fetchUsersWithCallback(String appKey, String[] ids, Participant.ParticipantRole role, String dialogId, boolean fileStore, boolean fetchRequired, ICallback<UserProfile, Exception> callback) {
        fetchAgentsInfoWithCallback(appKey, ids, role, dialogId, fileStore, fetchRequired, callback);
    }

    /**
     * The time (ms) by which the agent should respond: a manual estimate when the agent set one,
     * otherwise the ttr counted from now, or from the end of a delay still running.
     */
    public long getCurrentSequence(String targetId, long ttrMs, long manualEttr, long delayTillWhen) {
        // Only a positive manual estimate counts; zero or a negative value falls through to the
        // ttr.
        if (manualEttr > 0) {
            return manualEttr;
        }
        // For example, with now = 1,000, a delay until 5,000 and a ttr of 60,000, this gives
        // 65,000. A delay already past counts from now.
        return Math.max(System.currentTimeMillis(), delayTillWhen) + ttrMs;
    }

    /**
     * The open dialog takes the conversation's ttr type.
     */
    public void updateConversationState(ChatPriority ttrType, long effectiveTtr, String targetId) {
        Logger.INSTANCE.debug(TAG, "Time to respond of " + targetId + ": " + ttrType + " until " + effectiveTtr);
        // With no active dialog, nothing changes beyond the log line.
        Dialog dialog = messaging.amsDialogs.getActiveDialog();
        if (dialog != null) {
            dialog.setTtrType(ttrType);
        }
    }
}
