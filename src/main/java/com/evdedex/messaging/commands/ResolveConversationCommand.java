/*
 * Looks up the conversation to close in the store. If one is found, it sends a resolve request
 * over the shared socket with that conversation's server id, and the caller's callback travels
 * with the request. When nothing matches, the callback gets an error at once and nothing is sent.
 */
package com.evdedex.messaging.commands;

import com.evdedex.infra.Request;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.controller.ConversationsStore;
import com.evdedex.messaging.model.Conversation;
import com.evdedex.messaging.network.socket.requests.ResolveConversationRequest;

/**
 * Asks the server to close the brand's current conversation. The store is updated when the server
 * then notifies the conversation as closed; the callback gets the server's answer.
 */
public class ResolveConversationCommand implements Request {

    public final ConversationsStore conversations;
    public String targetId;
    public String connectionUrl;
    public TaskCallback<String, Throwable> callback;

    public ResolveConversationCommand(ConversationsStore conversations, String targetId, String connectionUrl) {
        this.conversations = conversations;
        this.targetId = targetId;
        this.connectionUrl = connectionUrl;
    }

    public void setCallback(TaskCallback<String, Throwable> callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        // targetId may be a brand (target) id or a server conversation id, because getConversation
        // tries both.
        Conversation conversation = conversations.getConversation(targetId);
        if (conversation == null) {
            Logger.INSTANCE.warn("ResolveConversationCommand", "No conversation to resolve for " + targetId);
            // The callback is optional; without one, the failure is only logged.
            if (callback != null) {
                callback.onError(new Exception("No conversation to resolve for " + targetId));
            }
            return;
        }
        ResolveConversationRequest request = new ResolveConversationRequest(connectionUrl, conversation.getConversationId());
        // The same callback is handed to the request, so the server's answer reaches the caller
        // directly. setCallback() must therefore run before execute().
        request.setCallback(callback);
        SocketManager.getInstance().send(request);
    }
}
