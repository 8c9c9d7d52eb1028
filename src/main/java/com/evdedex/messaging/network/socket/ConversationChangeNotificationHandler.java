/*
 * Turns a conversation-change notification from the messaging socket into ConversationData and
 * reconciles local conversations, dialogs, messages and participants with it. parseConversations
 * fills shared fields (brandId, subscriptionId, isInitialFetch, lastUpdateTime, needsHistorySync)
 * that the later handling methods read, so it has to run before them. handleUmsConversations
 * decides whether a conversation list is also requested over INCA, then handleConversations either
 * hands everything to FetchConversationManager on an initial fetch or processes each conversation
 * as open or closed. Open paths save dialogs and start message queries, and close paths update
 * dialogs through asynchronous repository commands. numOfUpdatedConversations and
 * queryMessageRequestCounter track outstanding work, and finishUpdate runs once the first is at or
 * below zero and the second is zero.
 */
package com.evdedex.messaging.network.socket;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdedex.api.response.events.ConversationChangeNotification;
import com.evdedex.api.response.model.BaseDialogData;
import com.evdedex.api.response.model.BasicConversation;
import com.evdedex.api.response.model.CobrowseDialogData;
import com.evdedex.api.response.model.ConversationInfo;
import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.model.EttrConversation;
import com.evdedex.api.response.model.Participant;
import com.evdedex.api.response.model.TypedResult;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.sdk.SdkParams;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.managers.PrefsManager;
import com.evdedex.infra.network.socket.ResponseHandler;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.infra.otel.TraceManager;
import com.evdedex.infra.otel.TraceSpan;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.infra.utils.BroadcastHelper;
import com.evdedex.infra.utils.TimeUtils;
import com.evdedex.infra.utils.ThreadUtils;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.RequestType;
import com.evdedex.messaging.background.CoBrowseBackground;
import com.evdedex.messaging.commands.ITask;
import com.evdedex.messaging.commands.QueryMessagesCommand;
import com.evdedex.messaging.commands.tasks.FetchConversationManager;
import com.evdedex.messaging.commands.tasks.QueryCallback;
import com.evdedex.messaging.controller.ConversationErrorHandler;
import com.evdedex.messaging.model.BrandSession;
import com.evdedex.messaging.model.ConversationData;
import com.evdedex.messaging.model.ConversationRecord;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.DialogUtils;
import com.evdedex.messaging.model.FeatureFlags;
import com.evdedex.messaging.model.Notifier;
import com.evdedex.messaging.network.NetworkCommands;
import com.evdedex.messaging.network.http.HttpQueryMessagesRequest;
import com.evdedex.messaging.network.http.IncaGetConversationsListRequest;
import com.evdedex.messaging.network.socket.requests.SendMessageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in public mutable fields that parseConversations overwrites on each notification, so
 * the later handling steps read whatever the most recent parse stored.
 */
public class ConversationChangeNotificationHandler extends ResponseHandler<List<ConversationData> , SocketRequest> {

    private static final String TAG = "ExConversationChangeNotificationResponseHandler";

    /**
     * Shared core supplying the repositories, error handler, message manager and SDK notifier used
     * throughout; set once in the constructor.
     */
    public final MessagingCore controller;
    /**
     * Created by initSubHandlers; notifies participants and creates and updates conversation state
     * records.
     */
    public Notifier notifier;
    /**
     * Incremented per OPEN or CLOSE change during parsing, with LOCKED counted as CLOSE; read here
     * only in a log line.
     */
    public int numOpenConversations = 0;
    public int numCloseConversations = 0;
    /**
     * Units of work still outstanding for the current update. handleUmsConversations sets it to
     * the UMS list size, or to the UMS size plus the INCA size, and onConversationCompleted
     * decrements it. It can drop below zero, which the at-or-below-zero checks treat as done.
     */
    public int numOfUpdatedConversations = 0;
    /**
     * Incremented before each message query executes and decremented in its success or error
     * callback; finishUpdate runs only when it is back at zero.
     */
    public AtomicInteger queryMessageRequestCounter = new AtomicInteger();
    public String brandId;
    /**
     * True until processConversation handles its first CLOSE conversation, which gets
     * notifyAllDialogsClosed = true while later ones get false. Once cleared, it also makes
     * dontStartTimer true for dialogs closed inside an open conversation.
     */
    public boolean firstClosedConversation = true;
    /**
     * Taken from the error handler for the notification's subscription; when true,
     * handleConversations gives the whole update to FetchConversationManager instead of processing
     * conversations one by one.
     */
    public boolean isInitialFetch;
    public String subscriptionId;
    /**
     * The brand's last update time as read before parseConversations stores the current time; used
     * as the expiry reference when no local conversation record exists.
     */
    public long lastUpdateTime = 0;
    /**
     * The brand's history-sync flag at parse time; the flag is cleared right after it is read, so
     * only the first notification after it was set sees true.
     */
    public boolean needsHistorySync;
    /**
     * Created by initSubHandlers; fetches agent details per dialog and resolves dividers for
     * closed dialogs.
     */
    public DialogUtils conversationSender;

    /**
     * The sub-handlers must exist before any notification is handled, so the constructor creates
     * them at once.
     */
    public ConversationChangeNotificationHandler(MessagingCore controller) {
        this.controller = controller;
        initSubHandlers();
    }

    /**
     * Name of the socket notification this handler answers, as reported to the ResponseHandler
     * base.
     */
    @Override
    public String getNotificationName() {
        return "cqm.ExConversationChangeNotification";
    }


