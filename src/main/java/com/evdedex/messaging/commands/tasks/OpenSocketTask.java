package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;

/**
 * Opens the messaging socket of the brand with the consumer's IDP token; the step ends when the
 * socket is open, or fails if it can't be opened.
 */
public class OpenSocketTask extends Task {

    private final MessagingCore session;

    public OpenSocketTask(MessagingCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        // URL and token are null when the CSDS or IDP steps did not store them for this brand.
        SocketManager.getInstance().connect(session.accountsController.getConnectionUrl(brandId),
                session.accountsController.getToken(brandId), new TaskCallback<Void, Exception>() {
                    @Override
                    public void onSuccess(Void value) {
                        callback.onTaskSuccess();
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onTaskError(RequestType.OPEN_SOCKET, error);
                    }
                });
    }
}
