/*
 * Fetches the mobile Android configuration JSON from the given domain with a GET request and
 * passes the raw text to the caller's callback without parsing it. Transport and HTTP errors are
 * logged and forwarded to the callback. A successful reply with an empty body is turned into an
 * error logged with ERR_0000004E. Each execute call builds and submits a new request.
 */
package com.evdedex.infra.network.http.requests;

import android.text.TextUtils;

import com.evdedex.infra.Command;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.TraceType;

import java.util.List;

/**
 * Configuration request of LPCDN
 */
public class ConfigurationRequest implements Command {

    public String domain;
    public List<String> tags;
    public TaskCallback<String, Exception> callback;

    public ConfigurationRequest(String domain, List<String> tags, TaskCallback<String, Exception> callback) {
        this.domain = domain;
        this.tags = tags;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The domain goes in as the host exactly as given, with no check, and the path is fixed.
        String configurationURL = String.format("https://%s/mobile/configuration/androidConfig.json", domain);
        HttpRequest request = new GetRequest(configurationURL, TraceType.LPCDN_SETTINGS_REQ);
        // 30000 ms is the same as the base-class default, so this only makes the timeout explicit.
        request.setTimeoutMs(30000);
        request.setTags(tags);

        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onError(Exception e) {
                Logger.INSTANCE.errorWithException("ConfigurationRequest", "Exception: ", e);
                // The caller's callback is used with no null check, so a null callback fails on
                // the first result.
                callback.onError(e);
            }

            @Override
            public void onSuccess(String configurationString) {
                // TextUtils.isEmpty treats null and "" alike, so both become the
                // empty-configuration error.
                if (!TextUtils.isEmpty(configurationString)) {
                    Logger.INSTANCE.debug("ConfigurationRequest", "configurationRequest - onCompleted " + configurationString);
                    callback.onSuccess(configurationString);
                } else {
                    Logger.INSTANCE.errorWithCode("ConfigurationRequest", ErrorCode.ERR_0000004E, "onSuccess: configuration string is empty");
                    callback.onError(new Exception("Configuration string is empty"));
                }
            }
        });

        // The request is submitted only after its callback is set, because dispatch reads the
        // callback when the response arrives.
        HttpClient.execute(request);
    }

}