    /**
     * Turns the raw notification JSON into a sorted list of ConversationData. As side effects it
     * refreshes the shared brand and subscription fields, sets or clears the
     * hide-closed-conversations preference and forwards co-browse dialogs. JSON that fails to
     * parse is logged and yields an empty list, with the shared fields left unchanged.
     */
    @Override
    public List<ConversationData> parseConversations(JSONObject data) {
        ConversationChangeNotification conversationChangeNotification = null;

        try {
            conversationChangeNotification = new ConversationChangeNotification(data);
        } catch (Exception e) {
            Logger.INSTANCE.error(TAG,"Exception parsing JSON: " , e);
        }

        List<ConversationData> conversations = new ArrayList<>();
        // The subscription id selects the brand and the initial-fetch flag; brandId has to be
        // resolved before the brand-keyed lastUpdateTime and history-sync reads below.
        if (conversationChangeNotification != null) {
            subscriptionId = conversationChangeNotification.body.getSubscriptionId();
            isInitialFetch = controller.errorHandler.isInitialFetch(subscriptionId);
            brandId = controller.errorHandler.getBrandId(conversationChangeNotification.body.getSubscriptionId());
            // lastUpdateTime is read first and only then is the subscription's time set to now, so
            // the field keeps the previous value.
            lastUpdateTime =  controller.errorHandler.getLastUpdateTime(brandId);
            controller.errorHandler.setLastUpdateTime(conversationChangeNotification.body.getSubscriptionId(), System.currentTimeMillis());
            // Read-then-clear: this notification consumes the history-sync request.
            needsHistorySync = controller.errorHandler.needsHistorySync(brandId);
            controller.errorHandler.setNeedsHistorySync(brandId,false);

            for (TypedResult result : conversationChangeNotification.body.getChanges()) {
                // A change that failed to parse is left null in the body.
                if (result == null) {
                    continue;
                }

                // Runs before validation and type filtering, so co-browse broadcasts go out for
                // every non-null change, including ones skipped below.
                handleCoBrowseMessages(result.result.conversationDetails);

                // Handle only UPSERT and DELETE types
                boolean filterResult = !isValidDialog(result.result);
                // Changes whose details are missing or whose conversation id is empty are dropped
                // before the type check.
                if (filterResult) {
                    continue;
                }

                if (!TextUtils.equals("UPSERT", result.type) && !TextUtils.equals("DELETE", result.type)) {
                    continue;
                }

                // A change with no current state cannot be classed as open or closed, so it is
                // left out of the list.
                if (result.result.conversationDetails.getCurrentState() == null){
                    continue;
                }

                ConversationState status = result.result.conversationDetails.getCurrentState();
                switch (status){
                    case OPEN:
                        numOpenConversations ++;
                        break;

                    // A locked conversation is handled as closed
                    case LOCKED:
                        // LOCKED is rewritten to CLOSE and falls through, so it also gets the
                        // preference handling and the closed count, and the rewritten status is
                        // what goes into ConversationData.
                        status = ConversationState.CLOSE;
                    case CLOSE:
                        // A DELETE of a closed conversation sets the brand's
                        // hide-closed-conversations preference, and a later UPSERT of a closed
                        // conversation removes it. For example, a DELETE followed by an UPSERT in
                        // one notification leaves the key removed.
                        if (TextUtils.equals("DELETE", result.type)){
                            Logger.INSTANCE.debug(TAG, "Parsing CLOSE event with type DELETE - Setting PREF_HIDE_CLOSED_CONVERSATIONS shared preferences key to TRUE");
                            PrefsManager.getInstance().putBoolean("hide_closed_conversations", brandId, true);
                        } else if (TextUtils.equals("UPSERT", result.type)){
                            // UPSERT with status CLOSE clears the hide-closed-conversations flag
                            if (PrefsManager.getInstance().getBoolean("hide_closed_conversations", brandId)){
                                Logger.INSTANCE.debug(TAG, "Parsing CLOSE event with type UPSERT - Clearing PREF_HIDE_CLOSED_CONVERSATIONS key from shared preferences");
                                PrefsManager.getInstance().remove("hide_closed_conversations",brandId);
                            }
                        }
                        numCloseConversations ++;
                        break;

                    default:
                        break;
                }

                // OPEN and CLOSE, including former LOCKED, carry their status; any other state
                // passes through the default branch unchanged and is still added.
                ConversationData ConversationData = new ConversationData(status, result.result,brandId);

                conversations.add(ConversationData);

                DialogData[] dialogs = ConversationData.dialogs;
                // Co-browse dialogs of accepted changes also go to CoBrowseBackground with the
                // conversation's participant id, in addition to the broadcast sent earlier for the
                // same change.
                for (DialogData dialog : dialogs) {
                    // Hand CoBrowse dialogs to the background handler
                    if (dialog.channelType == BaseDialogData.ChannelType.COBROWSE){
                        CoBrowseBackground.INSTANCE.handle(brandId,controller,dialog,result.result,ConversationData.getParticipantId());
                    }
                }
            }
            // Sorted by ConversationData's natural ordering; handleUmsConversations takes the
            // first element's timestamp as the INCA sync end time, so this order decides that
            // value.
            Collections.sort(conversations);
        }

        return conversations;
    }

    /**
     * Null info returns false rather than throwing; otherwise the details must be present and the
     * conversation id non-empty.
     */
    public final boolean isValidDialog(ConversationInfo conversationInfo) {
        return conversationInfo != null && conversationInfo.conversationDetails != null && !TextUtils.isEmpty(conversationInfo.conversationId);
    }

    /**
     * Null details are ignored. The cast assumes that every dialog whose channel type is COBROWSE
     * is a CobrowseDialogData.
     */
    public final void handleCoBrowseMessages(EttrConversation conversationDetails) {
        if (conversationDetails != null) {
            DialogData[] dialogs = conversationDetails.dialogs;
            for (BaseDialogData dialog : dialogs) {
                if (BaseDialogData.ChannelType.COBROWSE.equals(dialog.getChannelType())) {
                    Bundle data = new Bundle();
                    // The dialog's metaData2 is sent under the key message, one broadcast per
                    // co-browse dialog.
                    data.putString("message", ((CobrowseDialogData) dialog).metaData2);
                    BroadcastHelper.send("LPMessagingDialog\\COBROWSE", data);
                }
            }
        }
    }

