/*
 * The document form of the file send. It runs the same store, upload and publish steps as its
 * parent, and only fixes the MIME type that publishing sends.
 */
package com.evdedex.messaging.commands;

import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.messaging.MessagingCore;

/**
 * Sends a document file, published with its own MIME type.
 */
public class DocumentMessageCommand extends SendFileCommand {

    public DocumentMessageCommand(MessagingCore session, String brandId, String dialogId, String conversationId,
                                  String consumerId, String localPath, String thumbnailPath, MaskedMessage message,
                                  String mimeType) {
        super(session, brandId, dialogId, conversationId, consumerId, localPath, thumbnailPath, message);
        // A non-null type here replaces the "image/" + extension type that
        // SendFileCommand.execute() falls back to. Passing null keeps that fallback.
        this.mimeType = mimeType;
    }
}
