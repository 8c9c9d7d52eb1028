package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.managers.ConsumerManager;
import com.evdedex.infra.model.Consumer;
import com.evdedex.messaging.MessagingCore;

/**
 * First step: takes over the consumer the brand's ConsumerManager restored from storage, so a
 * known consumer keeps its id and token instead of signing up again. With no stored consumer it
 * does nothing; IdpTask logs in once CSDS has given the IDP domain.
 */
public class AuthenticationTask extends Task {

    private final MessagingCore session;

    public AuthenticationTask(MessagingCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        ConsumerManager consumerManager = InfraComponents.instance.getConsumerManager();
        Consumer consumer = consumerManager.getConsumer();
        // A null or empty token counts as no stored consumer, so IdpTask logs in instead.
        if (consumer != null && consumer.getLpToken() != null && !consumer.getLpToken().isEmpty()) {
            Logger.INSTANCE.debug("AuthenticationTask", "Using the stored consumer of brand " + brandId);
            session.amsUsers.setConsumerId(brandId, consumer.getConsumerId());
            session.accountsController.setToken(brandId, consumer.getLpToken());
            // Only reached when a usable token was taken over.
            consumerManager.markAuthenticated();
        }
        // The step succeeds either way; a missing consumer is left for IdpTask.
        callback.onTaskSuccess();
    }
}
