/*
 * Lazily holds one process-wide manager and one MessagingCore behind it; start, connect and launch
 * each create the core on first use and then forward to it.
 */
package com.evdedex.messaging;

import android.content.Context;

import com.evdedex.infra.UnregisterType;
import com.evdedex.infra.statemachine.InitCallback;
import com.evdedex.infra.statemachine.SdkStateHandler;

// Holds the sdk core
public class MessagingManager {
    public static MessagingManager instance;
    public MessagingCore core;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from creating two managers.
     */
    public static MessagingManager getInstance() {
        if (instance == null) {
            synchronized (MessagingManager.class) {
                if (instance == null) {
                    instance = new MessagingManager();
                }
            }
        }

        return instance;
    }

    public MessagingCore getCore() {
        return core;
    }

    public synchronized void start(Context context, MessagingConfig config, InitCallback callback) {
        ensureCore();

        core.start(context, config, callback);
    }

    public void connect(Context context, String appInstallId, String welcomeMessage) {
        ensureCore();

        core.connect(context, appInstallId, welcomeMessage);
    }

    public final void ensureCore() {
        if (core == null) {
            core = new MessagingCore();
        }
    }

    /**
     * Does not create the core, so it needs start, connect or launch to have run first.
     */
    public boolean isActive() {
        return core.isActive();
    }

    public void launch(Context context, MessagingConfig config, boolean restart, UnregisterType unregisterType, SdkStateHandler stateMachineDelegate) {
        ensureCore();

        core.launch(context, config, restart, unregisterType, stateMachineDelegate);
    }
}
