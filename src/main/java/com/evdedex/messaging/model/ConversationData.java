/*
 * Holds one conversation's details in a flat form and builds them from three sources: a full
 * ConversationInfo, a BasicConversation list item, or a LogicalConversation with its Dialog list.
 * The three data constructors set offset to -1, and the first two tag origin with their source
 * while the LogicalConversation path leaves it unset. compareTo orders instances newest first by
 * timestamp. The ConversationInfo path also injects a dialog inducted from the conversation when
 * the server sends none.
 */
package com.evdedex.messaging.model;

import com.evdedex.api.response.model.BasicConversation;
import com.evdedex.api.response.model.ConversationInfo;
import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.CsatInfo;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.commands.tasks.FetchConversationManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This object is based on the server response for Conversation query to get
 * conversation details.
 * (Server response: {@link ConversationInfo})
 */
public class ConversationData implements Comparable<ConversationData> {

    public String conversationId;
    public String remoteId;
    public String localId;
    public String consumerId;
    public Participants metadata;
    public ConversationState status;
    public long timestamp;
    public long messageCount;
    public ResponseContentType sourceType;
    public long lastActivity;
    public long lastEventTime;
    public ChatPriority state;
    public long timeoutMs;
    public CsatInfo ownerType;
    public int flags;
    public FetchConversationManager.FetchSource origin;
    public DialogData[] dialogs;
    /**
     * Starts at -1 in every data constructor.
     */
    public long offset;

    public ConversationData() {
        // public NoArgs c'tor
    }

    public ConversationData(ConversationState conversationState, ConversationInfo conversation, String localId) {
        this.conversationId = conversation.conversationId;
        this.localId = localId;
        // remoteId is set to the local id here rather than read from the response.
        this.remoteId = localId;
        this.consumerId = extractConsumerId(conversation.conversationDetails.participants);
        // When no ttr block is present, the priority falls back to NORMAL.
        this.state = conversation.conversationDetails.ttr != null ? ChatPriority.valueOf(conversation.conversationDetails.ttr.type) : ChatPriority.NORMAL;
        this.status = conversationState;
        this.metadata = conversation.conversationDetails.participants;
        this.offset = -1;
        this.ownerType = conversation.conversationDetails.conversationInfo;
        this.sourceType = conversation.conversationDetails.closeReason;
        this.lastActivity = conversation.conversationDetails.endTs;
        this.timestamp = conversation.conversationDetails.startTs;
        // The ttr value is taken as seconds and converted to milliseconds, so 30 becomes 30000.
        // When no ttr block is present, timeoutMs keeps its default value.
        if (conversation.conversationDetails.ttr != null) {
            this.timeoutMs = conversation.conversationDetails.ttr.value * 1000;
        }
        this.messageCount = conversation.conversationDetails.manualEttr;
        // Without a delay block lastEventTime is 0, while the list-item constructor uses -1.
        this.lastEventTime = conversation.conversationDetails.delay != null ? conversation.conversationDetails.delay.tillWhen : 0;
        this.flags = 0;
        // origin records which source built the object: UMS here, INCA for list items.
        this.origin = FetchConversationManager.FetchSource.UMS;
        this.dialogs = conversation.conversationDetails.dialogs;

        // This fallback runs after all other fields are assigned because dialogsFrom is handed
        // this partly built object.
        if(this.dialogs == null){
            Logger.INSTANCE.error("ConversationData", ErrorCode.ERR_00000061, "The data from server did not include any dialog, injecting an inducted dialog from the conversation's data");
            this.dialogs = DialogData.dialogsFrom(this);
        }
        // A single OPEN dialog on a CLOSE conversation is replaced by one DialogData built from
        // this object instead of the server's dialog.
        if(this.dialogs.length == 1
            && this.dialogs[0].state == DialogState.OPEN
            && this.status == ConversationState.CLOSE){

            this.dialogs = new DialogData[]{new DialogData(this)};
        }
    }

