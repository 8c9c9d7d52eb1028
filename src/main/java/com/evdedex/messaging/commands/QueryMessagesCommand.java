/*
 * Asks the messages query controller for a conversation's messages starting at a given sequence,
 * then learns the outcome from a local broadcast sent under DialogStateTracker's action suffixed
 * with sessionId. setTask passes the status callback to the base class and registers the receiver,
 * so it has to run before that broadcast is sent. The first matching broadcast unregisters the
 * receiver. It then reports, on the database executor, either success or an error built from the
 * broadcast's error text.
 */
package com.evdedex.messaging.commands;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.infra.database.DataBaseExecutor;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;
import com.evdedex.messaging.commands.tasks.DialogStateTracker;
import com.evdedex.messaging.commands.tasks.TaskStatusCallback;

/**
 * Handle query messages command
 */
public class QueryMessagesCommand extends AbstractMessagingCommand {

    public LocalBroadcastReceiver messageReceiver;
    public int sequence;

    public QueryMessagesCommand(MessagingCore session, @NonNull String dialogId, @NonNull String conversationId,
                         @NonNull String accountId, int sequence, boolean isAgent) {

        super(session, dialogId, conversationId, accountId, isAgent);

        this.sequence = sequence;
    }

    /**
     * The receiver is built only on the first call, but it is registered on every call.
     */
    @Override
    public void setTask(@NonNull TaskStatusCallback task) {
        super.setTask(task);

        // Prepare a message receiver for the event from the db that message was updated
        if (messageReceiver == null) {
            messageReceiver = new LocalBroadcastReceiver.Builder().addAction(DialogStateTracker.Companion.getBroadcastAction() + sessionId)
                    .build(this::onMessageEvent);
        }
        messageReceiver.register();
    }

    @Override
    public void execute() {
        Logger.INSTANCE.debug("QueryMessagesUMSCommand", "Sending query messages from sequence " + sequence);
        // Only starts the query; the result arrives later as a broadcast handled by
        // onMessageEvent, not as a return value.
        session.getMessagesQueryController().queryMessages(session, brandId, conversationId, sessionId, sequence, isAgent);
    }

    private void onMessageEvent(Context context, Intent intent) {

        // Unregister from DB updates, only the first event is handled
        messageReceiver.unregister();

        Logger.INSTANCE.debug("QueryMessagesUMSCommand", "Got Message Event notification for dialog id: " + sessionId + " conversation ID: " + conversationId + ". Sending callback finished successfully");

        // A missing success extra defaults to false, so an event without it is reported as an
        // error.
        boolean isSuccess = intent.getBooleanExtra(DialogStateTracker.Companion.getSuccessExtraKey(), false);
        if (isSuccess) {
            // Both outcomes are posted to the database executor instead of running in the receiver
            // callback.
            DataBaseExecutor.execute(this::notifySuccess);
        } else {
            DataBaseExecutor.execute(() -> notifyError(intent));
        }
    }

    private void notifySuccess() {
        task.onTaskSuccess();
    }

    private void notifyError(final Intent intent) {
        // getStringExtra gives null when the extra is absent, and that null then becomes the
        // exception message; the failure is always tagged QUERY_MESSAGES.
        String error = intent.getStringExtra(DialogStateTracker.getErrorExtraKey());
        Exception exception = new Exception(error);
        task.onTaskError(RequestType.QUERY_MESSAGES, exception);
    }
}
