/*
 * Image variant of the file-sending command: it passes every argument unchanged to SendFileCommand
 * and overrides only the message type.
 */
package com.evdedex.messaging.commands;

import androidx.annotation.NonNull;

import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.MessagingChatMessage;

/**
 * Send image message
 */
public class SendImageMessageCommand extends SendFileCommand {

    public SendImageMessageCommand(MessagingCore session, String accountId, String dialogId,
                                   String conversationId, String consumerId, String localPath,
                                   String thumbnailPath, MaskedMessage message) {

        super(session, accountId, dialogId, conversationId, consumerId, localPath, thumbnailPath, message);

    }

    @NonNull
    @Override
    public MessagingChatMessage.MessageType getMessageType(MaskedMessage message) {
        // Masked content is stored as CONSUMER_IMAGE_MASKED and unmasked content as
        // CONSUMER_IMAGE; nothing else about the file is checked.
        return message.isMasked() ? MessagingChatMessage.MessageType.CONSUMER_IMAGE_MASKED : MessagingChatMessage.MessageType.CONSUMER_IMAGE;
    }
}
