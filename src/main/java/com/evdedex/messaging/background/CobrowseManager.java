package com.evdedex.messaging.background;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.messaging.model.CobrowseInvitation;

/**
 * The co-browse invitations the consumer got (the dialogs CoBrowseBackground keeps) and the
 * consumer's answers to them. An answer (the extras of a BROADCAST_COBROWSE_WEBVIEW broadcast) goes
 * to the invitation's session page: joining loads the page, declining or ending loads it with the
 * action ("declineCall" or "endCall") as its "action" parameter.
 */
public class CobrowseManager {
    private static final String TAG = "CobrowseManager";

    public static final CobrowseManager instance = new CobrowseManager();

    /** The latest invitation of this co-browse dialog of the brand, or null. */
    public CobrowseInvitation getInvitation(String brandId, String dialogId) {
        CoBrowseBackground.Invitation kept = CoBrowseBackground.INSTANCE.getInvitation(dialogId);
        // An invitation kept under another brand counts as none; TextUtils.equals treats two nulls
        // as equal.
        if (kept == null || !TextUtils.equals(brandId, kept.getBrandId())) {
            return null;
        }
        // When metaData is null, the invitation is returned with null JSON instead of failing.
        return new CobrowseInvitation(dialogId, kept.getDialog().metaData == null ? null : kept.getDialog().metaData.json);
    }

    public void answer(Bundle arguments) {
        String url = arguments.getString("url");
        // Bundle.getBoolean returns false for a missing "join", so the action is appended unless
        // join is set.
        if (!arguments.getBoolean("join")) {
            // For example, page URL u with action "endCall" becomes u followed by
            // "?action=endCall".
            url = url + "?action=" + arguments.getString("action");
        }
        GetRequest request = new GetRequest(url, TraceType.HTTP_REQUEST);
        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onSuccess(String body) {
                Logger.INSTANCE.debug(TAG, "Co-browse session of dialog " + arguments.getString("dialogId") + " answered");
            }

            @Override
            public void onError(Exception error) {
                Logger.INSTANCE.warn(TAG, "Co-browse session of dialog " + arguments.getString("dialogId") + " not reached: " + error);
            }
        });
        // The answer's result is only logged, and a failure is not reported back to the consumer.
        HttpClient.execute(request);
    }
}
