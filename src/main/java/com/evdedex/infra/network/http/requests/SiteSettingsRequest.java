/*
 * Fetches an account's properties from the given domain with a GET request and passes the raw text
 * to the caller's callback without parsing it. Transport and HTTP errors are logged and forwarded
 * as they are. A successful reply with an empty body is turned into an error logged with
 * ERR_0000004C. Each execute call builds and submits a new request.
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

public class SiteSettingsRequest implements Command {

    public TaskCallback<String, Exception> callback;
    public String accountId;
    public String domain;
    public List<String> tags;

    public SiteSettingsRequest(String domain, String accountId, List<String> tags, TaskCallback<String, Exception> callback) {
        this.domain = domain;
        this.callback = callback;
        this.accountId = accountId;
        this.tags = tags;
    }

    @Override
    public void execute() {
        // The domain goes in as the host and the account id as the path segment, in that order,
        // exactly as given.
        String siteSettingURL = String.format("https://%s/api/account/%s/configuration/setting/accountproperties", domain, accountId);
        HttpRequest request = new GetRequest(siteSettingURL, TraceType.ACCDN_SETTINGS_REQ);
        // 30000 ms is the same as the base-class default, so this only makes the timeout explicit.
        request.setTimeoutMs(30000);
        request.setTags(tags);

        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onError(Exception e) {
                Logger.INSTANCE.errorWithException("SiteSettingsRequest", "Exception: ", e);
                // The callback is used with no null check, so this command needs a non-null
                // callback.
                callback.onError(e);
            }

            @Override
            public void onSuccess(String settingsString) {
                // TextUtils.isEmpty treats null and "" alike, so both become the empty-settings
                // error.
                if (!TextUtils.isEmpty(settingsString)) {
                    Logger.INSTANCE.debug("SiteSettingsRequest", "siteSettingsRequest - onCompleted " + settingsString);
                    callback.onSuccess(settingsString);
                } else {
                    Logger.INSTANCE.errorWithCode("SiteSettingsRequest", ErrorCode.ERR_0000004C, "onSuccess: site settings string is empty");
                    callback.onError(new Exception("site settings string is empty"));
                }
            }
        });

        // The request is submitted only after its callback is set, because dispatch reads the
        // callback when the response arrives.
        HttpClient.execute(request);
    }

}
