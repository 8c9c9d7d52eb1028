/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry
 * here serves. A local consent service with no network: initOTSDKData succeeds on the main thread,
 * setupUI shows a non-cancelable "Accept all" / "Reject all" dialog, the user's choice is kept in
 * SharedPreferences (so the banner is not needed again), and registered OTEventListeners are told
 * about the banner being shown and the button chosen.
 */
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OTPublishersHeadlessSDK {

    private static final String PREFS_NAME = "stand_in_onetrust_consent";
    private static final String KEY_CHOICE = "banner_choice";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OTEventListener> listeners = new CopyOnWriteArrayList<>();
    private AlertDialog banner;

    public OTPublishersHeadlessSDK(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Registers a listener for banner events; every registered listener is notified. */
    public void addEventListener(OTEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Prepares consent data (locally) and reports the outcome to callback, later, on the main
     * thread: onSuccess, or onFailure when the domain, app id or language is blank.
     * params is accepted for call compatibility and not used.
     */
    public void initOTSDKData(String domainUrl, String domainIdentifier, String languageCode,
                              Object params, OTCallback callback) {
        final boolean valid = !isBlank(domainUrl) && !isBlank(domainIdentifier) && !isBlank(languageCode);
        mainHandler.post(() -> {
            if (valid) {
                callback.onSuccess(new OTResponse("Consent data ready for " + domainIdentifier));
            } else {
                callback.onFailure(new OTResponse("Domain, app id and language must not be blank"));
            }
        });
    }

    /** True until the user has chosen "Accept all" or "Reject all" (the choice is persisted). */
    public boolean shouldShowBanner() {
        return !prefs().contains(KEY_CHOICE);
    }

    /**
     * Shows the consent banner in activity (uiType is not used: the banner is the only UI).
     * Must be called on the main thread. A banner that is already showing is not shown twice.
     */
    public void setupUI(AppCompatActivity activity, int uiType) {
        if (banner != null && banner.isShowing()) {
            return;
        }
        banner = new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("We use cookies and similar technologies to run and improve this app. "
                        + "You can accept or reject all of them.")
                .setCancelable(false)
                .setPositiveButton("Accept all", (dialog, which) -> choose(true))
                .setNegativeButton("Reject all", (dialog, which) -> choose(false))
                .show();
        for (OTEventListener listener : listeners) {
            listener.onShowBanner();
        }
    }

    /** Records the choice first (so shouldShowBanner() is already false), then tells the listeners. */
    private void choose(boolean acceptAll) {
        banner = null;
        prefs().edit().putString(KEY_CHOICE, acceptAll ? "accept_all" : "reject_all").apply();
        for (OTEventListener listener : listeners) {
            if (acceptAll) {
                listener.onBannerClickedAcceptAll();
            } else {
                listener.onBannerClickedRejectAll();
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