    public ConversationData(String localId, LogicalConversation logicalConversation) {
        // The empty list makes setDialogs leave dialogs null, since it ignores empty input.
        this(localId, logicalConversation, new ArrayList<Dialog>());
    }

    public ConversationData(String localId, LogicalConversation logicalConversation, ArrayList<Dialog> dialogs) {
        this.localId = localId;
        this.conversationId = logicalConversation.getConversationId();
        this.remoteId = logicalConversation.getRemoteId();
        this.state = ChatPriority.NORMAL;
        // Priority is always NORMAL here, and consumerId, metadata and origin stay unset.
        this.status = ConversationState.fromStatus(logicalConversation.getState());
        this.offset = -1;
        this.sourceType = logicalConversation.getSourceType();
        this.lastActivity = logicalConversation.getLastActivity();
        this.setDialogs(dialogs);
    }

    public ConversationData(BasicConversation convListItem, String localId) {

        this.conversationId = convListItem.convId;
        this.localId = localId;
        this.remoteId = localId;
        this.consumerId = extractConsumerId(convListItem.participants);
        this.state = ChatPriority.NORMAL;
        this.status = convListItem.getCurrentState();
        this.metadata = convListItem.participants;
        this.offset = -1;
        this.ownerType = convListItem.conversationInfo;
        this.sourceType = convListItem.closeReason;
        this.lastActivity = convListItem.endTs;
        this.timestamp = convListItem.startTs;
        this.lastEventTime = -1;
        this.flags = 0;
        this.origin = FetchConversationManager.FetchSource.INCA;
        // Dialogs are taken as given and may be null; no fallback dialog is injected on this path.
        this.dialogs = convListItem.dialogs;
    }

    @Override
    public int compareTo(ConversationData anotherConversationObject) {
        // Higher timestamps sort first: with this at 200 and the other at 100, diff is 100 and -1
        // is returned, so this comes before the other; equal timestamps give 0.
        long diff = this.timestamp - anotherConversationObject.timestamp;
        if(diff < 0){
            return +1;
        }
        if(diff > 0){
            return -1;
        }
        return 0;
    }


    public String getParticipantId() {
        // Agents take precedence over assigned agents; with no metadata, or both arrays empty, the
        // result is the empty string.
        if(metadata != null && metadata.agents.length > 0) {
            return metadata.agents[0];
        }
        if(metadata != null && metadata.assignedAgents.length > 0) {
            return metadata.assignedAgents[0];
        }
        return "";
    }

    public final String extractConsumerId(Participants participants) {
        String consumerId;
        // Only the first consumer is used; a null or empty consumers array gives the empty string
        // and logs the masked participants.
        if(participants.consumers != null && participants.consumers.length>0) {
            consumerId = participants.consumers[0] ;
        } else {
            consumerId = "";
            Logger.INSTANCE.error("ConversationData", ErrorCode.ERR_00000062,"Failed to retrieve the consumer id for conversation: " + Logger.INSTANCE.mask(participants));
        }
        return consumerId;
    }

    /**
     * Converts each Dialog in order. A null or empty list leaves the existing dialogs untouched.
     */
    public void setDialogs(ArrayList<Dialog> dialogs){
        if (dialogs!=null && dialogs.size() > 0)
        {
            int numOfDialogs=dialogs.size();
            DialogData[] dialogsDataArray = new DialogData[numOfDialogs];

            // Order is kept: the DialogData at index i is built from the Dialog at index i.
            for (int iterator=0; iterator < numOfDialogs; iterator++)
            {
                DialogData dialogData = new DialogData(dialogs.get(iterator));
                dialogsDataArray[iterator] = dialogData;
            }
            this.dialogs = dialogsDataArray;
        }
    }

    @Override
    public String toString() {
        // Only the id, status and dialogs are printed; Arrays.toString renders a null dialogs
        // array as null.
        return "{ data: {" +
                "conversationId: " + this.conversationId + ", " +
                "state: " + this.status + ", " +
                "dialogs: " + Arrays.toString(this.dialogs) +
                "} }";
    }
}