    /**
     * Entry point once both lists are known; incaConversations is null when INCA was not queried
     * or the request failed. Without a brand session nothing is processed and only a warning is
     * logged.
     */
    public final void handleConversations(List<ConversationData> conversations, List<ConversationData> incaConversations) {
        // Continue only if there is a session for this brand
        if (brandId != null && controller.errorHandler.getBrandSession(brandId) != null) {

            // On an initial fetch the whole update goes to a fresh FetchConversationManager, and
            // the notification time is saved here directly rather than through
            // onConversationCompleted.
            if (isInitialFetch){
                Logger.INSTANCE.debug(TAG, "Start FetchConversationManager - Got " + numOfUpdatedConversations + " conversations");
                fetchManager().updateConversations(brandId, conversations, incaConversations);
                saveLastNotificationTime();
            } else {
                Logger.INSTANCE.debug(TAG, "Start updateConversations - Got " + numOfUpdatedConversations + " conversations");
                // With nothing to process, onConversationCompleted is called once so the time is
                // saved and finishUpdate can run; the counter goes from 0 to -1, which its
                // at-or-below-zero check accepts.
                if (numOfUpdatedConversations == 0){
                    onConversationCompleted();
                } else {
                    // UMS conversations are processed before INCA ones; each may start
                    // asynchronous dialog updates and message queries that later call
                    // onConversationCompleted.
                    for (ConversationData conversation : conversations) {
                        processConversation(conversation);
                    }
                    if (incaConversations != null) {
                        for (ConversationData conversation : incaConversations) {
                            processConversation(conversation);
                        }
                    }
                }

                // Issued after processing, so it follows any setCurrentDialog calls made above;
                // the lookup itself runs asynchronously.
                subscribeToCurrentOpenDialog();

                // Refresh conversations if the response was empty
                if (conversations.size() == 0){
                    // An empty UMS list triggers a repository refresh for the brand, even when
                    // INCA conversations were processed.
                    MessagingManager.getInstance().getCore().conversationRepository.refreshConversations(brandId);
                }
            }

        } else {
            Logger.INSTANCE.warning(TAG, "fetchHistoryMessages: Cannot get connection for brand " + brandId + ". Exit handle");
        }
    }

    /**
     * Update subscription last-update notification execution time
     */
    public final void saveLastNotificationTime(){
        Logger.INSTANCE.debug(TAG, "Saving last notification update for mSubscriptionId:" + subscriptionId);
        // Keyed by subscriptionId, the same key parseConversations writes to.
        controller.errorHandler.setLastUpdateTime(subscriptionId,System.currentTimeMillis());
    }

    /**
     * Looks up the brand's current dialog asynchronously and subscribes to it in the success
     * callback; when there is no current dialog, nothing is subscribed.
     */
    public final void subscribeToCurrentOpenDialog() {
        Logger.INSTANCE.debug(TAG, "subscribeToCurrentOpenDialogIfExists");
        MessagingManager.getInstance().getCore().dialogRepository.getCurrentDialogCommand(brandId)
                // Subscribe for the published messages in this dialog
                .onSuccess((dialog) -> updateActiveDialog(dialog))
                .executeAsync();
    }

    private void updateActiveDialog(Dialog dialog) {
        Logger.INSTANCE.debug(TAG,"Current active dialog: "+dialog);
        if (dialog != null) {
            final int lastServerSequence = dialog.getLastServerSequence();
            // -1 marks a dialog with no stored server sequence, so the subscription starts at 0; a
            // dialog at 42 subscribes from 42, one at -1 from 0.
            int sequence = (lastServerSequence != -1) ? lastServerSequence : 0;
            controller.getSubscriptionManager().subscribe(controller,brandId, dialog.getConversationId(), dialog.getDialogId(), sequence, true);
        }
    }


