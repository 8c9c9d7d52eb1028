package com.evdedex.infra;

import com.evdedex.infra.model.LPWelcomeMessage;

/** The app's name for {@link ConversationParams}; h() sets the welcome message. */
public class ConversationViewParams extends ConversationParams {
    /**
     * Takes the LPWelcomeMessage subtype and returns this type, so chained calls keep
     * ConversationViewParams.
     */
    public ConversationViewParams h(LPWelcomeMessage welcomeMessage) {
        setWelcomeMessage(welcomeMessage);
        return this;
    }
}
