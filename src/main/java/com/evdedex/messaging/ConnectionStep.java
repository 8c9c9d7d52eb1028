/*
 * Names the connection-process steps reported, each with a result string, through
 * reportConnectionStep.
 */
package com.evdedex.messaging;

/**
 * Types of steps in the connection process
 */
public enum ConnectionStep {
    CSDS,
    IDP,
    ACCDN_CONNECTORS,
    @Deprecated VERSION,
    OPEN_SOCKET,
    @Deprecated INVALID_CERTIFICATE,
    CLOSING_SOCKET;

    /**
     * Returns a new array of all seven constants, deprecated ones included, in declaration order
     * on each call.
     */
    public static ConnectionStep[] allValues() {
        return new ConnectionStep[]{CSDS, IDP, ACCDN_CONNECTORS, VERSION, OPEN_SOCKET, INVALID_CERTIFICATE, CLOSING_SOCKET};
    }
}
