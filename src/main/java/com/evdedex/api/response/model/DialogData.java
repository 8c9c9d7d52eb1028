/*
 * Parsed dialog record, built from server JSON, from a legacy ConversationData or from a messaging
 * Dialog model. The JSON path reads participants, participant details grouped by role, metadata,
 * ids, timestamps, type, channel and state. The convId-aware constructor then fills convId and
 * dialogId from each other when one is missing. Static helpers derive a dialog id or a dialog
 * array from a ConversationData that may have none, and setState keeps the open flag in step with
 * state.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.model.ConversationData;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.DialogMetaData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogData extends BaseDialogData {
    public static final String TAG = "DialogData";

    public String dialogId;
    public ResponseContentType closedBy;
    public long creationTs;
    public long metaDataLastUpdateTs;
    public long endTs;
    public String closedCause;
    public DialogType dialogType;
    public DialogMetaData metaData;

    public String convId;
    public Participants participantRoles;
    @Deprecated
    public String[] participants;

    /**
     * True exactly when state is OPEN; change state through setState so this stays in step.
     */
    public boolean open;

    public DialogState state;

    /**
     * convId is taken from the non-empty argument first, then from the JSON's convId, then from
     * dialogId, and dialogId then falls back to convId. For example, a null argument, no convId
     * key and dialogId "d1" give convId "d1".
     */
    public DialogData(JSONObject json, @Nullable String convId) {
        this(json);

        this.convId = TextUtils.isEmpty(convId) ? json.optString("convId") : convId;

        if (TextUtils.isEmpty(this.convId)) this.convId = dialogId;

        if (TextUtils.isEmpty(dialogId)) dialogId = this.convId;
    }

    public DialogData(JSONObject json) {
        super(json);

        JSONArray jsonParticipants = json.optJSONArray("participants");
        if (jsonParticipants == null) {
            jsonParticipants = new JSONArray();
        }

        // The array keeps the JSON array's length, so empty entries leave null slots at their
        // positions.
        participants = new String[jsonParticipants.length()];
        for (int i = 0; i < jsonParticipants.length(); i++) {
            String participant = jsonParticipants.optString(i);
            if (!TextUtils.isEmpty(participant)) {
                participants[i] = participant;
            }
        }

        parseParticipantsDetails(json);

        JSONObject jsonMetaData = json.optJSONObject("metaData");
        if (jsonMetaData != null) {
            metaData = new DialogMetaData(jsonMetaData);
        }

        // Missing keys give empty strings here and -1 for the timestamps below.
        dialogId = json.optString("dialogId");
        closedBy = ResponseContentType.parse(json.optString("closedBy"));
        creationTs = json.optLong("creationTs", -1);
        metaDataLastUpdateTs = json.optLong("metaDataLastUpdateTs", -1);
        endTs = json.optLong("endTs", -1);
        closedCause = json.optString("closedCause");

        dialogType = DialogType.parse(json.optString("dialogType"));
        // Re-reads channelType, replacing the value set by the base constructor with the parsed
        // one, which is MESSAGING when absent.
        channelType = ChannelType.fromString(json.optString("channelType"));

        state = DialogState.fromString(json.optString("state"));
        open = state == DialogState.OPEN;
    }

    /**
     * Uses the first dialog's id when a first dialog exists, otherwise the conversation id.
     */
    public static String dialogIdFrom(ConversationData conv) {
        if (conv.dialogs != null && conv.dialogs.length > 0 &&
                conv.dialogs[0] != null) {
            return conv.dialogs[0].dialogId;
        } else {
            return conv.conversationId;
        }
    }

    /**
     * Never returns null or empty: a missing or empty array is replaced by a single dialog
     * synthesised from the conversation through the deprecated constructor. A non-empty array is
     * returned as it is, without copying.
     */
    public static DialogData[] dialogsFrom(ConversationData conv) {
        DialogData[] dialogs = conv.dialogs;
        if (dialogs == null || dialogs.length == 0) {
            if (dialogs == null) {
                Logger.INSTANCE.warn(TAG, ErrorCode.ERR_0000005E, "Missing dialogs array! Creating a new one from the conversation's data.");
            } else {
                Logger.INSTANCE.warn(TAG, ErrorCode.ERR_0000005F, "Dialogs array is empty! Creating a new one from the conversation's data.");
            }
            dialogs = new DialogData[1];
            dialogs[0] = new DialogData(conv);
        }
        return dialogs;
    }

    /**
     * Groups ids by upper-cased role, skipping entries that are not objects, have no id or name no
     * known role. It then hands each role's whole list to addByRole in one call, so several ids in
     * one role are all kept. HashMap iteration order is not fixed, so neither is the order of
     * roles within allParticipants. participantRoles is left untouched when the details are
     * missing or empty.
     */
    public final void parseParticipantsDetails(JSONObject json) {
        JSONArray participantsDetails = json.optJSONArray("participantsDetails");
        if (participantsDetails != null && participantsDetails.length() > 0) {
            participantRoles = new Participants();
            HashMap<Participants.ParticipantRole, ArrayList<String>> participantsByRoleMap = new HashMap<>();

            for (int i = 0; i < participantsDetails.length(); i++) {
                JSONObject participantJson = participantsDetails.optJSONObject(i);
                if (participantJson == null) continue;

                String participantId = participantJson.optString("id");
                String participantRoleStr = participantJson.optString("role").toUpperCase();

                if (TextUtils.isEmpty(participantId)) continue;

                Participants.ParticipantRole participantRole = Participants.ParticipantRole.fromName(participantRoleStr);
                if (participantRole == null) continue;

                if (participantsByRoleMap.get(participantRole) == null) {
                    participantsByRoleMap.put(participantRole, new ArrayList<>());
                }

                participantsByRoleMap.get(participantRole).add(participantId);
            }

            for (Participants.ParticipantRole role : participantsByRoleMap.keySet()) {
                participantRoles.addByRole(participantsByRoleMap.get(role), role);
            }
        } else {
            Logger.INSTANCE.warn(TAG, ErrorCode.ERR_0000005D, "The 'participantsDetails' is empty / missing, is the server's version too old?");
        }
    }

    public void setState(DialogState state) {
        this.state = state;
        open = state == DialogState.OPEN;
    }

    @Override
    public String toString() {
        return "{ dialogId: " + dialogId + ", creationTs: " + creationTs + ", endTs: " + endTs + " }";
    }

    @Deprecated
    public DialogData(ConversationData conv) {
        // Goes through the JSON path with an empty object, so the convId fallbacks apply. It then
        // overwrites participants, type, channel, closer and state from the conversation.
        this(new JSONObject(), conv.conversationId);
        participants = conv.metadata.getAllIds();
        participantRoles = conv.metadata;
        dialogType = DialogType.MAIN;
        channelType = ChannelType.MESSAGING;
        closedBy = conv.sourceType;
        setState(DialogState.fromConversationState(conv.status));
        // In this constructor conversationId holds the conversation's participant id.
        conversationId = conv.getParticipantId();
    }

    /**
     * Copies fields straight from the Dialog without JSON parsing; the implicit base constructor
     * leaves channelType MESSAGING until it is overwritten below.
     */
    public DialogData(Dialog dialog) {
        // In this constructor conversationId holds the assigned agent id.
        conversationId = dialog.getAssignedAgentId();
        participantRoles = dialog.getParticipants();
        // dialog.getParticipants() must be non-null for this call.
        participants = participantRoles.getAllIds();
        channelType = dialog.getChannelType();
        dialogType = dialog.getDialogType();
        convId = dialog.getConversationId();
        dialogId = dialog.getDialogId();
        closedBy = dialog.getCloseReason();
        endTs = dialog.getEndTimestamp();
        creationTs = dialog.getStartTimestamp();
        state = dialog.getState();
        open = state == DialogState.OPEN;
    }

    /**
     * Set only by the two non-JSON constructors, each from a different source value.
     */
    public String conversationId;
}