    /**
     * Applies one conversation to local state. An OPEN conversation that matches the current
     * dialog's conversation updates its dialogs in place, any other OPEN conversation is created,
     * and a CLOSE conversation is closed. Afterwards participant details are refreshed for five
     * metadata groups.
     */
    public final void processConversation(ConversationData conversationData) {

        Dialog currentDialog = null;

        switch (conversationData.status) {

            // Check if we have new current dialog.
            case OPEN:
                // The current dialog as it was before this conversation is applied; the later
                // steps in this branch query its messages and compare its agent even when another
                // dialog becomes current.
                currentDialog = controller.dialogRepository.getCurrentDialog();
                // The conversation is active
                ArrayList<Dialog> dialogs = FeatureFlags.extractDialogs(conversationData);
                // Matching the current dialog's conversation id separates an update of the active
                // conversation from one handled as new.
                if (currentDialog != null && conversationData.conversationId.equals(currentDialog.getConversationId())) {
                    // Each incoming dialog is compared with the stored dialog of the same id. One
                    // that is not stored and OPEN, or stored and now OPEN, becomes changedDialog,
                    // and one stored and now CLOSE is closed. When several qualify, an exception
                    // is logged and the last one is kept.
                    Dialog changedDialog = null;
                    // Run on all dialogs and find the ones whose state changed
                    for (Dialog newDialog : dialogs) {
                        DialogState newState = newDialog.getState();
                        Dialog oldDialog = controller.dialogRepository.getDialog(newDialog.getDialogId());
                        // We found open dialog
                        if (oldDialog == null && newState == DialogState.OPEN) {
                            if(changedDialog != null) {
                                Logger.INSTANCE.exception(TAG, ErrorCode.ERR_000000BD, "Can't be! There are too many open dialogs in the same conversation");
                            }
                            changedDialog = newDialog;
                        }
                        if (oldDialog != null && oldDialog.getState() != newState) {
                            switch (newState) {
                                case CLOSE:
                                    // dontStartTimer is true once an earlier CLOSE conversation
                                    // has cleared firstClosedConversation.
                                    closeDialog(conversationData, newDialog, !firstClosedConversation);
                                    break;

                                case OPEN:
                                    if(changedDialog != null) {
                                        Logger.INSTANCE.exception(TAG, ErrorCode.ERR_000000BE, "Can't be! There are too many open dialogs in the same conversation");
                                    }
                                    changedDialog = newDialog;
                                    break;

                                default:
                                    // A state change to anything other than OPEN or CLOSE is
                                    // logged as an exception and otherwise ignored.
                                    Logger.INSTANCE.exception(TAG, ErrorCode.ERR_000000BF, "This scenario can't occur! conversation data: " + Logger.INSTANCE.mask(conversationData));
                            }
                        }
                    }
                    // A co-browse dialog is forced to CLOSE before handleNewDialog saves it and
                    // never replaces the current dialog; its message query is skipped inside
                    // queryUnreadMessages. Any other changed dialog becomes current after being
                    // saved.
                    if (changedDialog != null) {

                        // Mark a CoBrowse dialog as closed
                        if (changedDialog.getChannelType().equals(BaseDialogData.ChannelType.COBROWSE)){
                            // Set before handleNewDialog, so the dialog is saved as closed.
                            changedDialog.setState(DialogState.CLOSE);
                        }

                        handleNewDialog(changedDialog, conversationData.origin);
                        // A co-browse dialog is not the one the conversation's messages are in.
                        if (!changedDialog.getChannelType().equals(BaseDialogData.ChannelType.COBROWSE)) {
                            controller.dialogRepository.setCurrentDialog(changedDialog);
                        }
                    }

                    Logger.INSTANCE.debug(TAG,"Updating current conversation TTR In DB . conversation id = " + conversationData.conversationId);

                    // These calls use currentDialog, the dialog read at the start, so the message
                    // query and the agent comparison apply to it and not to changedDialog.
                    queryUnreadMessages(currentDialog, conversationData.origin);
                    updateAssignedAgentFor(conversationData, currentDialog);
                    controller.conversationRepository.updateConversationRecord(conversationData);
                    controller.dialogRepository.updateConversation(conversationData);

                    // Creating a new state record since this state could be a new one:
                    long ttr = notifier.createTimestamp(conversationData.localId, conversationData.timeoutMs, conversationData.messageCount, conversationData.lastEventTime);
                    notifier.updateState(conversationData.state, ttr, conversationData.remoteId);

                } else {
                    // It is a new conversation.
                    Logger.INSTANCE.info(TAG,"New conversation! id = " + conversationData.conversationId + ", time = " + conversationData.timestamp);

                    // No current dialog, or one from another conversation, so this conversation is
                    // created through createNewConversation.
                    createNewConversation(conversationData);
                }
                break;

            case CLOSE:
                // Read before closeConversation, which may clear the current dialog; the agent
                // refresh below still uses this value.
                currentDialog = controller.dialogRepository.getCurrentDialog();
                Logger.INSTANCE.debug(TAG,"Closing conversation : " + conversationData.conversationId + ", firstClosedConversation = " + firstClosedConversation + ", mNumCloseConversations = " + numCloseConversations + ", mNumOpenConversations = " + numOpenConversations);
                boolean notifyAllDialogsClosed = true;
                // Only the first CLOSE conversation handled while firstClosedConversation is true
                // gets notifyAllDialogsClosed = true; three CLOSE conversations in a row get true,
                // false, false.
                if (firstClosedConversation) {
                    firstClosedConversation = false;
                } else {
                    // not the first closed conversation
                    notifyAllDialogsClosed = false;
                }

                closeConversation(conversationData, notifyAllDialogsClosed);
                break;

            default:
                break;
        }

        // Fallback for branches that leave currentDialog unset, such as a status other than OPEN
        // or CLOSE.
        if (currentDialog == null)
            currentDialog = controller.dialogRepository.getCurrentDialog();

        // With a current dialog, agent details for assigned agents, readers, agents and managers
        // (as AGENT) and for controllers (as CONTROLLER) are fetched against its dialog id.
        // Without one, the same five groups go to the notifier keyed by conversation id.
        if (currentDialog != null) {
            final String dialogId = currentDialog.getDialogId();
            // We found current dialog we can build the agent details now.
            conversationSender.fetchAgentsInfo(conversationData.remoteId, conversationData.metadata.assignedAgents, Participant.ParticipantRole.AGENT, dialogId, true, false);
            conversationSender.fetchAgentsInfo(conversationData.remoteId, conversationData.metadata.readers, Participant.ParticipantRole.AGENT, dialogId, true, false);
            conversationSender.fetchAgentsInfo(conversationData.remoteId, conversationData.metadata.agents, Participant.ParticipantRole.AGENT, dialogId, true, false);
            conversationSender.fetchAgentsInfo(conversationData.remoteId, conversationData.metadata.managers, Participant.ParticipantRole.AGENT, dialogId, true, false);
            conversationSender.fetchAgentsInfo(conversationData.remoteId, conversationData.metadata.controllers, Participant.ParticipantRole.CONTROLLER, dialogId, true, false);
        } else {
            final String conversationId = conversationData.conversationId;

            notifier.notifyParticipants(conversationData.remoteId, conversationData.metadata.assignedAgents, Participant.ParticipantRole.AGENT,
                    conversationId, true, false);

            notifier.notifyParticipants(conversationData.remoteId, conversationData.metadata.readers, Participant.ParticipantRole.AGENT,
                    conversationId, true, false);

            notifier.notifyParticipants(conversationData.remoteId, conversationData.metadata.agents, Participant.ParticipantRole.AGENT,
                    conversationId, true, false);

            notifier.notifyParticipants(conversationData.remoteId, conversationData.metadata.managers, Participant.ParticipantRole.AGENT,
                    conversationId, true, false);

            notifier.notifyParticipants(conversationData.remoteId, conversationData.metadata.controllers, Participant.ParticipantRole.CONTROLLER,
                    conversationId, true, false);
        }
    }

    /**
     * Removed means the conversation has no participant while the dialog still has an assigned
     * agent, for example dialog agent a1 and an empty participant id.
     */
    public final boolean isAgentRemoved(ConversationData conversationData, Dialog currentDialog) {
        return TextUtils.isEmpty(conversationData.getParticipantId()) && !TextUtils.isEmpty(currentDialog.getAssignedAgentId());
    }


    /**
     * Changed means both ids are non-null and differ, for example a1 against a2; equal ids give
     * false.
     */
    public final boolean isAgentChanged(ConversationData conversationData, Dialog currentDialog) {
        return currentDialog.getAssignedAgentId() != null && conversationData.getParticipantId() != null
                && !currentDialog.getAssignedAgentId().equals(conversationData.getParticipantId());
    }

    /**
     * Added means the conversation names a participant and the dialog has none, for example an
     * empty dialog agent and participant a2.
     */
    public final boolean isAgentAdded(ConversationData conversationData, Dialog currentDialog) {
        return !TextUtils.isEmpty(conversationData.getParticipantId()) && TextUtils.isEmpty(currentDialog.getAssignedAgentId());
    }

    /**
     * Delegates unchanged to updateAssignedAgentFor; used from the onStart callback in
     * closeDialog.
     */
    private void updateAssignedAgent(ConversationData conversationData, Dialog currentDialog) {
        updateAssignedAgentFor(conversationData, currentDialog);
    }

