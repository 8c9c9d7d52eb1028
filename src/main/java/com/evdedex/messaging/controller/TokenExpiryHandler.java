package com.evdedex.messaging.controller;

import com.evdedex.messaging.MessagingCore;

/** The brand's token expired: it is dropped, so the next session set-up signs in again. */
public class TokenExpiryHandler {
    private final MessagingCore core;

    public TokenExpiryHandler(MessagingCore core) {
        this.core = core;
    }

    public void handle() {
        core.accountsController.setToken(core.getBrandId(), null);
        core.accountsController.setConnected(core.getBrandId(), false);
    }
}
