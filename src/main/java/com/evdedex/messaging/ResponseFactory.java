/*
 * Factories are asked whether they support a message type before building a response from its
 * data.
 */
package com.evdedex.messaging;

import com.evdedex.infra.model.types.ModelType;

public interface ResponseFactory {
    boolean supports(String messageType);

    UnavailableReason createResponse(String messageType, String data, ModelType modelType);
}