    /**
     * Fetches agent info only when one of the three checks finds a difference; currentDialog must
     * be non-null because all three read its assigned agent.
     */
    public final void updateAssignedAgentFor(ConversationData conversationData, Dialog currentDialog) {
        if (isAgentRemoved(conversationData, currentDialog)
                || isAgentAdded(conversationData, currentDialog)
                ||isAgentChanged(conversationData, currentDialog)) {
            String agentId = conversationData.getParticipantId();
            // An empty participant id becomes null, so the fetch receives an array holding null
            // rather than an empty string when the assignment was cleared.
            if(TextUtils.isEmpty(agentId)) {
                Logger.INSTANCE.info(TAG,"Assigned agent for conversation " + conversationData.conversationId + " was cleared");
                agentId = null;
            } else {
                Logger.INSTANCE.info(TAG,"new Assigned agent for conversation " + conversationData.conversationId);
            }
            conversationSender.fetchAgentsInfo(conversationData.remoteId, new String[] {agentId}, Participant.ParticipantRole.AGENT, currentDialog.getDialogId(), true, true);
        }
    }

    /**
     * Creates a conversation that has no matching current dialog. If the repository hands out a
     * new conversation id, a fresh OPEN ConversationData is built and stored; otherwise a record
     * is made directly from the incoming data and its dialogs are saved and queried. Both paths
     * notify the SDK of the creation with a null content type.
     */
    public final void createNewConversation(ConversationData conversationData) {

        //Get the allocated conversation id.
        Long id = controller.conversationRepository.getNewConversationId();
        if (id != null) {
            ConversationData newConversation = new ConversationData();
            // The allocated id is stored as offset; only the ids, state, OPEN status and first
            // dialog's creation time are copied, so dialogs and participants are not carried over.
            newConversation.offset = id;
            newConversation.conversationId = conversationData.conversationId;
            newConversation.remoteId = conversationData.remoteId;
            newConversation.state = conversationData.state;
            newConversation.status = ConversationState.OPEN;
            // Index 0 is read directly, so the incoming data needs at least one dialog slot; a
            // null slot leaves the timestamp unset.
            DialogData dialog = conversationData.dialogs[0];
            if(dialog != null) {
                newConversation.timestamp = dialog.creationTs;
            }

            Logger.INSTANCE.debug(TAG,"new conversation created. " + newConversation.conversationId);
            // When a create command is returned, pending messages are moved only after it
            // succeeds; without one, updateMessagesWithServerId runs at once on this thread.
            DataBaseCommand<ConversationRecord> createConversationCommand = controller.conversationRepository.createConversation(newConversation);
            if (createConversationCommand != null) {
                createConversationCommand.onSuccess(record -> onConversationCreated(newConversation, record))
                        .executeAsync();
            } else {
                updateMessagesWithServerId(newConversation);
            }

            SdkParams sdkParams = new SdkParams(newConversation.conversationId);
            sdkParams.setContentType(null);
            controller.sdkNotifier.notifyCreated(sdkParams);

        } else {
            // Taken when no new id is available; the returned record supplies the dialog id used
            // to notify the assigned participant.
            ConversationRecord address = controller.conversationRepository.createConversationRecord(conversationData);
            Logger.INSTANCE.debug(TAG,"We have new Current Dialog! " + address.getDialogId() + ". Sending request to query messages and update assigned agent details");
            if (!TextUtils.isEmpty(conversationData.getParticipantId())) {
                notifier.notifyParticipants(conversationData.remoteId, new String[]{conversationData.getParticipantId()}, Participant.ParticipantRole.AGENT, address.getDialogId(), true, true);
            }

            // Every extracted dialog has its agent fetched, is saved and has its messages queried,
            // after which the primary dialog, if any, becomes current. An empty list is logged as
            // an exception, but the state record and SDK notification still follow.
            ArrayList<Dialog> dialogs = FeatureFlags.extractDialogs(conversationData);
            if (!dialogs.isEmpty()) {
                for (Dialog dialog : dialogs) {
                    //query for messages
                    handleNewDialog(dialog, conversationData.origin);
                }

                // Set the primary dialog of this new conversation as current
                Dialog dialog = FeatureFlags.getPrimaryDialog(dialogs);
                if (dialog != null) {
                    controller.dialogRepository.setCurrentDialog(dialog);
                }
            } else {
                Logger.INSTANCE.exception(TAG, ErrorCode.ERR_000000C0,"Conversation data has no dialogs!  conversationData: " + Logger.INSTANCE.mask(conversationData));
            }

            // Creating a new state record since this state could be a new one:
            long ttr = notifier.createTimestamp(conversationData.localId, conversationData.timeoutMs, conversationData.messageCount, conversationData.lastEventTime);
            notifier.updateState(conversationData.state, ttr, conversationData.remoteId);
            SdkParams sdkParams = new SdkParams(conversationData.conversationId);
            sdkParams.setContentType(null);
            controller.sdkNotifier.notifyCreated(sdkParams);
        }
    }

    /**
     * Clears messages, then deletes the target dialog's messages and the brand's dialogs with the
     * TEMP_DIALOG argument, and resends every pending send request stored on the dialog. If
     * findDialog returns null, only the message clear has run.
     */
    public final void updateMessagesWithServerId(ConversationData conversationData) {
        controller.conversationRepository.clearMessages().getData();
        DataBaseCommand<Dialog> dialogCommand = controller.dialogRepository.findDialog(conversationData);
        if (dialogCommand == null) return;
        Dialog dialog = dialogCommand.getData();

        String targetId = dialog.getDialogId();
        String oldTargetId = dialog.getConversationId();

        controller.messageManager.deleteMessages(targetId, "TEMP_DIALOG").getData();

        controller.dialogRepository.deleteDialogs(brandId, "TEMP_DIALOG").getData();

        Logger.INSTANCE.debug(TAG,"Finished updating messages with server id");

        // Resend the pending requests of the dialog
        for (SendMessageRequest request : dialog.getStore().getData()) {
            Logger.INSTANCE.debug(TAG,"Finished updating messages with server id, message: " + Logger.INSTANCE.mask(request));
            // Each request is redirected to the dialog id with the old conversation id as subject
            // before sending; the publish call narrows the request id to int.
            request.setConversationId(targetId).setSubject(oldTargetId);
            SocketManager.getInstance().send(request);
            controller.messageManager.publisher.publish(NetworkCommands.Action.PUBLISH, (int) request.getRequestId(), brandId, targetId, request.getEventId());
        }
        // Cleared after the loop, so a later call does not resend the same requests.
        dialog.getStore().clear();
    }

