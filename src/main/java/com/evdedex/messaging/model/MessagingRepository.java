package com.evdedex.messaging.model;

import java.util.ArrayList;

import com.evdedex.infra.database.DataBaseCommand;

/**
 * Use this repository to access data from the sdk database.
 */
public interface MessagingRepository {

    /**
     * Get a paged list of messages
     *
     * @param dialogType        The type
     * @param dialogId          The dialog id
     * @param numMessages       The number of messages to get. (Page size)
     * @param maxServerSequence The maximum server sequence.
     * @param minServerSequence The minimum server sequence.
     * @return The created query
     */
    DataBaseCommand<ArrayList<FullMessageRow>> getMessagesPage(ConversationEventQueue.Type dialogType, String dialogId, int numMessages, long maxServerSequence, long minServerSequence);

    /**
     * Removes a dialog by id
     *
     * @param dialogId The dialog id to remove
     */
    void removeDialog(String dialogId);

    /**
     * Clear all runtime data
     */
    void clearAll();

    /**
     * Refresh store
     */
    void refresh();

    /**
     * Send event to the conversation event Queue
     * Dont use if you don't need to.
     */
    void sendEvent(ConversationEventQueue.Event content, ConversationEventQueue.Type type, String dialogId);

    //--------------------------------------- Headers -----------------------------------------

    /**
     * Get the agent name by the agent id
     *
     * @param agentId
     * @return The agent name
     */
     String getAgentName(String agentId);

    /**
     * Returns the agent by its id.
     * @param agentId The agent id to fetch
     * @return The agent
     */
    UserProfile getParticipant(String agentId);

    //---------------------------------------- Settings  --------------------------------------

    /**
     * @param target the target the account is in
     * @return the session entry of the target
     */
    SessionEntry getSessionEntry(String target);

    /**
     * Returns true if the sdk is ready and active
     */
    boolean isReady();

    /**
     * Closes the sdk and free resources
     */
    void release();
}
