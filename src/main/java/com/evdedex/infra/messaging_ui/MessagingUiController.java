/*
 * Ties the messaging UI to the SDK life cycle. init stores the init data and launches the
 * messaging core through MessagingManager with a UiStateHandler. That handler starts the session
 * and reports success or failure to the init callback of the init properties. logout prepares the
 * core and runs a ManagedStateHandler logout, clearing the initialized flag on success.
 * getConversationFragment stores a brand's auth params and welcome message in the core, then
 * returns the conversation screen that reads them.
 */
package com.evdedex.infra.messaging_ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evdedex.infra.ConversationParams;
import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.InfraConfiguration;
import com.evdedex.infra.UnregisterType;
import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.callbacks.CompletionCallback;
import com.evdedex.infra.callbacks.ResultCallback;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.infra.sdkstatemachine.logout.LogoutCallback;
import com.evdedex.infra.sdkstatemachine.shutdown.ShutdownCallback;
import com.evdedex.infra.statemachine.InitCallback;
import com.evdedex.infra.statemachine.SdkStateHandler;
import com.evdedex.messaging.ManagedStateHandler;
import com.evdedex.messaging.MessagingConfig;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.wm.WelcomeMessageManager;

/**
 * The messaging UI's side of the SDK life cycle: it starts the messaging core on init (reporting
 * to the init callback once the session is up), logs it out, and hands out the conversation view.
 */
public class MessagingUiController {
    /**
     * Created eagerly with the class, so every getInstance call returns this one object and shares
     * its flag and init data.
     */
    private static final MessagingUiController instance = new MessagingUiController();

    /**
     * Set to true only when the core's start succeeds, and set back to false on a successful
     * logout or on release. It is volatile so a write made inside a callback is seen by readers on
     * other threads.
     */
    private volatile boolean initialized;
    /**
     * Kept from the latest init call even if that init later fails. Logout does not clear it.
     */
    private volatile MessagingUiInitData initData;

    public static MessagingUiController getInstance() {
        return instance;
    }

    /**
     * The init data is stored before launch, so getInitData already returns it while the launch is
     * still running. Success or failure reaches the caller only through the init callback in data.
     */
    public void init(Context context, MessagingUiInitData data) {
        initData = data;
        MessagingConfig config = config(data);
        MessagingManager.getInstance().launch(context, config, false, null, new UiStateHandler(context, config, data));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MessagingUiInitData getInitData() {
        return initData;
    }

    /** Logs the core out; with clearData its stored data goes too. */
    public void logout(Context context, MessagingUiInitData data, boolean clearData, UnregisterType unregisterType, CompletionCallback callback) {
        // Logout builds its config from its own data argument, not from the stored initData, so
        // the caller must pass the same brand that was initialised.
        MessagingConfig config = config(data);
        // Components and the core are prepared before the ManagedStateHandler is built, because
        // that handler takes getCore() at construction.
        InfraComponents.instance.init(context.getApplicationContext(), data.getBrandId());
        MessagingManager.getInstance().ensureCore();
        new ManagedStateHandler(MessagingManager.getInstance().getCore(), context, config,
                new UiStateHandler(context, config, data), clearData, unregisterType).logout(new LogoutCallback() {
            @Override
            public void onLogoutSucceed() {
                // The flag is cleared before the caller hears of success, so isInitialized already
                // returns false inside onSuccess. A failed logout leaves the flag as it was.
                initialized = false;
                callback.onSuccess();
            }

            @Override
            public void onLogoutFailed(Exception e) {
                callback.onError(e);
            }
        });
    }

    /** Keeps the conversation's auth params and welcome message for the brand, and gives the conversation screen. */
    public Fragment getConversationFragment(String brandId, AuthenticationParams authParams, ConversationParams params) {
        // Unlike logout, this calls getCore without ensureCore first. The welcome message is
        // stored only when both params and its welcome message are non-null; otherwise any earlier
        // stored message for the brand stays in place.
        MessagingManager.getInstance().getCore().accountsController.setAuthParams(brandId, authParams);
        if (params != null && params.getWelcomeMessage() != null) {
            MessagingManager.getInstance().getCore().setWelcomeMessage(WelcomeMessageManager.toJson(params.getWelcomeMessage()), brandId);
        }
        return ConversationFragment.newInstance(brandId);
    }

    private static MessagingConfig config(MessagingUiInitData data) {
        // The brand id fills both the first and the third constructor argument, and each call
        // creates a fresh InfraConfiguration.
        return new MessagingConfig(data.getBrandId(), data.getAppId(), data.getBrandId(), new InfraConfiguration());
    }

    /** The UI layer of the life cycle: init starts the session, logout and shutdown have nothing of their own to undo. */
    private final class UiStateHandler extends SdkStateHandler {
        private final Context context;
        private final MessagingConfig config;
        private final MessagingUiInitData data;

        UiStateHandler(Context context, MessagingConfig config, MessagingUiInitData data) {
            this.context = context;
            this.config = config;
            this.data = data;
        }

        @Override
        public CompletionCallback getCompletionCallback() {
            // The init callback is read from the init data on every call, and each call returns a
            // new wrapper around it. The init properties must therefore carry a non-null callback.
            ResultCallback callback = data.getInitProperties().getInitCallback();
            return new CompletionCallback() {
                @Override
                public void onError(Exception exception) {
                    callback.onError(exception);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }
            };
        }

        @Override
        public void init() {
            MessagingManager.getInstance().start(context, config, new InitCallback() {
                @Override
                public void onInitSucceed() {
                    // The flag is set before notifying, so the init callback already sees
                    // isInitialized() as true.
                    initialized = true;
                    getCompletionCallback().onSuccess();
                }

                @Override
                public void onInitFailed(Exception e) {
                    getCompletionCallback().onError(e);
                }
            });
        }

        @Override
        public void release() {
            initialized = false;
        }

        @Override
        public void logout(LogoutCallback callback) {
            // The UI layer holds nothing of its own to undo, so logout and shutdown report success
            // at once.
            callback.onLogoutSucceed();
        }

        @Override
        public void shutdown(ShutdownCallback callback) {
            callback.onShutdownSucceed();
        }
    }
}