    /**
     * The created record is ignored; the conversation data alone is enough to move the pending
     * messages.
     */
    private void onConversationCreated(ConversationData newConversation, ConversationRecord currentDialog) {
        updateMessagesWithServerId(newConversation);
    }

    /**
     * Closes every dialog of a conversation in one asynchronous repository command, with the
     * conversation's participant id as closedBy. The dialogs list is filled by mergeDialogs in
     * onStart and read by updateClosedDialogs in onSuccess, so it relies on onStart running first.
     */
    public final void closeConversation(ConversationData conversationData, boolean notifyAllDialogsClosed) {
        String closedBy = conversationData.getParticipantId();
        ArrayList<Dialog> dialogs = new ArrayList<>();

        Dialog currentDialog = controller.dialogRepository.getCurrentDialog();
        // The current dialog is cleared only when it belongs to the closing conversation.
        if (currentDialog != null && currentDialog.getConversationId().equals(conversationData.conversationId)) {
            controller.dialogRepository.clearCurrentDialog();
        }

        final HashMap<String, Dialog> newDialogsMap = FeatureFlags.extractDialogsMap(conversationData);
        controller.conversationRepository.closeConversationCommand(conversationData,notifyAllDialogsClosed)
                .onStart(() -> mergeDialogs(conversationData, dialogs, newDialogsMap))
                .onSuccess(command -> updateClosedDialogs(dialogs, newDialogsMap, closedBy, conversationData, notifyAllDialogsClosed, command ) )
                .onError(command -> notifyDialogClosed(command))
                .executeAsync();
    }

    /**
     * Error path of closeConversation: if the stored record already has status CLOSE, the SDK is
     * still told the dialog closed, using the failed record's dialog id and content type.
     */
    private void notifyDialogClosed(ConversationRecord command) {
        if (command != null) {
            ConversationRecord currentDialog = controller.conversationRepository.getConversationRecord(command.getConversationId(),command.getDialogId()).getData();
            if(currentDialog!= null && currentDialog.getStatus() == ConversationStatus.CLOSE) {
                SdkParams sdkParams = new SdkParams(command.getDialogId());
                sdkParams.setContentType(command.getContentType());
                controller.sdkNotifier.notifyClosed(sdkParams);
            }
        }
    }

    /**
     * Stored dialogs come first, and incoming dialogs not already in the list by equals are
     * appended and marked OPEN so that updateClosedDialogs, which skips CLOSE dialogs, writes them
     * too. Each dialog then gets an assigned-agent check against the conversation.
     */
    private void mergeDialogs(ConversationData conversationData, ArrayList<Dialog> dialogs, HashMap<String, Dialog> newDialogsMap) {
        ArrayList<Dialog> conversationDao = controller.dialogRepository.getDialogsForConversation(conversationData.conversationId).getData();
        dialogs.addAll(conversationDao);
        // Add the new dialogs that are not in the list yet
        for (Dialog newDialog : newDialogsMap.values()) {
            if (!dialogs.contains(newDialog)) {
                dialogs.add(newDialog);
                newDialog.setState(DialogState.OPEN);
            }
        }

        for (Dialog dialog : dialogs) {
            updateAssignedAgentFor(conversationData, dialog);
        }
    }

    /**
     * On success, every dialog not already CLOSE takes its end time and close reason from its
     * incoming copy, gets closedBy as assigned agent, and is written with dontStartTimer, which
     * closeConversation fills with notifyAllDialogsClosed. It then has its messages queried, is
     * refreshed and gets a divider. A null result counts the conversation as completed instead.
     */
    private void updateClosedDialogs(ArrayList<Dialog> dialogs, HashMap<String, Dialog> newDialogsMap, String closedBy, ConversationData conversationData, boolean dontStartTimer, ConversationRecord deletedDialog) {
        if(deletedDialog != null) {
            // Update status for all dialogs
            for (Dialog dialog2 : dialogs) {
                // Already CLOSED
                if (dialog2.getState() == DialogState.CLOSE) {
                    continue;
                }

                //merge new dialog data in UI
                Dialog newDialog = newDialogsMap.get(dialog2.getDialogId());
                // When the incoming copy is the same object as the list entry, there is nothing to
                // copy.
                if(newDialog != null && newDialog != dialog2) {
                    dialog2.setEndTimestamp(newDialog.getEndTimestamp());
                    dialog2.setCloseReason(newDialog.getCloseReason());
                }

                //Update closedBy id in dialog
                dialog2.setAssignedAgentId(closedBy);

                // The returned dialog is dereferenced for the log, so the update is expected to
                // yield one.
                Dialog updatedDialog = controller.dialogRepository.updateDialog(conversationData, dialog2, dontStartTimer).getData();
                Logger.INSTANCE.debug(TAG,"Updated closed dialog: " + updatedDialog.getDialogId());
                queryUnreadMessages(dialog2, conversationData.origin);
                // Each call builds a new FetchConversationManager, so no state is shared between
                // refreshes.
                fetchManager().refreshConversationById(dialog2.getConversationId());
                conversationSender.resolveDivider(conversationData.localId, dialog2, closedBy, conversationData.sourceType, true, null);
            }

            final String participantId = conversationData.getParticipantId();

            // Participants are notified once per conversation, after all dialogs, with the same
            // timer flag.
            notifier.notifyParticipants(conversationData.remoteId, new String[]{participantId}, Participant.ParticipantRole.AGENT, conversationData.conversationId, true, dontStartTimer);
        } else {
            onConversationCompleted();
        }
    }

    /**
     * Updates the given dialog of the conversation as closed.
     */
    public final void closeDialog(ConversationData conversationData, Dialog dialog, boolean dontStartTimer) {

        // Cannot close an already closed dialog
        if (dialog.isClosed() || dialog.getChannelType() == BaseDialogData.ChannelType.COBROWSE) {
            // Closed and co-browse dialogs are both rejected with the same logged exception.
            Logger.INSTANCE.exception(TAG, ErrorCode.ERR_000000C1, "Cannot close a closed dialog");
            return;
        }

        // The assigned agent is captured before the update so it can be restored and used for the
        // divider and agent fetch on success.
        final String newAgentId = dialog.getAssignedAgentId();
        // onStart checks the assigned agent, onSuccess restores it and queries messages, and
        // onError reports an already-closed conversation to the SDK.
        controller.dialogRepository.updateDialog(conversationData, dialog, dontStartTimer)
                .onStart(() -> updateAssignedAgent(conversationData, dialog))
                .onSuccess(result -> onDialogCloseSuccess(dialog, newAgentId, conversationData, result))
                .onError(result -> onDialogCloseFailure(result))
                .executeAsync();
    }

