/*
 * Keeps local conversation, dialog and participant data in step with the server and pulls message
 * history for the conversations that should appear first. updateConversations,
 * fetchConversationDialogs and the refresh paths issue requests through fetchConversation,
 * fetchDialog and fetchAgentData. Each counted request posts a +1 QueryRequest to a shared bounded
 * queue when it starts and a -1 when it completes. A background thread started by
 * startHistoryFetchThread sums these counts per conversation slot. The session ends when every
 * slot is back at zero, when the queue stays empty for 5 seconds, or when the socket drops; the
 * thread then adds resolve dividers for closed conversations and reports that history was fetched.
 * Sessions are registered in querySessionFinished before their thread starts, and
 * dialogRequestStatus and fetchedParticipants stop the same dialog or participant from being
 * fetched twice.
 */
package com.evdedex.messaging.commands.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdedex.api.response.model.BaseDialogData;
import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.model.Participant;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.infra.NetworkUtils;
import com.evdedex.infra.callbacks.ChangeCallback;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.log.LogCategory;
import com.evdedex.infra.managers.ConsumerManager;
import com.evdedex.infra.model.Consumer;
import com.evdedex.infra.network.http.HttpException;
import com.evdedex.infra.network.http.ResponseErrorsKt;
import com.evdedex.infra.otel.TraceManager;
import com.evdedex.infra.otel.TraceSpan;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestStatus;
import com.evdedex.messaging.RequestType;
import com.evdedex.messaging.commands.AbstractMessagingCommand;
import com.evdedex.messaging.commands.QueryMessagesCommand;
import com.evdedex.messaging.model.Account;
import com.evdedex.messaging.model.Conversation;
import com.evdedex.messaging.model.ConversationData;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.DialogUtils;
import com.evdedex.messaging.model.DialogsHelper;
import com.evdedex.messaging.model.ParticipantsManager;
import com.evdedex.messaging.model.UserProfile;
import com.evdedex.messaging.network.http.IncaQueryMessagesCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class FetchConversationManager {

    /**
     * Static, unsynchronized map from conversation ID to a conversation whose refresh found no
     * dialogs in the database; refreshConversationById takes an entry out of it and retries the
     * refresh.
     */
    public static Map<String, Conversation> conversationCache = new HashMap<>();

    private static final String TAG = "FetchConversationManager";
    /**
     * Maximum of 2 request history in parallel.
     */
    public final int maxConcurrentQueries;
    /**
     * Hold all participants id's fetched in cycle, to avoid re-fetching.
     */
    public Set<String> fetchedParticipants = new HashSet<>();
    /**
     * Adds resolve dividers to closed dialogs once their slot's pending count reaches zero (see
     * addResolveMessages); created in initManagers.
     */
    public DialogUtils conversationUpdater;
    public final MessagingCore controller;
    /**
     * Fetches participant profiles and computes conversation sequence and state; created in
     * initManagers, so it is set before any fetch runs.
     */
    public ParticipantsManager dialogFetcher;
    /**
     * Number of leading slots whose messages are queried in the current session, at most
     * maxConcurrentQueries. It is shared across sessions and overwritten by each new one, and
     * addResolveMessages compares the request index against it.
     */
    public int numConversationsToUpdateUI;
    /**
     * Static per-dialog status shared by all instances: STARTED makes fetchConversationDialogs
     * skip a dialog already in flight, and fetchDialog's callbacks move it to SUCCESS or FAILURE,
     * which allows a later fetch.
     */
    public static final Map<String, RequestStatus> dialogRequestStatus = new ConcurrentHashMap<>();

    /**
     * Used to identify if we already fetched history, because current session has not messages.
     */
    public final HashMap<String, LocalBroadcastReceiver> fetchHistoryListeners = new HashMap<>();
    /**
     * Session state keyed by the request queue's hashCode: false while a history thread is
     * consuming that queue, true after it ends. A queue with no entry, or with true, makes
     * offerQueryRequest throw InterruptedException, so late responses stop posting to a finished
     * session.
     */
    public final Map<Integer, Boolean> querySessionFinished = new ConcurrentHashMap<>();

    /**
     * Used to identify the source of the conversation(UMS vs INCA)
     */
    public enum FetchSource {
        /**
         * fetchDialog builds a different command for each source, and only the INCA path records
         * the source in the conversation's origin.
         */
        UMS, INCA;

        /**
         * Returns a new array on each call, so a caller that modifies it does not affect other
         * callers.
         */
        public static FetchSource[] allSources() {
            return new FetchSource[]{UMS, INCA};
        }
    }

    /**
     * Sets the concurrent query limit to 2 and builds the helper managers, so dialogFetcher and
     * conversationUpdater are ready once construction returns.
     */
    public FetchConversationManager(MessagingCore controller) {
        maxConcurrentQueries = 2;
        this.controller = controller;
        initManagers();
    }

    /**
     * Receives a request that ended in failure; waitForAuthAndRetry calls it when
     * re-authentication fails.
     */
    public interface RequestFailureHandler {
        void onError2(AbstractMessagingCommand request, Throwable error);
    }

    /**
     * One entry on a history session's queue. index is the slot being tracked, or -1 for a stop
     * signal. count is added to that slot's pending total: 1 when a request starts, -1 when it
     * completes, 0 to mark a slot with nothing pending. success tells whether the completed
     * request succeeded.
     */
    public class QueryRequest {
        public int index;
        public int count;
        public ConversationData conversation;
        public boolean success;

        public QueryRequest(int index, int count, ConversationData conversation, boolean success) {
            this.index = index;
            this.count = count;
            this.conversation = conversation;
            this.success = success;
        }
    }

    /**
     * Resets every dialog's status, so dialogs marked STARTED are no longer skipped by
     * fetchConversationDialogs.
     */
    public static void clearDialogRequestStatusMap() {
        Logger.INSTANCE.debug(TAG, "clearDialogRequestStatusMap");
        dialogRequestStatus.clear();
    }

    /**
     * Saves the conversation's dialogs and, if requested, queries their messages.
     *
     * @param conv   conversation we want to fetch for
     */
    private void fetchDialogsForConversation(ConversationData conv, boolean doQuery, FetchSource source, BlockingQueue<QueryRequest> queue, int conversationIndex, @Nullable Conversation savedConversation) {
        // Bring dialog's history.
        ArrayList<Dialog> dialogs = DialogsHelper.getDialogs(conv);
        // Each dialog is saved before its query is issued. With a saved conversation, fetchDialog
        // posts +1 and queries the dialog. Without one, a 0 count is posted: it leaves the slot's
        // total unchanged and, if nothing else is pending for that slot, lets it read as finished.
        for (Dialog dialog : dialogs) {
            // Save this dialog to DB

            controller.amsDialogs.saveDialog(conv, dialog, false)
                    .execute();

            if (doQuery) {
                if (savedConversation != null) {
                    Logger.INSTANCE.debug(TAG, "Sending request to query unread messages... newer than sequence: " + savedConversation.getLastServerSequence() + " source = " + source);
                    fetchDialog(conv, dialog, queue, conversationIndex, source);
                } else {
                    enqueueQuery(queue, conversationIndex, conv, 0);
                }
            }
        }

        // Fetching participants' user data
        fetchParticipants(conv, doQuery, queue, conversationIndex);

    }

    /**
     * Marks the brand's account as updated after the conversations were saved; does nothing if the
     * account is unknown.
     */
    private void onConversationsSaved(String brandId) {
        Logger.INSTANCE.debug(TAG, "Finished updating conversations in DB. waiting for query messages responses (if there is))");
        if (controller.accountsController.getAccount(brandId) != null) {
            controller.accountsController.getAccount(brandId).setUpdated(true);
        }
    }

    /**
     * Re-fetches one conversation's dialogs with doQuery true and without resolve dividers.
     * In-memory dialogs are used when present; otherwise the database is queried and the rest runs
     * in its background callback.
     */
    public void refreshConversation(Conversation conversation) {
        // first, try to get dialogs from in-memory
        ArrayList<Dialog> dialogs = controller.amsDialogs.getDialogsByConversationId(conversation.getConversationId());
        if (dialogs.size() == 0) {
            // second, try to get dialogs from database
            Logger.INSTANCE.debug(TAG, "refreshConversation: dialogs not found in memory, checking database...");
            controller.amsDialogs.queryDialogsByConversationId(conversation.getConversationId())
                    .setBackgroundCallback(dbDialogs -> refreshFromDatabase(conversation, dbDialogs))
                    .execute();
        } else {
            Logger.INSTANCE.debug(TAG, "refreshConversation: dialogs found in memory. Re-fetch conversation: "+conversation.getConversationId());
            fetchConversationDialogs(conversation, dialogs, true, false);
        }
    }

    private void refreshFromDatabase(Conversation conversation, ArrayList<Dialog> dbDialogs) {
        // With no dialogs in the database, the conversation is parked in conversationCache for a
        // later refreshConversationById, and the RuntimeException is thrown on the database
        // callback's thread.
        if (dbDialogs == null || dbDialogs.size() <= 0) {
            conversationCache.put(conversation.getConversationId(), conversation);
            Logger.INSTANCE.errorWithCode(TAG, ErrorCode.ERR_00000064,"refreshConversation: Missing dialogs for conversation ID:" + conversation.getConversationId());
            throw new RuntimeException("refreshConversation: Missing dialogs for conversation ID:" + conversation.getConversationId());
        }
        Logger.INSTANCE.debug(TAG, "refreshConversation: dialogs found in database. Re-fetch conversation: "+conversation.getConversationId());
        fetchConversationDialogs(conversation, dbDialogs, true, false);

    }

    /**
     * Retries a refresh for a conversation parked by refreshFromDatabase. The entry is removed
     * before the retry, so a retry that again finds no dialogs parks it anew.
     */
    public void refreshConversationById(String conversationId) {
        if(null != conversationId && null != conversationCache){
            Conversation conversation = conversationCache.get(conversationId);
            if (null!=conversation) {
                conversationCache.remove(conversationId);
                refreshConversation(conversation);
            }
        }
    }

    /**
     * Matches the Kotlin function type expected by handleTokenExpired; it asks the token expiry
     * handler to deal with the expired token.
     */
    private Unit onAuthRetry() {
        // 401 handling - handle token expiry
        controller.tokenExpiryHandler.handle();
        return null;
    }


    /**
     * Retries a request after a 401: the token-expiry flow is started and a state listener waits
     * for the outcome. Precondition: error is an HttpException, since it is cast without a check;
     * fetchDialog calls this only when isUnauthorizedTokenError holds.
     */
    public final void waitForAuthAndRetry(AbstractMessagingCommand request, Throwable error, RequestFailureHandler callback) {
        HttpException httpError = (HttpException) error;
        final ConsumerManager consumerManager = InfraComponents.instance.getConsumerManager();
        ChangeCallback consumerEventsListener = new ChangeCallback() {
            @Override
            public void onChanged(@NonNull ConsumerManager.AuthState authState, @NonNull ConsumerManager.AuthState currentState, @Nullable Consumer oldObject, @Nullable Consumer newObject) {
                // Counts as re-authenticated only on a move from AUTH_IN_PROGRESS to AUTHENTICATED
                // where both consumers have tokens and the token changed. The non-short-circuit &
                // evaluates every term, so getAuthToken is called on both objects each time.
                boolean hasAuthenticated = (authState.equals(ConsumerManager.AuthState.AUTH_IN_PROGRESS)) &
                        (currentState.equals(ConsumerManager.AuthState.AUTHENTICATED)) &
                        (ConsumerManager.getAuthToken(oldObject) != null) &
                        (ConsumerManager.getAuthToken(newObject) != null) &
                        (!TextUtils.equals(ConsumerManager.getAuthToken(oldObject), ConsumerManager.getAuthToken(newObject)));
                boolean didAuthFail = currentState.equals(ConsumerManager.AuthState.AUTH_FAILED);

                // The listener removes itself on either outcome, so each 401 leads to at most one
                // retry or one failure report; other state transitions leave it registered.
                if (hasAuthenticated) {
                    consumerManager.removeStateListener(this);
                    request.execute();
                } else if (didAuthFail) {
                    consumerManager.removeStateListener(this);
                    callback.onError2(request, error);
                }
            }
        };
        consumerManager.handleTokenExpired(httpError, this::onAuthRetry);
        consumerManager.addStateListener(consumerEventsListener);
    }

    /**
     * Queries one dialog's messages and reports to the session queue: +1 before the command runs,
     * then -1 from its callback with success set by the outcome. UMS queries start from the
     * dialog's last server sequence and are traced with a span. INCA queries are not traced and
     * record INCA as the conversation's origin.
     */
    public final void fetchDialog(ConversationData conv, Dialog dialog, BlockingQueue<QueryRequest> requestsQueue, int index, FetchSource source) {

        AbstractMessagingCommand command;
        final TraceSpan span;
        if (source.equals(FetchSource.UMS)) {
            // Bring dialogs history from UMS.
            command = new QueryMessagesCommand(controller, conv.localId, conv.conversationId, dialog.getDialogId(), dialog.getLastServerSequence(), false);
            controller.amsConversations.onQueryMessagesStarted(conv.localId, conv.conversationId);
            span = TraceManager.INSTANCE.startSpan(TraceType.UMS_GET_CONV_MESSAGES);
        } else {
            // Temporary conversation or dialog IDs are never queried from INCA; returning here
            // posts nothing, so the slot's count is not raised for this dialog.
            if ("TEMP_CONVERSATION".equals(conv.conversationId) ||
                    "TEMP_DIALOG".equals(dialog.getDialogId())) {
                return;
            }
            conv.origin = source;
            // Bring dialogs history from INCA
            command = new IncaQueryMessagesCommand(controller, conv.localId, conv.conversationId, dialog.getDialogId(), false);
            span = null;
        }

        // Kept as a final copy so the anonymous callback can pass the same command to the retry
        // and failure paths.
        final AbstractMessagingCommand commandRef = command;

        command.setTask(new ResponseCallback() {

            @Override
            public void onSuccess() {
                // For traces
                if (span != null) {
                    span.end();
                }

                // SUCCESS clears the STARTED guard, so a later fetchConversationDialogs may query
                // this dialog again.
                dialogRequestStatus.put(dialog.getDialogId(), RequestStatus.SUCCESS);

                enqueueQueryRequest(requestsQueue, index, conv, -1, true);
                // origin is set only on the INCA path above, so only INCA fetches report that INCA
                // messages were fetched.
                if (conv.origin == FetchSource.INCA) {
                    controller.amsConversations.onIncaMessagesFetched(conv.localId, conv.conversationId);
                }
            }

            @Override
            public void onError(RequestType commandId, Throwable error) {
                // For traces
                if (span != null) {
                    span.cancel();
                }

                // A 401 does not complete the request yet. The -1 is posted only after the retried
                // command finishes or re-authentication fails, so the slot's count stays raised in
                // the meantime.
                if (ResponseErrorsKt.isUnauthorizedTokenError(error)) {
                    // 401 error, trying to retry the command
                    waitForAuthAndRetry(commandRef, error, this::handleFailure);
                    return;
                }

                handleFailure(commandRef, error);
            }

            // Marks the dialog FAILURE and posts -1 with success false; the failed query still
            // counts as completed, so the session can finish.
            private void handleFailure(AbstractMessagingCommand command, Throwable error) {
                dialogRequestStatus.put(dialog.getDialogId(), RequestStatus.FAILURE);
                enqueueQueryRequest(requestsQueue, index, conv, -1, false);
            }
        });
        // Posting +1 before execute puts the callback's -1 behind it in the queue, so the slot's
        // total cannot reach zero early while this command is still running.
        enqueueQuery(requestsQueue, index, conv, 1);
        command.execute();
    }

    /**
     * Posts a count for a slot as a successful request; correlationId is the amount added to the
     * slot's total. If the session has ended, offerQueryRequest throws InterruptedException, which
     * is logged and dropped here.
     */
    public final void enqueueQuery(BlockingQueue<QueryRequest> requestsQueue, int index, ConversationData conv, int correlationId) {
        try {
            Logger.INSTANCE.debug(TAG, "#" + index + " Adding " + correlationId + " to queue");
            offerQueryRequest(requestsQueue, new QueryRequest(index, correlationId, conv, true));
        } catch (InterruptedException e) {
            Logger.INSTANCE.errorWithCodeAndException(TAG, ErrorCode.ERR_00000067, "#" + index + " Problem adding to query messages queue", e);
        }
    }

    /**
     * Same as enqueueQuery but carries the caller's success flag; completion callbacks use it to
     * post -1.
     */
    public final void enqueueQueryRequest(BlockingQueue<QueryRequest> requestsQueue, int index, ConversationData conv, int correlationId, boolean success) {
        try {
            Logger.INSTANCE.debug(TAG, "#" + index + " Adding " + correlationId + " to queue");
            offerQueryRequest(requestsQueue, new QueryRequest(index, correlationId, conv, success));
        } catch (InterruptedException e) {
            Logger.INSTANCE.errorWithCodeAndException(TAG, ErrorCode.ERR_00000068, "#" + index + " Problem adding to query messages queue", e);
        }
    }

    /**
     * Checks the session first, then offers in 500 ms slices. While the bounded queue is full,
     * each slice rechecks the session, so a producer waits until the history thread drains the
     * queue and throws once the session ends.
     */
    public final void offerQueryRequest(BlockingQueue<QueryRequest> requestsQueue, QueryRequest request) throws InterruptedException {
        checkQuerySessionActive(requestsQueue);
        while (!requestsQueue.offer(request, 500, TimeUnit.MILLISECONDS)) {
            checkQuerySessionActive(requestsQueue);
        }
    }

    public final void checkQuerySessionActive(BlockingQueue<QueryRequest> requestsQueue) throws InterruptedException {
        // A queue that was never registered has no entry and is treated as finished, so a session
        // must be registered before any request is offered.
        Boolean isFinished = querySessionFinished.get(requestsQueue.hashCode());
        if (isFinished == null || isFinished) {
            throw new InterruptedException("Query session was already finished");
        }
    }

    /**
     * Returns true for a null UMS conversation and false when there is no INCA list; otherwise
     * returns whether any INCA conversation has the same conversation ID.
     */
    public final boolean isConversationPresentInHistory(ConversationData umsConv, List<ConversationData> incaConversations) {
        if (umsConv == null) {
            return true;
        }
        if (incaConversations == null) {
            return false;
        }
        for (ConversationData incaConversation : incaConversations) {
            if (incaConversation.conversationId.equals(umsConv.conversationId)) {
                return true;
            }
        }
        Logger.INSTANCE.info(TAG, "isConversationPresentInHistory: UMS conversation " + umsConv.conversationId + " is missing from INCA conversations list. Fetch it from UMS.");
        return false;
    }


    /**
     * With a true flag, every per-dialog history listener is checked. A listener still registered
     * means no history broadcast arrived for that dialog, so its messages are queried again and
     * history is reported fetched when that query ends. All listeners are then unregistered and
     * the map is cleared. A false flag only reports history fetched. finishFetch passes its second
     * argument here.
     */
    public final void updateFetchHistoryListeners(QueryRequest queryRequest, boolean didQueryMessagesSucceed) {
        if (didQueryMessagesSucceed) {
            synchronized (fetchHistoryListeners) {
                for (String dialogId : fetchHistoryListeners.keySet()) {
                    LocalBroadcastReceiver listener = fetchHistoryListeners.get(dialogId);
                    if (listener != null) {
                        if (listener.isRegistered()) {
                            Logger.INSTANCE.debug(TAG, "updateFetchHistoryListener: dialog ID has no messages: " + dialogId);
                            reportQueryTimeout(queryRequest, dialogId, new ResponseCallback() {
                                @Override
                                public void onSuccess() {
                                    controller.amsMessages.notifyHistoryFetched(true);
                                }

                                @Override
                                public void onError(RequestType commandId, Throwable error) {
                                    controller.amsMessages.notifyHistoryFetched(true);
                                }
                            });
                        }

                        // Unregistered whether or not it fired, so no listener outlives the
                        // session.
                        listener.unregister();
                    }
                }
                fetchHistoryListeners.clear();
            }
        } else {
            controller.amsMessages.notifyHistoryFetched(true);
        }
    }

    /**
     * Starts the consumer thread of one history session; queryCount is the number of slots, 0 to
     * queryCount-1, that must all settle at zero. Example with queryCount 2: slot 0 receives +1
     * for a dialog and +1 for an agent, then -1 and -1; slot 1 receives +1 then -1. After both
     * reach 0 the loop ends. fetchResolveMissingMessages enables resolve dividers; isRecoveredFlow
     * is used when the finish is reported.
     */
    public final void startHistoryFetchThread(final String brandId, final int queryCount, final BlockingQueue<QueryRequest> requestsQueue, final boolean fetchResolveMissingMessages, final boolean isRecoveredFlow) {
        new Thread(new Runnable() {
            // Listens for socket-ready broadcasts for the whole session and is unregistered in the
            // finally block.
            public LocalBroadcastReceiver socketReadyReceiver;

            @Override
            public void run() {
                // Set when the wait is interrupted, times out or fails
                boolean fetchInterrupted = false;
                int result;
                SparseIntArray queryMaps;
                boolean finished = false;
                QueryRequest lastQueryRequest = null;
                // Resolve-divider callbacks still running; while the list is not empty, the final
                // finishFetch is left to the last of them.
                final ArrayList<ICallback<Void, Exception>> pendingResolveCallbacks = new ArrayList<>();
                try {
                    // Registered first, so a socket drop during the session pushes a stop request
                    // into the queue.
                    registerSocketReadyReceiver();

                    queryMaps = new SparseIntArray(queryCount);
                    // Wait for queue fetch or for 5 seconds without any request in the queue
                    while (!finished) {
                        // Checked before every poll; without network the exception ends the
                        // session as interrupted.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            Logger.INSTANCE.debug(TAG, "Can't fetch history from server. no network. ");
                            throw new IllegalStateException("Can't fetch history from server.  no network.");
                        }
                        // A 5-second wait with nothing arriving returns null and ends the session
                        // as timed out.
                        QueryRequest queryRequest = requestsQueue.poll(5, TimeUnit.SECONDS);
                        if (queryRequest != null) {
                            lastQueryRequest = queryRequest;
                            // Registers one broadcast listener per dialog of the polled
                            // conversation, at most one per dialog ID. A listener unregisters
                            // itself when its dialog's history broadcast arrives, and
                            // updateFetchHistoryListeners reads a still-registered listener as a
                            // dialog with no messages.
                            if (queryRequest.conversation != null && queryRequest.conversation.dialogs != null) {
                                for (DialogData dialog : queryRequest.conversation.dialogs) {
                                    String dialogId = dialog.dialogId;
                                    synchronized (fetchHistoryListeners) {
                                        if (fetchHistoryListeners.get(dialogId) == null) {
                                            LocalBroadcastReceiver fetchHistoryListener = new LocalBroadcastReceiver.Builder()
                                                    .addAction(FetchHistoryBroadcasts.Companion.getActionPrefix() + dialogId)
                                                    .build((context, intent) -> {
                                                        LocalBroadcastReceiver listener = fetchHistoryListeners.get(dialogId);
                                                        if (listener != null) {
                                                            listener.unregister();
                                                        }
                                                    });

                                            fetchHistoryListeners.put(dialogId, fetchHistoryListener);
                                        }
                                    }
                                }
                            }
                            Logger.INSTANCE.debug(TAG, "waitFetchConversationFinished: didDialogGetMessages == " + fetchHistoryListeners.size());
                        }
                        // Null from the timeout and index -1 from a socket drop both end the
                        // session as interrupted.
                        if (queryRequest == null || queryRequest.index == -1) {
                            Logger.INSTANCE.warn(TAG, "Fetching history thread was interrupted or timeout expired");
                            queryMaps.clear();
                            fetchInterrupted = true;
                            finished = true;
                            break;
                        } else {
                            // SparseIntArray.get returns 0 for a slot not yet seen, so the first
                            // +1 for a slot yields 1, and a 0 count on a fresh slot yields 0 at
                            // once.
                            result = queryMaps.get(queryRequest.index) + queryRequest.count;
                            boolean requestStatus = queryRequest.success;
                            queryMaps.put(queryRequest.index, result);
                            Logger.INSTANCE.debug(TAG, "query maps requests " + queryMaps + " new value = " + result + " addResolveMessage = " + fetchResolveMissingMessages + " success = " + requestStatus);
                            // A slot at zero has no pending requests. If its last request
                            // succeeded, dividers are enabled, and the conversation or any of its
                            // dialogs is closed, resolve dividers are added and tracked before
                            // checking whether every slot is done.
                            if (result == 0) {
                                final ConversationData conversation = queryRequest.conversation;

                                if (requestStatus && fetchResolveMissingMessages && isConversationClosed(conversation)) {
                                    // Captures the latest request at this point, so a divider
                                    // callback that finishes later can close the session with it.
                                    final QueryRequest lastQueryRequestForClosure = lastQueryRequest;
                                    ICallback<Void, Exception> callback = new ICallback<Void, Exception>() {
                                        @Override
                                        public void onError(Exception e) {
                                            Logger.INSTANCE.warnWithException(TAG, "Failed adding resolve message.", e);
                                            tryFinish();
                                        }

                                        @Override
                                        public void onSuccess(Void v) {
                                            tryFinish();
                                        }

                                        // Run by each divider callback. Once no divider is pending
                                        // and the loop has already cleared the slot map, this
                                        // callback makes the final finishFetch call with a false
                                        // flag.
                                        public final void tryFinish() {
                                            pendingResolveCallbacks.remove(this);
                                            if (pendingResolveCallbacks.isEmpty() && queryMaps.size() == 0) {
                                                finishFetch(lastQueryRequestForClosure, false);
                                            }
                                        }
                                    };
                                    pendingResolveCallbacks.add(callback);
                                    addResolveMessages(queryRequest, callback);
                                }

                                // A slot can reach zero more than once as new requests arrive, so
                                // completion is rechecked each time any slot reaches zero.
                                finished = isQueryFinished(queryMaps);
                            }
                        }
                    }

                    // Cleared on normal exit, so pending divider callbacks see an empty map and
                    // may finish the session.
                    queryMaps.clear();
                } catch (Exception e) {
                    Logger.INSTANCE.warnWithException(TAG, "Failed fetching messages from history: ", e);
                    fetchInterrupted = true;
                } finally {
                    // Ending the session first makes later offers throw, so response callbacks
                    // stop posting to this queue; participants fetched in this cycle become
                    // fetchable again.
                    querySessionFinished.put(requestsQueue.hashCode(), true);
                    fetchedParticipants.clear();
                    if (null != socketReadyReceiver) socketReadyReceiver.unregister();

                    // The finish is reported as needing recovery only in the recovered flow and
                    // only when the session was interrupted.
                    controller.amsConversations.onHistoryFetchFinished(brandId, isRecoveredFlow && fetchInterrupted);

                    // We are done fetching messages but we are still waiting for resolve messages to be added to DB
                    if (!pendingResolveCallbacks.isEmpty()) {
                        Logger.INSTANCE.debug(TAG, "Finished fetching messages from history but we are still waiting for Resolve messages to be added to DB...");
                    } else {
                        // With no divider pending, the session is finished here, passing the
                        // interrupted flag.
                        finishFetch(lastQueryRequest, fetchInterrupted);
                    }
                }
            }

            // The receiver is stored on the Runnable so that onSocketStateChanged and the finally
            // block can unregister it.
            public final void registerSocketReadyReceiver() {
                socketReadyReceiver = new LocalBroadcastReceiver.Builder()
                        .addAction("BROADCAST_KEY_SOCKET_READY_ACTION")
                        .build((context, intent) -> onSocketStateChanged(requestsQueue, context, intent));
            }

            // On a socket-not-ready broadcast, the receiver is dropped and a stop request (index
            // -1) is forced into the queue. The oldest entries are discarded while the queue is
            // full, so the stop request cannot be lost.
            private void onSocketStateChanged(BlockingQueue<QueryRequest> queue, Context context, Intent intent) {
                boolean isSocketReady = intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false);
                if (!isSocketReady) {
                    if (null != socketReadyReceiver) {
                        socketReadyReceiver.unregister();
                    }

                    QueryRequest stopRequest = new QueryRequest(-1, -1, null, false);
                    while (!queue.offer(stopRequest)) {
                        queue.poll();
                    }
                }
            }

            // Done only when the last slot (queryCount-1) and every slot below it read 0. A slot
            // never posted reads -1 here, so an unseen slot keeps the session running. Example
            // with queryCount 2 and map {0:0}: slot 1 reads -1, so the result is false.
            public boolean isQueryFinished(SparseIntArray map) {
                boolean finished;
                int size = queryCount;

                if ((map.get(size - 1, -1) == 0)) {
                    finished = true;
                    for (int i = 0; i < size; ++i) {
                        int value = map.get(i, -1);
                        if (value != 0) {
                            finished = false;
                            break;
                        }
                    }

                    return finished;
                } else {
                    return false;
                }

            }

            /**
             * Marks the brand as updated if it is connected and updates the fetch history listeners.
             */
            public void finishFetch(QueryRequest lastQueryRequest, boolean subscribeToSocket) {
                // The brand is marked updated only if its account exists, is not yet updated, and
                // the brand is connected.
                if ((null != controller.accountsController.getAccount(brandId))) {
                    if (!controller.accountsController.getAccount(brandId).isUpdated()) {
                        if (controller.accountsController.isConnected(brandId)) {
                            controller.accountsController.getAccount(brandId).setUpdated(true);
                        }
                    }
                }

                updateFetchHistoryListeners(lastQueryRequest, subscribeToSocket);
                Logger.INSTANCE.debug(TAG, "Finished fetching messages from history ! ");
            }

            // A conversation counts as closed if it is CLOSE itself or if any of its dialogs is
            // CLOSE.
            public final boolean isConversationClosed(ConversationData conversation) {
                if (conversation.status == ConversationState.CLOSE) {
                    return true;
                }

                for (Dialog d : DialogsHelper.getDialogs(conversation)) {
                    if (d.getState() == DialogState.CLOSE) {
                        return true;
                    }
                }

                return false;
            }

            /**
             * Add resolve message to closed dialogs with the close reason
             */
            public final void addResolveMessages(QueryRequest queryRequest, ICallback<Void, Exception> callback) {
                ConversationData conversation = queryRequest.conversation;
                Logger.INSTANCE.debug(TAG, "Adding resolve message to " + conversation.conversationId + " index = " + queryRequest.index + " numConversationToUpdateUI = " + numConversationsToUpdateUI);

                // Each closed dialog gets a divider with its close reason; the last flag is true
                // for slots past the queried range. The same callback is passed for every closed
                // dialog.
                for (Dialog dialog : DialogsHelper.getDialogs(conversation)) {
                    if (dialog.getState() == DialogState.CLOSE) {
                        conversationUpdater.resolveDivider(conversation.localId, dialog, conversation.getParticipantId(), dialog.getCloseReason(), queryRequest.index >= numConversationsToUpdateUI, callback);
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches a known conversation's dialogs from the server with resolve dividers enabled. If the
     * brand is disconnected, nothing is fetched and history is reported as not fetched.
     */
    public void fetchDialogs(Conversation conversation, ArrayList<Dialog> openDialogs) {
        // make sure the brand is connected
        if (!controller.accountsController.isConnected(conversation.getBrandId())) {
            Logger.INSTANCE.info(TAG, "Brand is not connected. can't fetch dialog for " + conversation.getConversationId());
            controller.amsMessages.notifyHistoryFetched(false);
            return;
        }
        fetchConversationDialogs(conversation, openDialogs, false, true);
    }

    public final void fetchConversationDialogs(Conversation conversation, ArrayList<Dialog> openDialogs, boolean doQuery, boolean isServerFetch) {
        // ArrayBlockingQueue rejects a capacity of 0, so openDialogs must hold at least one
        // dialog. Capacity equals the dialog count, and producers wait in offerQueryRequest when
        // the queue is full.
        BlockingQueue<QueryRequest> requestsQueue = new ArrayBlockingQueue<>(openDialogs.size());
        ArrayList<Dialog> messagingDialogs = new ArrayList<>();

        // Synchronized on this instance so two callers cannot both see a dialog as not STARTED and
        // both claim it. Messaging dialogs are claimed by setting STARTED; other channel types are
        // not queried and are passed to updateDialogSequence with 0.
        synchronized (FetchConversationManager.this) {
            for (Dialog dialog : openDialogs) {
                if (dialog != null && dialog.getDialogId() != null) {
                    RequestStatus status = dialogRequestStatus.get(dialog.getDialogId());
                    if (status != RequestStatus.STARTED) {
                        if (dialog.getChannelType() == BaseDialogData.ChannelType.MESSAGING) {
                            messagingDialogs.add(dialog);
                            dialogRequestStatus.put(dialog.getDialogId(), RequestStatus.STARTED);
                        } else {
                            controller.amsDialogs.updateDialogSequence(dialog, 0);
                        }
                    } else {
                        Logger.INSTANCE.info(TAG, "fetchConversation: Ignore request for dialogId: : " + dialog.getDialogId());
                    }
                }
            }
        }

        // The session is registered before the thread starts and before any request is offered, as
        // checkQuerySessionActive requires.
        querySessionFinished.put(requestsQueue.hashCode(), false);
        // This flow always handles a single conversation
        int numOfWorkerThreads = 1;
        // With one slot, every messaging dialog posts to slot 0, so the session ends when all
        // their queries complete.
        startHistoryFetchThread(conversation.getBrandId(), numOfWorkerThreads, requestsQueue, isServerFetch, false);

        for (Dialog openDialog : messagingDialogs) {
            if (openDialog != null) {
                String agentId = openDialog.getAssignedAgentId();
                numConversationsToUpdateUI = 1; // Always 1
                // Each query gets a new ConversationData built from all messaging dialogs, so the
                // history thread registers listeners for every one of them.
                ConversationData conversationData = new ConversationData(conversation.getBrandId(), conversation, messagingDialogs);
                FetchSource source = (conversation.isFromUms()) ? FetchSource.UMS : FetchSource.INCA;
                Logger.INSTANCE.info(TAG, "Fetching dialog for " + conversation.getConversationId() + " sending request to query unread messages via " + source.name());
                fetchDialog(conversationData, openDialog, requestsQueue, 0, source);
                // The agent profile fetch posts nothing to the queue, so it does not hold the
                // session open.
                dialogFetcher.fetchUsers(conversation.getTargetId(), new String[]{agentId}, Participant.ParticipantRole.AGENT, openDialog.getConversationId(), false, doQuery);
            } else {
                Logger.INSTANCE.errorWithCode(TAG, ErrorCode.ERR_00000065,"fetchConversation: Missing open dialog in conversation: " + conversation.getConversationId());
            }
        }
    }

    /**
     * Updates local state for one conversation and, when doQuery is set, queries its messages
     * through slot conversationIndex. Statuses other than CLOSE and OPEN fall through the switch
     * with no action.
     */
    public final void fetchConversation(ConversationData conv, boolean doQuery, BlockingQueue<QueryRequest> queue, int conversationIndex, FetchSource source) {

        switch (conv.status) {
            case CLOSE: { // Handle conversation closed.

                // Dialog saving and queries run in the background callback after the closed
                // conversation is stored; the stored conversation decides between a dialog query
                // and a 0 count.
                controller.amsConversations.updateClosedConversation(conv, false)
                        .setBackgroundCallback(overrideConversation -> fetchDialogsForConversation(conv, doQuery, source, queue, conversationIndex, overrideConversation))
                        .execute();

                break;
            }
            case OPEN: { // Handle conversation open.

                controller.amsConversations.updateOpenConversation(conv);

                // Decide which dialog to query
                ArrayList<Dialog> dialogs = DialogsHelper.getDialogs(conv);
                Dialog currentDialog = DialogsHelper.getCurrentDialog(dialogs);

                for (Dialog dialog : dialogs) {
                    controller.amsDialogs.updateAssignedAgent(dialog);
                }

                controller.amsDialogs.updateCurrentDialog(currentDialog);

                // The sequence is derived from the conversation's local ID, timeout, message count
                // and last event time, then stored together with the conversation state.
                long currentSequence = dialogFetcher.getCurrentSequence(conv.localId, conv.timeoutMs, conv.messageCount, conv.lastEventTime);
                dialogFetcher.updateConversationState(conv.state, currentSequence, conv.localId);

                if (currentDialog != null) {
                    Logger.INSTANCE.debug(TAG, "We have a new Current Dialog! " + currentDialog.getDialogId() +
                            ". Sending request to query messages and update assigned agent details");
                }

                // Fetching participants' user data
                fetchParticipants(conv, doQuery, queue, conversationIndex);

                // For an open conversation only the current dialog is queried; participants were
                // already requested above.
                if (doQuery) {
                    fetchDialog(conv, currentDialog, queue, conversationIndex, source);
                }
                break;
            }
        }
    }

    /**
     * Fetches one agent or controller profile at most once per session, deduplicated by
     * fetchedParticipants. With doQuery, +1 is posted before the fetch and -1 from either
     * callback, both marked as success, so a failed profile fetch still lets the slot settle.
     */
    public final void fetchAgentData(ConversationData conv,
                                String agentId,
                                Participant.ParticipantRole participantRole,
                                boolean doQuery,
                                BlockingQueue<QueryRequest> queue,
                                int conversationIndex) {

        if (!fetchedParticipants.contains(agentId)) {
            fetchedParticipants.add(agentId);

            ICallback<UserProfile, Exception> setParticipantUserDataCallback = null;
            if (doQuery) {
                Logger.INSTANCE.debug(TAG, "Bringing user data for conversation index: " + conversationIndex + " agent: " + agentId);
                enqueueQuery(queue, conversationIndex, conv, 1);
                setParticipantUserDataCallback = new ICallback<UserProfile, Exception>() {
                    @Override
                    public void onSuccess(UserProfile callbackParticipant) {
                        Logger.INSTANCE.debug(TAG, "onSuccess Bringing user data for conversation index: " + conversationIndex);
                        enqueueQueryRequest(queue, conversationIndex, conv, -1, true);
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.INSTANCE.debug(TAG, "onError Bringing user data for conversation index: " + conversationIndex);
                        enqueueQueryRequest(queue, conversationIndex, conv, -1, true);
                    }
                };
            }
            // Without doQuery the callback stays null and nothing is posted for this profile.
            dialogFetcher.fetchUsersWithCallback(conv.localId, new String[]{agentId}, participantRole, null, false, true, setParticipantUserDataCallback);
        }
    }

    /**
     * Fetching user data of the conversation's agents and controllers
     *
     * @param conv
     * @param doQuery
     * @param queue
     * @param conversationIndex
     */
    public final void fetchParticipants(ConversationData conv, boolean doQuery, BlockingQueue<QueryRequest> queue, int conversationIndex) {
        // Agents are fetched before controllers, and an ID already fetched this session is skipped
        // by fetchAgentData; both metadata arrays are iterated directly, so they must be non-null.
        String[] agents = conv.metadata.agents;
        for (String agentId : agents) {
            fetchAgentData(conv, agentId, Participant.ParticipantRole.AGENT, doQuery, queue, conversationIndex);
        }
        String[] controllers = conv.metadata.controllers;
        for (String controllerId : controllers) {
            fetchAgentData(conv, controllerId, Participant.ParticipantRole.CONTROLLER, doQuery, queue, conversationIndex);
        }
    }


    /**
     * Re-queries one dialog's messages after the session saw no history for it. With no request or
     * no conversation nothing runs, and the callback is never invoked.
     */
    public final void reportQueryTimeout(QueryRequest queryRequest, String dialogId, ResponseCallback command) {
        if (queryRequest != null && queryRequest.conversation != null) {
            Logger.INSTANCE.infoWithCategory(TAG, LogCategory.DIALOGS, "QueryRequest timed out - ERR_00000066");

            QueryDialogMessagesTask operationData = new QueryDialogMessagesTask(controller, queryRequest.conversation.localId, queryRequest.conversation.conversationId, dialogId, true);
            operationData.setTask(command);
            operationData.execute();
        }
    }

    /**
     * Public and also called from the constructor; calling it again replaces both helpers.
     */
    public void initManagers() {
        dialogFetcher = new ParticipantsManager(controller);
        conversationUpdater = new DialogUtils(this.controller);
    }

    /**
     * Handles the conversation lists once they arrive. If both lists are empty, the brand is
     * marked updated only when the network is up, and history is reported fetched at once.
     * Otherwise a session with up to 2 slots starts, and conversations are numbered in order, UMS
     * first.
     */
    public void updateConversations(final String brandId, List<ConversationData> umsConversationsList, List<ConversationData> incaConversationsList) {
        if (isNullOrEmpty(umsConversationsList) && isNullOrEmpty(incaConversationsList)) {
            synchronized (controller.accountsController) {
                Account brand = controller.accountsController.getAccount(brandId);
                if (brand != null) {
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
                    brand.setUpdated(isNetworkAvailable);
                    controller.amsConversations.onHistoryFetchFinished(brandId, !isNetworkAvailable);
                }
            }
            controller.amsMessages.notifyHistoryFetched(true);
            return;
        }

        // Saving conversations to DB.
        // Limit on how many conversations to fetch history
        int conversationListSize = (isNullOrEmpty(umsConversationsList) ? 0 : umsConversationsList.size()) +
                (isNullOrEmpty(incaConversationsList) ? 0 : incaConversationsList.size());
        // Example: 3 conversations give min(3, 2) = 2 slots; 1 conversation gives 1 slot.
        numConversationsToUpdateUI = (conversationListSize < maxConcurrentQueries) ? conversationListSize : maxConcurrentQueries;

        int overAllIndex = 0;
        if (numConversationsToUpdateUI > 0) {
            // Start fetch history thread for limited number of conversations
            BlockingQueue<FetchConversationManager.QueryRequest> requestsQueue = new ArrayBlockingQueue<>(numConversationsToUpdateUI * 2);
            querySessionFinished.put(requestsQueue.hashCode(), false);
            startHistoryFetchThread(brandId, numConversationsToUpdateUI, requestsQueue, true, true);

            if (umsConversationsList != null) {
                for (ConversationData conversation : umsConversationsList) {
                    // A UMS conversation is processed unless it is closed, also present in the
                    // INCA list, and its last activity maps to INCA; such conversations are left
                    // to the INCA loop below.
                    if ((conversation.status != ConversationState.CLOSE) || (!isConversationPresentInHistory(conversation, incaConversationsList)) || (controller.amsConversations.getFetchSource(conversation.lastActivity) != FetchSource.INCA)) {
                        // Only the first numConversationsToUpdateUI processed conversations query
                        // messages. For example, with 2 slots, indices 0 and 1 query, and index 2
                        // onward only updates state.
                        final boolean doQuery = (overAllIndex < numConversationsToUpdateUI);
                        Logger.INSTANCE.debug(TAG, "Saving conversation #" + overAllIndex + " source: UMS. bringing messages: " + doQuery);
                        fetchConversation(conversation, doQuery, requestsQueue, overAllIndex, FetchSource.UMS);
                        overAllIndex++;
                    }
                }
            }

            if (incaConversationsList != null) {
                for (ConversationData conversation : incaConversationsList) {
                    final boolean doQuery = (overAllIndex < numConversationsToUpdateUI);
                    Logger.INSTANCE.debug(TAG, "Saving conversation #" + overAllIndex + " source: INCA. bringing messages: " + doQuery);
                    fetchConversation(conversation, doQuery, requestsQueue, overAllIndex, FetchSource.INCA);
                    overAllIndex++;
                }
            }

            Logger.INSTANCE.debug(TAG, "Finished updating conversations in DB. waiting for query messages responses (if there is))");
        } else {
            // Saves every conversation without queries or a queue, then marks the brand updated
            // once the database command's main-thread callback runs.
            for (ConversationData conversation : umsConversationsList) {
                fetchConversation(conversation, false, null, overAllIndex, FetchSource.UMS);
                overAllIndex++;
            }
            for (ConversationData conversation : incaConversationsList) {
                fetchConversation(conversation, false, null, overAllIndex, FetchSource.INCA);
                overAllIndex++;
            }
            controller.amsMessages.getEmptyDbCommand()
                    .setMainThreadCallback(result -> onConversationsSaved(brandId))
                    .execute();
        }
    }

    /**
     * Treats null and empty lists alike.
     */
    public final boolean isNullOrEmpty(List<ConversationData> conversationList) {
        return (conversationList == null || conversationList.size() == 0);
    }
}
