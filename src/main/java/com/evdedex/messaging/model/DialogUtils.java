/*
 * Resolves dialogs and fetches participant profiles for the messaging core, working through its
 * message, user and dialog stores. A resolved divider is added only after an asynchronous check
 * finds that the dialog has no resolve message yet. The divider is written as a chat message whose
 * id comes from the dialog id and whose server sequence is a fixed negative value. Participant
 * lookups read the user store first; a network fetch goes out only when no profile is stored, the
 * stored one needs an update, or the caller forces one.
 */
package com.evdedex.messaging.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evdedex.api.response.model.BaseDialogData;
import com.evdedex.api.response.model.Participant;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.infra.utils.TimeUtils;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.network.http.FetchUserRequest;

/**
 * A utility class, to help the Messaging SDK handle resolved dialogs and dialog participants info fetching.
 */
public class DialogUtils {

    /**
     * Shared core whose amsMessages, amsUsers and amsDialogs stores every lookup and write in this
     * class goes through.
     */
    public final MessagingCore messaging;

    public DialogUtils(MessagingCore messaging) {
        this.messaging = messaging;
    }

    /**
     * Adds a resolved divider message for the given dialog, unless one was already added.
     * @param resolvePendingCallback A callback
     */
    public void resolveDivider(final String creatorId, Dialog dialog, String agentName, final ResponseContentType closeReason, boolean fileStore, @Nullable final ICallback<Void, Exception> resolvePendingCallback) {
        // The store query runs asynchronously, so addResolvedDivider and any use of
        // resolvePendingCallback happen when its result arrives, not before this method returns.
        messaging.amsMessages.isResolveMessageForDialogAdded(dialog.getDialogId()).onResult(isResolveMessageForDialogAdded -> addResolvedDivider(dialog, closeReason, resolvePendingCallback, creatorId, agentName, fileStore, isResolveMessageForDialogAdded)).execute();
    }

    /**
     * Has three outcomes: a divider already exists, so report success; the channel is not
     * COBROWSE, so build the divider; or the channel is COBROWSE, so add nothing and report an
     * error.
     */
    private void addResolvedDivider(
            Dialog dialog,
            ResponseContentType closeReason,
            ICallback<Void, Exception> resolvePendingCallback, String creatorId, String agentName, boolean fileStore,
            Boolean isResolveMessageForDialogAdded) {
        Logger.INSTANCE.debug("DialogUtils", "DIALOG " + dialog.getDialogId() + " resolved? " + isResolveMessageForDialogAdded + " reason " + closeReason);
        // Auto-unboxing: a null result from the store query would throw a NullPointerException
        // here.
        if (isResolveMessageForDialogAdded) {
            Logger.INSTANCE.debug("DialogUtils", "resolved divider for dialog: " + dialog.getDialogId() + " already exists!");
            if (resolvePendingCallback != null) {
                resolvePendingCallback.onSuccess(null);
            }
        } else if(dialog.getChannelType() != BaseDialogData.ChannelType.COBROWSE){
            // The divider text depends on who closed the dialog. A CONSUMER close shows the
            // consumer name looked up by creatorId, an auto-closed reason leaves the text null,
            // and any other reason shows agentName.
            String text = null;
            if (closeReason == ResponseContentType.CONSUMER) {
                text = messaging.getConsumerName(creatorId);
            } else if (!Dialog.isAutoClosedReason(closeReason)){
                text = agentName;

            }
            Logger.INSTANCE.debug("DialogUtils", "adding resolved divider for dialog: " + dialog.getDialogId());
            addClosedDialogResolve(dialog, text, closeReason, fileStore, resolvePendingCallback);
        } else {
            // With no callback, a COBROWSE dialog is skipped silently apart from the debug log
            // above.
            if(resolvePendingCallback != null) {
                RuntimeException exception = new RuntimeException("Probably empty cursor. Look at AmsMessages.isResolveMessageForDialogAdded(...) method");
                Logger.INSTANCE.warn("DialogUtils", "Probably empty cursor for dialog " + dialog.getDialogId() + " channel " + dialog.getChannelType() , exception);
                resolvePendingCallback.onError(exception);
            }
        }
    }