    /**
     * If the stored record for the dialog's brand and conversation is already CLOSE, the SDK is
     * notified of the close with the dialog's close reason as content type.
     */
    private void onDialogCloseFailure(Dialog result) {
        if(result != null) {
            //Got a request to close a closed conversation.
            ConversationRecord dialog = controller.conversationRepository.getConversationRecord(result.getBrandId(), result.getConversationId()).getData();
            if (dialog != null && dialog.getStatus() == ConversationStatus.CLOSE) {
                SdkParams sdkParams = new SdkParams(result.getConversationId());
                sdkParams.setContentType(result.getCloseReason());
                controller.sdkNotifier.notifyClosed(sdkParams);
            }
        }
    }

    /**
     * command is the dialog returned by the update, and a null one counts the conversation as
     * completed. Otherwise its messages are queried, and the divider and agent fetch use the
     * captured agent id, the fetch keyed by conversation id.
     */
    private void onDialogCloseSuccess(Dialog newDialog, String newAgentId, ConversationData conversationData, Dialog command) {
        if (command != null) {
            Dialog currentDialog = command;

            //Update closedBy id in dialog
            newDialog.setAssignedAgentId(newAgentId);

            Logger.INSTANCE.debug(TAG, "Updating closed dialog. " + currentDialog.getDialogId());

            queryUnreadMessages(currentDialog, conversationData.origin);

            conversationSender.resolveDivider(conversationData.remoteId, currentDialog, newAgentId, newDialog.getCloseReason(), true, null);
            conversationSender.fetchAgentsInfo(conversationData.remoteId, new String[]{newAgentId}, Participant.ParticipantRole.AGENT, conversationData.conversationId, true, false);
        } else {
            onConversationCompleted();
        }
    }

    /**
     * Called by the constructor; notifier and conversationSender must be set before any handling
     * method runs, and calling it again replaces both.
     */
    public void initSubHandlers() {
        notifier = new Notifier(controller);
        conversationSender = new DialogUtils(controller);
    }

    /**
     * Called once per finished unit: each message query callback, each null close result and the
     * empty-update path. With the count at 2 and two queries pending, the first callback leaves 1
     * and 1 and nothing happens, and the second leaves 0 and 0, so the time is saved and
     * finishUpdate runs. If the count reaches 0 while queries are pending, only the time is saved
     * and later callbacks finish the update.
     */
    public final void onConversationCompleted() {
        numOfUpdatedConversations--;
        Logger.INSTANCE.debug(TAG, "onHandleConversationCompleted, mNumOfUpdatedConversations = " + numOfUpdatedConversations + ", queryMessageRequestCounter:" + queryMessageRequestCounter);
        if (numOfUpdatedConversations <= 0) {
            saveLastNotificationTime();
            if (queryMessageRequestCounter.get() == 0) {
                finishUpdate();
            }
        }
    }


    /**
     * Holds the conversation repository's lock while checking for closed conversations and setting
     * the flags derived from that check. Sync stays enabled only when the brand has no closed
     * conversations.
     */
    public final void finishUpdate() {
        final ConversationErrorHandler socketErrorHandler = controller.errorHandler;
        synchronized (controller.conversationRepository) {
            final boolean hasClosedConversations = controller.conversationRepository.hasClosedConversations(brandId);
            final BrandSession brandSession = socketErrorHandler.getBrandSession(brandId);
            if (brandSession != null) {
                brandSession.setSyncEnabled(!hasClosedConversations);
            }
            // Passes true only when the update count is at or below zero and there are no closed
            // conversations.
            controller.messageManager.setSyncInProgress(numOfUpdatedConversations <= 0 && !hasClosedConversations);
        }
    }

    /**
     * Returns a new manager on each call, so callers share no fetch state.
     */
    @NonNull
    public final FetchConversationManager fetchManager() {
        return new FetchConversationManager(controller);
    }

    /**
     * Saves the dialog, fetches its assigned agent and queries its messages
     *
     * @param dialog - the dialog to handle
     * @param source - whether the dialog was received from INCA platform or UMS
     */
    public final void handleNewDialog(Dialog dialog, FetchConversationManager.FetchSource source) {
        // Agent info is fetched by the dialog's target id before the dialog is saved; the message
        // query runs last and counts toward queryMessageRequestCounter unless the dialog is
        // co-browse.
        conversationSender.fetchAgentsInfo(dialog.getTargetId(), new String[]{dialog.getAssignedAgentId()}, Participant.ParticipantRole.AGENT, dialog.getDialogId(), true, true);
        controller.dialogRepository.saveDialog(dialog);
        queryUnreadMessages(dialog, source);
    }

