package com.evdedex.infra;

import com.evdedex.infra.model.WelcomeMessage;

/** How the conversation view opens: its welcome message and any extra options. */
public class ConversationParams {
    private WelcomeMessage welcomeMessage;
    private Object extraOptions;

    public WelcomeMessage getWelcomeMessage() {
        return welcomeMessage;
    }

    /**
     * Returns this so calls can be chained. Passing null clears the welcome message.
     */
    public ConversationParams setWelcomeMessage(WelcomeMessage welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
        return this;
    }

    public Object getExtraOptions() {
        return extraOptions;
    }
}