    /**
     * Always reports success without looking at the row value from addMessage; a null callback
     * makes this a no-op.
     */
    public static void completeCallback(ICallback<Void, Exception> resolvePendingCallback, Long aLong) {
        if (resolvePendingCallback != null) {
            resolvePendingCallback.onSuccess(null);
        }
    }

    /**
     * Tells listeners there is no agent, passing along whether the dialog is still open.
     */
    private void returnNullAgentDetails(Dialog dialog) {
        Logger.INSTANCE.debug("DialogUtils", "onResult: Calling agent details callback with null agent");
        messaging.onAgentDetailsChanged(null, dialog.isOpen());
    }

    /**
     * If no profile is stored, a placeholder with empty names, the given role and this id is saved
     * to both stores before the fetch. If the stored profile is stale or a fetch is forced, it is
     * fetched again. Otherwise the cached profile goes straight to the callback, and with a null
     * callback nothing more happens.
     */
    private void handleParticipantInfo(Participant.ParticipantRole role,
                                       String participantId,
                                       String creatorId,
                                       String dialogId,
                                       boolean fileStore,
                                       ICallback<UserProfile,Exception> participantDetailsCallback,
                                       boolean fetchRequired,
                                       UserProfile participant) {
        if (participant == null) {
            participant = new UserProfile("", "", role);
            participant.setId(participantId);
            messaging.amsMessages.updateAgentDetails(participant);
            messaging.amsUsers.updateUser(participant);
            Logger.INSTANCE.info("DialogUtils", "First time bringing information for another participant that joined dialog " + dialogId );
            sendUpdateUserRequest(creatorId, participantId, dialogId, fileStore, participantDetailsCallback);
        } else if (participant.isUpdateRequired() || fetchRequired) {
            sendUpdateUserRequest(creatorId, participantId, dialogId, fileStore, participantDetailsCallback);
        } else  if (participantDetailsCallback != null) {
            // The participant details are up to date, return them as they are
            participantDetailsCallback.onSuccess(participant);
        }
    }

    /**
     * Builds the resolve message in the RECEIVED state and stores it. messageResolveCallback is
     * completed only after addMessage finishes.
     */
    public final void createResolveMessage(String dialogId, long time, String creatorId, String agentName, boolean fileStore, MessagingChatMessage.MessageType messageType, int dil, final ICallback<Void, Exception> messageResolveCallback) {
        Logger.INSTANCE.debug("DialogUtils", "creating message resolve at time: " + time + " timestamp: " + time);
        // One resolve message id per dialog, for example dialog "d1" gives "d1-rm".
        String messageId = dialogId + "-rm";


        final MessagingChatMessage resolvedMessage =
                new MessagingChatMessage(agentName,
                        creatorId,
                        time,
                        dialogId,
                        messageId,
                        messageType,
                        MessagingChatMessage.MessageState.RECEIVED,
                        ApiVersion.NONE);

        // Callers pass the fixed negative values -8 or -2 here instead of a real server sequence.
        resolvedMessage.setServerSequence(dil);
        messaging.amsMessages.addMessage(resolvedMessage,fileStore).
                onResult(result -> completeCallback(messageResolveCallback,result)).
                execute();
    }

