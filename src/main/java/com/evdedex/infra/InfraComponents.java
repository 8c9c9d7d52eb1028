package com.evdedex.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdedex.infra.controller.StringCodec;
import com.evdedex.infra.eventmanager.EventManager;
import com.evdedex.infra.managers.ConsumerManager;

/**
 * The SDK's shared components: the application context, the main-thread handler, the string codec,
 * the event manager and the brand's consumer manager. The SDK's init path calls
 * {@link #init(Context, String)} before anything uses it.
 */
public class InfraComponents {

    public static final InfraComponents instance = new InfraComponents();

    private Context appContext;
    /**
     * Bound to the main looper, whatever thread loads the class.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringCodec stringCodec = new StringCodec();
    private final EventManager eventManager = new EventManager();
    private String brandId;
    private ConsumerManager consumerManager;

    private InfraComponents() {
    }

    public synchronized void init(Context context, String brandId) {
        // Keeps the application context so no activity is held. Falls back to the given context if
        // it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A manager built for another brand is dropped, so the next getConsumerManager builds one
        // for the new brand. The same brand keeps it. brandId must not be null.
        if (consumerManager != null && !brandId.equals(this.brandId)) {
            consumerManager = null;
        }
        this.brandId = brandId;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public void runOnUiThread(Runnable runnable) {
        // Callers cannot count on one order: the runnable runs inline on the main thread and is
        // queued otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public StringCodec getStringCodec() {
        return stringCodec;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    /** The consumer (authentication) manager of the brand the SDK was initialised with. */
    public synchronized ConsumerManager getConsumerManager() {
        if (consumerManager == null) {
            // Built lazily from the context and brand of the last init. Before init both are null.
            consumerManager = new ConsumerManager(appContext, brandId);
        }
        return consumerManager;
    }
}
