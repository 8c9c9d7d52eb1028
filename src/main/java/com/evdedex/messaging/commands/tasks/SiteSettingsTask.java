/*
 * Requests the account settings over HTTP from the domain CSDS gave for "accountConfigReadOnly",
 * and reports the outcome to the task callback once. The received text is not stored here; success
 * is signalled whatever it contains.
 */
package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.requests.SiteSettingsRequest;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;

/**
 * Fetches the account properties from the CSDS "accountConfigReadOnly" domain; a failure ends the
 * chain.
 */
public class SiteSettingsTask extends Task {

    private final MessagingCore session;

    public SiteSettingsTask(MessagingCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        // This is null if the CSDS step has not stored a domain for this service.
        String domain = session.accountsController.getServiceDomain(brandId, "accountConfigReadOnly");
        new SiteSettingsRequest(domain, brandId, null, new TaskCallback<String, Exception>() {
            @Override
            public void onSuccess(String settings) {
                Logger.INSTANCE.debug("SiteSettingsTask", "Site settings received for brand " + brandId);
                callback.onTaskSuccess();
            }

            @Override
            public void onError(Exception error) {
                callback.onTaskError(RequestType.SITE_SETTINGS, error);
            }
        }).execute();
    }
}