    /**
     * The message time is the dialog's end timestamp after TimeUtils.adjustTimestamp. closeReason
     * must be non-null, since its name() is logged.
     */
    public final void addClosedDialogResolve(Dialog dialog, String agentName, ResponseContentType closeReason, boolean fileStore, @Nullable ICallback<Void,Exception> messageResolveCallback) {
        long closedAt = TimeUtils.adjustTimestamp(dialog.getEndTimestamp());

        Logger.INSTANCE.debug("DialogUtils", "Dialog + " +dialog.getDialogId() + " + was closed. Reason: " + closeReason.name());
        // A MAIN dialog gets a SYSTEM_RESOLVED message with an empty creatorId argument and
        // sequence -8 when auto-closed, or -2 otherwise. Any other dialog type gets
        // SYSTEM_DIALOG_RESOLVED with the text "dialog closed" and sequence -2.
        if (dialog.getDialogType() == DialogType.MAIN) {
            if (Dialog.isAutoClosedReason(closeReason)){
                Logger.INSTANCE.debug("DialogUtils", "Dialog + " +dialog.getDialogId() + " was auto closed.");
                createResolveMessage(dialog.getDialogId(), closedAt, "",agentName, fileStore, MessagingChatMessage.MessageType.SYSTEM_RESOLVED,-8, messageResolveCallback);
            } else {
                createResolveMessage(dialog.getDialogId(), closedAt, "",agentName, fileStore, MessagingChatMessage.MessageType.SYSTEM_RESOLVED,-2, messageResolveCallback);
            }
        } else {
            createResolveMessage(dialog.getDialogId(), closedAt, "dialog closed",agentName, fileStore, MessagingChatMessage.MessageType.SYSTEM_DIALOG_RESOLVED,-2, messageResolveCallback);
        }
    }

    /**
     * Same lookup with no callback, so the results act only through the store updates and the
     * fetch request.
     */
    public void fetchAgentsInfo(String appKey, String[] agentIds, Participant.ParticipantRole role, String consId, boolean isFileStorage, boolean isRequestRequired){
        fetchAgentsInfoWithCallback(appKey, agentIds, role, consId, isFileStorage, isRequestRequired, null);
    }

    /**
     * Fetches the participants information, sending a request to the server when it is missing or needs an update.
     *
     * @param ids              The ids of the participants we need to fetch more info about.
     * @param dialogId         The dialog for which we're fetching the participants
     */
    public void fetchAgentsInfoWithCallback(String appKey, final String[] ids, Participant.ParticipantRole role, final String dialogId, final boolean fileStore, boolean fetchRequired, final ICallback<UserProfile,Exception> participantsInfoUpdatedCallback) {
        // Each id gets its own asynchronous store lookup, and all of them share one callback. Null
        // or empty ids are logged as errors and skipped, and the rest still go ahead.
        for (final String agentId: ids) {
            if (!TextUtils.isEmpty(agentId)) {
                // appKey goes into handleParticipantInfo's creatorId slot, and from there it
                // becomes the appKey argument of sendUpdateUserRequest.
                messaging.amsUsers.getUserById(agentId).onResult(participant -> handleParticipantInfo(role, agentId, appKey, dialogId, fileStore, participantsInfoUpdatedCallback, fetchRequired, participant)).execute();
            }
            else {
                Logger.INSTANCE.error("DialogUtils", ErrorCode.ERR_00000075, "Missing agent ID!");
            }
        }

    }

    /**
     * A non-empty userId starts a FetchUserRequest. Without one, a non-empty dialogId leads to a
     * null-agent notification for that dialog. With neither, it only logs and the callback is
     * never called.
     */
    public final void sendUpdateUserRequest(String appKey, String userId, final String dialogId, final boolean fileStore, ICallback<UserProfile,Exception> participantsIdInfoCallback) {
        if (!TextUtils.isEmpty(userId)) {
            new FetchUserRequest(messaging, appKey, userId, dialogId, fileStore).setCallback(participantsIdInfoCallback).execute();
        } else if (!TextUtils.isEmpty(dialogId)) {
            messaging.amsDialogs.getDialogById(dialogId).onResult(this::returnNullAgentDetails).execute();
        } else {
            Logger.INSTANCE.debug("DialogUtils", "sendUpdateUserRequest: no dialog id");
        }
    }

}
