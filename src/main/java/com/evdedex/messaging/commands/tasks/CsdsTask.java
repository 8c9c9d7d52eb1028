/*
 * Runs the CSDS step of the session chain. It sends one HTTP request to the environment host for
 * the brand's service map. AccountsController keeps that map so the later steps can look up their
 * domains by service name. The task callback is called once: with success after the map is stored,
 * or with a CSDS error.
 */
package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.configuration.EnvironmentConfig;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.requests.CsdsRequest;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;

import java.util.HashMap;

/**
 * Fetches the account's service domains from CSDS (at the environment's host) and stores them for
 * the later steps (IDP, LPTag, site settings, socket).
 */
public class CsdsTask extends Task {

    private final MessagingCore session;

    public CsdsTask(MessagingCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.debug("CsdsTask", "Fetching CSDS domains for brand " + brandId);
        new CsdsRequest(new EnvironmentConfig().getHost(), brandId, null, new TaskCallback<HashMap<String, String>, Exception>() {
            @Override
            public void onSuccess(HashMap<String, String> services) {
                // The map is stored before success is reported, so the next step can already read
                // its domain.
                session.accountsController.setServiceDomains(brandId, services);
                callback.onTaskSuccess();
            }

            @Override
            public void onError(Exception error) {
                callback.onTaskError(RequestType.CSDS, error);
            }
        }).execute();
    }
}
