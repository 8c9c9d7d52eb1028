package com.evdedex.messaging.controller;

import com.evdedex.api.b;
import com.evdedex.infra.InfraComponents;

/** Whether the agent is typing; each change is broadcast to the app (LP_ON_AGENT_TYPING_INTENT_ACTION). */
public class TypingIndicator {
    private volatile boolean typing;

    public void setTyping(boolean isTyping) {
        typing = isTyping;
        b.c(InfraComponents.instance.getAppContext(), isTyping);
    }

    public boolean isTyping() {
        return typing;
    }
}
