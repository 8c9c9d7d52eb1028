/*
 * Turns the type string of a message arriving on the socket into the matching general messaging
 * response, each built around the shared MessagingCore. getResponseByType, overriding
 * GeneralResponseHandler, is the single entry point; only two types are recognised, and any other
 * gets an error log and a null result.
 */
package com.evdedex.messaging;

import com.evdedex.api.response.events.ExConversationChangeNotification;
import com.evdedex.api.response.events.MessagingEventNotification;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.GeneralResponseHandler;
import com.evdedex.infra.network.socket.SocketResponse;

/**
 * Create the general messaging response
 */
public class GeneralMessagingResponseHandler extends GeneralResponseHandler {
    private static final String TAG = "FLOW_RESPONSES_GeneralMessagingResponseHandler";

    public final MessagingCore messagingCore;

    public GeneralMessagingResponseHandler(MessagingCore messagingCore) {
        this.messagingCore = messagingCore;
    }

    @Override
    public SocketResponse getResponseByType(String messageType) {
        // Stays null unless a branch below matches, so callers must handle a null return for
        // unknown types.
        SocketResponse result = null;
        // General messaging response
        if ("cqm.ExConversationChangeNotification".equals(messageType)) {
            Logger.instance.debug(TAG, "Creating general response - ExConversationChangeNotification - for message type :" + messageType);
            result = ExConversationChangeNotification.create(messagingCore);
        } else if (messageType.equals(MessagingEventNotification.FACTORY.getMessageType())) {
            Logger.instance.debug(TAG, "Creating general response - MessagingEventNotification - for message type :" + messageType);
            result = MessagingEventNotification.FACTORY.create(messagingCore);
            // Not Handled Type
        } else {
            Logger.instance.error(TAG, ErrorCode.ERR_000000BC, "Couldn't find general response for message type :" + messageType);
        }
        return result;
    }
}
