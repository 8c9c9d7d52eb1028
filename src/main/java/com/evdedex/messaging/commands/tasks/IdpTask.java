/*
 * Makes sure the brand has a consumer token before the socket step. If AccountsController already
 * holds one, for example one restored by AuthenticationTask, the task ends at once. Otherwise it
 * logs in through the ConsumerManager at the "idp" domain the CSDS step stored, and saves the
 * consumer id and token it gets back.
 */
package com.evdedex.messaging.commands.tasks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.callbacks.AuthCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.model.Consumer;
import com.evdedex.infra.model.errors.FailureResult;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;

/**
 * Logs the consumer in at the CSDS "idp" domain with the brand's authentication params, unless the
 * brand already holds a token, and stores the consumer id and token for the socket.
 */
public class IdpTask extends Task {

    private final MessagingCore session;

    public IdpTask(MessagingCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty token skips the login.
        if (!TextUtils.isEmpty(session.accountsController.getToken(brandId))) {
            callback.onTaskSuccess();
            return;
        }
        // This is null when the CSDS step has not stored an "idp" entry for the brand.
        String idpDomain = session.accountsController.getServiceDomain(brandId, "idp");
        Logger.INSTANCE.debug("IdpTask", "Authenticating brand " + brandId + " at " + idpDomain);
        // The params are null unless the brand's auth params were given as LPAuthenticationParams.
        InfraComponents.instance.getConsumerManager().login(session.accountsController.getLPAuthenticationParams(brandId),
                idpDomain, null, null, null, null, false, new AuthCallback() {
                    @Override
                    public void onSuccess(@NonNull Consumer consumer) {
                        session.amsUsers.setConsumerId(brandId, consumer.getConsumerId());
                        session.accountsController.setToken(brandId, consumer.getLpToken());
                        callback.onTaskSuccess();
                    }

                    @Override
                    public void onUpdate(@NonNull Consumer oldConsumer, @NonNull Consumer newConsumer) {
                        // A replaced consumer is handled like a fresh login: the new consumer's id
                        // and token overwrite the stored ones.
                        onSuccess(newConsumer);
                    }

                    @Override
                    public void onError(@NonNull FailureResult failureResult) {
                        // The failure is tagged as IDP so the chain can tell which step failed.
                        callback.onTaskError(RequestType.IDP, failureResult.getException());
                    }
                });
    }
}