    /**
     * Query the unread messages of the given dialog
     *
     * @param dialog - the dialog which has unread messages
     * @param source - whether unread messages were received from INCA platform or UMS
     *
     */
    public final void queryUnreadMessages(Dialog dialog, FetchConversationManager.FetchSource source) {
        ITask task = null;
        // Skip queryMessages request for CoBrowse Dialogs
        if (dialog.getChannelType() == BaseDialogData.ChannelType.COBROWSE){
            // Co-browse dialogs return before the counter is incremented, so they never hold up
            // finishUpdate.
            Logger.INSTANCE.debug(TAG, "Skipping messages query for CoBrowse dialog");
            return;
        }

        Logger.INSTANCE.debug(TAG, "There are some unread messages for conversationId " + dialog.getConversationId() + ", dialogId: " + dialog.getDialogId() +
                " Current last message sequence in db = " + dialog.getLastServerSequence());

        Logger.INSTANCE.debug(TAG, "Sending request to query unread messages... newer than sequence: " + dialog.getLastServerSequence() + " source = " + source);
        TraceSpan span = null;
        // UMS queries start from the dialog's last server sequence, mark the conversation seen and
        // open a trace span; INCA queries go over HTTP without a span.
        switch (source) {
            case UMS:
                Logger.INSTANCE.debug(TAG,"queryMessages UMS: query for dialogId: " + dialog.getDialogId() + ", conversationId: " + dialog.getConversationId());
                task = new QueryMessagesCommand(controller,brandId, dialog.getConversationId(), dialog.getDialogId()
                        , dialog.getLastServerSequence(), true);
                controller.conversationRepository.markConversationSeen(brandId, dialog.getConversationId());

                //Start tracing span
                span = TraceManager.INSTANCE.startSpan(TraceType.UMS_GET_CONV_MESSAGES);
                break;

            case INCA:
                Logger.INSTANCE.debug(TAG,"queryMessages INCA: query for dialogId: " + dialog.getDialogId() + ", conversationId: " + dialog.getConversationId());
                task = new HttpQueryMessagesRequest(controller,dialog.getBrandId(),dialog.getConversationId(),dialog.getDialogId(),true);
                break;
        }

        // Incremented before execute, so a callback that runs during execute still finds a
        // matching count.
        queryMessageRequestCounter.incrementAndGet();
        final TraceSpan finalSpan = span;
        // Both outcomes decrement and complete the same way; the span is ended on success and
        // cancelled on error, and is null for INCA.
        task.setCallback(new QueryCallback() {
            @Override
            public void onSuccess() {
                if (finalSpan != null) {
                    finalSpan.end();
                }

                queryMessageRequestCounter.decrementAndGet();
                onConversationCompleted();
            }

            @Override
            public void onError(RequestType requestType, Throwable throwable) {
                if (finalSpan != null) {
                    finalSpan.cancel();
                }

                queryMessageRequestCounter.decrementAndGet();
                onConversationCompleted();
            }
        });
        task.execute();
    }

    /**
     * Decides whether INCA history is needed besides the UMS list, after setting the outstanding
     * count to the UMS size. INCA is queried when a history sync was requested and the reference
     * time is not expired, or when the brand has closed conversations; otherwise the UMS list is
     * handled alone. Returns true in every case, including when there is no brand session.
     */
    @Override
    public boolean handleUmsConversations(final List<ConversationData> umsConversations) {
        // Continue only if there is a session for this brand
        if (brandId != null && controller.errorHandler.getBrandSession(brandId) != null) {
            numOfUpdatedConversations = umsConversations.size();
            Logger.INSTANCE.debug(TAG,"umsConversations: " + umsConversations.toString());
            ConversationRecord record = controller.conversationRepository.getLastConversation(brandId);
            boolean isHiddenClosedDue5xx = controller.conversationRepository.hasClosedConversations(brandId);

            // Reference time for expiry: the last conversation record's update time, or
            // lastUpdateTime from parsing when there is no record.
            long last5xSyncDateInMillis = record == null ? lastUpdateTime : record.getLastUpdate();
            // Start of the INCA window: the last record's start time, or 0 when there is no record
            // or the brand has closed conversations. A record starting at 1000 gives 1000 when
            // there are none, otherwise 0.
            long lastClosedEventTs = record != null && !isHiddenClosedDue5xx ? record.getStartTs() : 0;
            // End of the window: the first UMS conversation's timestamp after sorting, or the
            // current time for an empty list.
            long syncEndTimeInMillis = umsConversations.isEmpty() ? System.currentTimeMillis() : umsConversations.get(0).timestamp;

            if ((needsHistorySync && !TimeUtils.isExpired(last5xSyncDateInMillis)) || isHiddenClosedDue5xx) {

                for (ConversationData data : umsConversations) {
                    Logger.INSTANCE.debug("ums conversation list: ", data.conversationId + " startTs: " + new Date(data.timestamp) + " ,  endTs: " + new Date(data.lastActivity));
                }

                // Request the conversation list from INCA
                new IncaGetConversationsListRequest(controller, brandId, lastClosedEventTs, syncEndTimeInMillis, 0, new TaskCallback<ArrayList<BasicConversation>, Exception>() {
                    @Override
                    public void onError(Exception e) {
                        // Both callbacks move the work to a background thread; on error the UMS
                        // list is handled alone and the count keeps the UMS size.
                        ThreadUtils.runOnBackground(()-> handleError(e,umsConversations));
                    }

                    private void handleError(Exception e,List<ConversationData> umsConversations) {
                        Logger.INSTANCE.warningWithException("IncaGetConversationsListRequest::ICallback", "Error while trying to receive conversation list from INCA. error: ", e);
                        handleConversationLists(ConversationChangeNotificationHandler.this, umsConversations, null);
                    }


                    @Override
                    public void onSuccess(ArrayList<BasicConversation> conversationsList) {
                        ThreadUtils.runOnBackground(()-> handleIncaConversations(conversationsList,umsConversations));
                    }

                    private void handleIncaConversations(ArrayList<BasicConversation> conversationsList, List<ConversationData> umsConversations) {
                        // Each INCA summary becomes ConversationData for the brand, and the
                        // outstanding count is raised to cover both lists before handling.
                        List<ConversationData> incaConversations = new ArrayList<>(conversationsList.size());
                        for (BasicConversation ec : conversationsList) {
                            Logger.INSTANCE.debug("IncaGetConversationsListRequest::ICallback", ec.convId + " startTs: " + new Date(ec.startTs) + " ,  endTs: " + new Date(ec.endTs));
                            incaConversations.add(new ConversationData(ec, brandId));
                        }
                        Logger.INSTANCE.debug("IncaGetConversationsListRequest::ICallback","incaConversations: " + incaConversations);
                        numOfUpdatedConversations = umsConversations.size() + incaConversations.size();
                        handleConversationLists(ConversationChangeNotificationHandler.this, umsConversations, incaConversations);
                    }
                }).execute();
            } else {
                // No INCA query is needed, and the outstanding count already equals the UMS size.
                handleConversations(umsConversations, null);
            }
        } else {
            Logger.INSTANCE.warning(TAG, "handle: Cannot get connection for brand " + brandId + ". Exit handle");
        }

        return true;
    }

    /**
     * Handle the conversations fetched from UMS and INCA
     * @param umsConversations The conversations fetched from UMS
     * @param incaConversations The conversations fetched from INCA
     */
    public static void handleConversationLists(ConversationChangeNotificationHandler handler, List<ConversationData> umsConversations, List<ConversationData> incaConversations) {
        // Static helper that lets the anonymous INCA callback call handleConversations on the
        // outer handler.
        handler.handleConversations(umsConversations, incaConversations);
    }
}
