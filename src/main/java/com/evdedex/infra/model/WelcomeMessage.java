package com.evdedex.infra.model;

/** The welcome message shown when a conversation starts, and how often it is shown. */
public class WelcomeMessage {
    public enum Frequency { FIRST_TIME_CONVERSATION, EVERY_CONVERSATION }

    private final String welcomeMessage;
    /**
     * Shown the first time only until set otherwise.
     */
    private Frequency frequency = Frequency.FIRST_TIME_CONVERSATION;

    public WelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    /**
     * Stores any value, null included.
     */
    public void setMessageFrequency(Frequency frequency) {
        this.frequency = frequency;
    }
}
