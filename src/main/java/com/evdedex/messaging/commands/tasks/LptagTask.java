package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.model.LptagData;
import com.evdedex.infra.network.http.requests.LptagRequest;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;

/**
 * Reads the account's LPTag features from the CSDS "smt" domain. LptagRequest turns every failure
 * but an unverified certificate into a default result, so only that one ends the chain.
 */
public class LptagTask extends Task {

    private final MessagingCore session;

    public LptagTask(MessagingCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        // Null if CSDS gave no "smt" domain.
        String domain = session.accountsController.getServiceDomain(brandId, "smt");
        new LptagRequest(domain, brandId, null, new TaskCallback<LptagData, Exception>() {
            @Override
            public void onSuccess(LptagData data) {
                Logger.INSTANCE.debug("LptagTask", "LPTag received for brand " + brandId);
                // The received data is not stored; only success moves the chain on.
                callback.onTaskSuccess();
            }

            @Override
            public void onError(Exception error) {
                callback.onTaskError(RequestType.LPTAG, error);
            }
        }).execute();
    }
}
