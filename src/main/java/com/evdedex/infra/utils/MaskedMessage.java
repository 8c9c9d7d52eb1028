package com.evdedex.infra.utils;

/**
 * A consumer message in its three forms: as stored in the DB, as sent to the server, and the system
 * message shown in its place when masking hid part of it.
 */
public class MaskedMessage {

    /**
     * Only dbMessage can change after construction, through setDbMessage.
     */
    private String dbMessage;
    private final String serverMessage;
    private final String systemMessage;
    private final boolean masked;

    /**
     * masked comes before systemMessage here, unlike the getter order.
     */
    public MaskedMessage(String dbMessage, String serverMessage, boolean masked, String systemMessage) {
        this.dbMessage = dbMessage;
        this.serverMessage = serverMessage;
        this.masked = masked;
        this.systemMessage = systemMessage;
    }

    /** An unmasked message: stored and sent as it is. */
    public MaskedMessage(String message) {
        // Not masked, so there is no system message to show.
        this(message, message, false, null);
    }

    public String getDbMessage() {
        return dbMessage;
    }

    public void setDbMessage(String dbMessage) {
        this.dbMessage = dbMessage;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public String getSystemMessage() {
        return systemMessage;
    }

    public boolean isMasked() {
        return masked;
    }
}
