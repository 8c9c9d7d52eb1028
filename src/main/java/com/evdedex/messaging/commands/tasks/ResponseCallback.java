package com.evdedex.messaging.commands.tasks;

/**
 * The callback FetchConversationManager gives its history commands: a {@link QueryCallback}.
 */
public abstract class ResponseCallback extends QueryCallback {
}
