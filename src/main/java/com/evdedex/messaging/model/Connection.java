package com.evdedex.messaging.model;

/**
 * One brand's connection to the messaging service, as the connections controller reports it.
 */
public interface Connection {

    boolean isConnected();
}
