package com.evdedex.messaging.controller;

import com.evdedex.api.b;
import com.evdedex.api.sdk.SdkParams;
import com.evdedex.infra.InfraComponents;

/** Tells the app a conversation was started or resolved (the api.b broadcasts). */
public class SdkNotifier {
    public void notifyCreated(SdkParams params) {
        b.i(InfraComponents.instance.getAppContext(), params);
    }

    public void notifyClosed(SdkParams params) {
        b.h(InfraComponents.instance.getAppContext(), params);
    }
}
