package com.evdedex.messaging.network;

/**
 * Commands sent to the messaging service that wait for the service's answer.
 */
public class NetworkCommands {

    public enum Action {
        /**
         * Names must match MessageTimeoutQueue.MessageType, which publish maps by name.
         */
        PUBLISH
    }
}
