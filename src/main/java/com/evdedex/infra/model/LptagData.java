package com.evdedex.infra.model;

/**
 * What LPTag answered for the account: whether auto messages are on, or when to retry and how often.
 * A new instance has auto messages off and no retry.
 */
public class LptagData {
    private boolean autoMessages;
    private int retryTimeout;
    private int maxRetries;

    /**
     * The setters store values as given, with no range check, so a negative timeout or count is
     * kept.
     */
    public void setAutoMessages(boolean autoMessages) {
        this.autoMessages = autoMessages;
    }

    public void setRetryTimeout(int retryTimeout) {
        this.retryTimeout = retryTimeout;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
