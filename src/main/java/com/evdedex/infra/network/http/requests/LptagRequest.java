/*
 * Fetches an account's LPTag taglet configuration and turns it into an LptagData for the caller.
 * Almost every failure still ends in onSuccess with a newly built LptagData, so callers always get
 * a model. The one exception is SSLPeerUnverifiedException, which goes to onError. The reply
 * carries either a features object or a retry object. readFeatures and readRetry each set all
 * three model fields, zeroing or clearing the ones their form does not carry.
 */
package com.evdedex.infra.network.http.requests;

import android.text.TextUtils;

import com.evdedex.infra.Command;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.model.LptagData;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.TraceType;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LPTag request
 */
public class LptagRequest implements Command {

    public TaskCallback<LptagData, Exception> callback;
    public String domain;
    public String accountId;
    public List<String> tags;

    public LptagRequest(String domain, String accountId, List<String> tags, TaskCallback<LptagData, Exception> callback) {
        this.callback = callback;
        this.accountId = accountId;
        this.domain = domain;
        this.tags = tags;
    }

    public final void readRetry(LptagData lptagDataModel, JSONObject retry) {
        // Missing or non-numeric timeout and maxRetries give 0, and auto messages are always
        // switched off for a retry reply.
        int retryTimeout = retry.optInt("timeout", 0);
        int retryMaxRetries = retry.optInt( "maxRetries", 0);
        boolean autoMessageFeature = false;

        lptagDataModel.setRetryTimeout(retryTimeout);
        lptagDataModel.setMaxRetries(retryMaxRetries);
        lptagDataModel.setAutoMessages(autoMessageFeature);
    }

    public final void readFeatures(LptagData lptagDataModel, JSONObject features) {
        // The key contains a literal dot and is read as one flat key, not a nested path. A missing
        // or non-boolean value gives false.
        boolean autoMessageFeature = features.optBoolean( "Messaging.Auto_Messages");

        lptagDataModel.setAutoMessages(autoMessageFeature);
        // Retry values are set to zero, so a features reply never asks for a retry.
        lptagDataModel.setRetryTimeout(0);
        lptagDataModel.setMaxRetries(0);
    }

    @Override
    public void execute() {
        // The domain goes in at 1$ and the account id at 2$. The query v=2.0&scp=mb is fixed.
        String lptagURL = String.format("https://%1$s/lptag/api/account/%2$s/configuration/applications/taglets/?v=2.0&scp=mb", domain, accountId);
        HttpRequest request = new GetRequest(lptagURL, TraceType.LP_TAG_REQ);
        request.setTimeoutMs(30000);
        request.setTags(tags);

        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onError(Exception e) {
                Logger.INSTANCE.warnWithException("LptagRequest", "LPTag failed! Received error. AutoMessage is Off. Return success", e);

                // Only a TLS peer-verification failure is passed on as an error. Every other
                // error, such as a timeout or an HTTP failure, becomes success with a new
                // LptagData.
                if (e instanceof SSLPeerUnverifiedException) {
                    callback.onError(e);
                } else {
                    callback.onSuccess(new LptagData());
                }
            }

            @Override
            public void onSuccess(String lptagString) {
                Logger.INSTANCE.debug("LptagRequest", "onSuccess: received response: " + lptagString);

                LptagData lptagDataModel = new LptagData();

                if (!TextUtils.isEmpty(lptagString)) {
                    try {
                        JSONObject lptagJson = new JSONObject(lptagString);
                        JSONObject features = lptagJson.optJSONObject("features");

                        if (features == null) { // The LPTag can return with retry instead of the features
                            JSONObject retry = lptagJson.optJSONObject("retry");

                            // With neither features nor retry in the reply, the model is returned
                            // exactly as newly built.
                            if (retry != null) {
                                Logger.INSTANCE.debug("LptagRequest", "onSuccess: Received Retry json. Parse and return");
                                readRetry(lptagDataModel, retry);
                            }

                            callback.onSuccess(lptagDataModel);
                        } else {
                            Logger.INSTANCE.debug("LptagRequest", "onSuccess: Received Features json. Parse and return");
                            readFeatures(lptagDataModel, features);
                            callback.onSuccess(lptagDataModel);
                        }
                    } catch (JSONException e) {
                        Logger.INSTANCE.warnWithException("LptagRequest", "Error parsing LPTag data. AutoMessage is Off. Return success", e);
                        // Malformed JSON is still reported as success, with the unfilled model.
                        callback.onSuccess(lptagDataModel);
                    }
                } else {
                    Logger.INSTANCE.warn("LptagRequest", "LPTag failed! lptagString is empty. AutoMessage is Off. Return success");
                    // A null or empty body is also treated as success with the unfilled model.
                    callback.onSuccess(lptagDataModel);
                }
            }
        });

        HttpClient.execute(request);
    }

}
