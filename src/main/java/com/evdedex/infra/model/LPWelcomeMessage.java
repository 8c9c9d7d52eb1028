package com.evdedex.infra.model;

/** The app's name for {@link WelcomeMessage}. */
public class LPWelcomeMessage extends WelcomeMessage {
    /** The app's name for {@link WelcomeMessage.Frequency}. */
    public static final class MessageFrequency {
        /**
         * These are the same enum constants, so == against WelcomeMessage.Frequency values holds.
         */
        public static final Frequency FIRST_TIME_CONVERSATION = Frequency.FIRST_TIME_CONVERSATION;
        public static final Frequency EVERY_CONVERSATION = Frequency.EVERY_CONVERSATION;

        private MessageFrequency() {
        }
    }

    /**
     * Adds nothing beyond the base class.
     */
    public LPWelcomeMessage(String welcomeMessage) {
        super(welcomeMessage);
    }
}
