package com.evdedex.infra.network.socket;

import android.os.Bundle;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.DataBaseExecutor;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.client.OkHttpClientHolder;
import com.evdedex.infra.utils.BroadcastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * The one websocket to the messaging service (over OkHttpClientHolder.newWebSocket). Sends
 * SocketRequests, matches each answer to its request by "reqId" and hands notifications to the
 * GeneralResponseHandler, on the database worker. When the socket closes, every request still
 * waiting for its answer is told through its handler's onClosed. Frames are described in the
 * team's protocol notes.
 */
public class SocketManager {

    private static final String TAG = "SocketManager";
    public static final String SOCKET_READY_ACTION = "BROADCAST_KEY_SOCKET_READY_ACTION";
    public static final String SOCKET_READY_EXTRA = "BROADCAST_KEY_SOCKET_READY_EXTRA";

    /**
     * Created eagerly when the class loads; every caller shares this one socket.
     */
    private static final SocketManager INSTANCE = new SocketManager();

    /**
     * Guarded by this. connect replaces it, and disconnect and closed clear it; listeners compare
     * against it to tell whether their socket is still the current one.
     */
    private WebSocket webSocket;
    /**
     * Volatile because send and resendMessage read it without the lock.
     */
    private volatile boolean connected;
    private GeneralResponseHandler generalHandler;
    /** Handlers of the requests sent and not yet answered, by request id. */
    private final Map<Long, SocketResponseHandler<?, ?>> pending = new ConcurrentHashMap<>();
    /** The last request sent for each message event id, for resendMessage. */
    private final Map<String, SocketRequest<?, ?>> sentByEventId = new ConcurrentHashMap<>();
    /** Requests to send again once the socket is open. */
    private final List<SocketRequest<?, ?>> resendOnOpen = new ArrayList<>();

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void setGeneralHandler(GeneralResponseHandler handler) {
        generalHandler = handler;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Opens the socket to url, authorised by the consumer's jwt. The callback is told once: on open,
     * or when the socket fails before it opened. An open socket is kept and reported at once.
     */
    public synchronized void connect(String url, String jwt, TaskCallback<Void, Exception> callback) {
        // An open socket is kept: the callback gets success at once, and url and jwt are not used.
        if (webSocket != null && connected) {
            callback.onSuccess(null);
            return;
        }
        // The older socket is cancelled while this lock is held, so its listener sees the new
        // socket and ignores that socket's events. Its callback still gets onError.
        if (webSocket != null) {
            webSocket.cancel();
        }
        Logger.INSTANCE.info(TAG, "connect: opening socket to " + url);
        Request request = new Request.Builder().url(url).header("Authorization", "jwt " + jwt).build();
        webSocket = OkHttpClientHolder.newWebSocket(request, new Listener(callback));
    }

    /**
     * Closes the socket and ends the session: requests waiting for an answer are told at once, and
     * nothing is sent again on a later connection.
     */
    public void disconnect() {
        WebSocket socket;
        // Cleared under the lock first, so the old listener's closed() finds its socket is not
        // current and leaves the cleanup to this method.
        synchronized (this) {
            socket = webSocket;
            webSocket = null;
        }
        if (socket != null) {
            socket.close(1000, "disconnect");
            // Runs on the caller's thread: every waiting request is told now, not after the
            // database worker.
            onSocketClosed();
        }
        // Cleared so that nothing from this session is sent again on a later connection.
        sentByEventId.clear();
        synchronized (resendOnOpen) {
            resendOnOpen.clear();
        }
    }

    /**
     * Sends the request's frame and keeps its handler until the answer comes. With no open socket
     * the request is lost at once: its handler's onClosed runs.
     */
    public void send(SocketRequest<?, ?> request) {
        SocketResponseHandler<?, ?> handler = request.getResponseHandler();
        // Recorded even when the send below fails, so that resendMessage can try it again.
        if (request instanceof EventRequest) {
            sentByEventId.put(((EventRequest) request).getEventId(), request);
        }
        WebSocket socket = webSocket;
        // Registered before the frame goes out, because the answer can arrive on another thread
        // before send returns.
        if (handler != null) {
            pending.put(request.getRequestId(), handler);
        }
        String frame = request.getBody();
        Logger.INSTANCE.debug(TAG, "send " + request.getCommandName() + " (" + request.getRequestId() + "): " + Logger.INSTANCE.mask(frame));
        // socket.send returns false when the frame was not queued, for example while the socket is
        // closing.
        if (socket == null || !connected || !socket.send(frame)) {
            Logger.INSTANCE.warn(TAG, "send: socket is not open, request " + request.getCommandName() + " lost");
            // remove, not get: only one of this line and onSocketClosed takes the handler, so its
            // onClosed runs once.
            SocketResponseHandler<?, ?> lost = pending.remove(request.getRequestId());
            if (lost != null) {
                lost.onClosed();
            }
        }
    }

    /**
     * Sends again the last request sent for the message eventId: now when the socket is open,
     * otherwise as soon as it opens.
     */
    public void resendMessage(String brandId, String eventId) {
        SocketRequest<?, ?> request = sentByEventId.get(eventId);
        if (request == null) {
            Logger.INSTANCE.warn(TAG, "resendMessage: no request sent for event " + eventId + " of " + brandId);
            return;
        }
        if (connected) {
            send(request);
        } else {
            synchronized (resendOnOpen) {
                resendOnOpen.add(request);
            }
        }
    }

    private void onSocketOpen() {
        // Set before the queued resends go out, because send drops requests while connected is
        // false.
        connected = true;
        broadcastReady(true);
        List<SocketRequest<?, ?>> toSend;
        synchronized (resendOnOpen) {
            // Copied and cleared under the lock, then sent outside it. A resend that fails again
            // goes to its handler's onClosed and is not queued again.
            toSend = new ArrayList<>(resendOnOpen);
            resendOnOpen.clear();
        }
        for (SocketRequest<?, ?> request : toSend) {
            send(request);
        }
    }

    private void onSocketClosed() {
        onSocketClosed(new ArrayList<>(pending.keySet()), true);
    }

    /**
     * ids are the requests to fail. When noNewerSocket is false, a newer socket opened in the
     * meantime, so connected and the ready broadcast are left to that socket.
     */
    private void onSocketClosed(List<Long> ids, boolean noNewerSocket) {
        // Not-ready is broadcast only when the socket had been reported ready.
        boolean wasConnected = noNewerSocket && connected;
        if (noNewerSocket) {
            connected = false;
        }
        List<SocketResponseHandler<?, ?>> lost = new ArrayList<>();
        for (Long id : ids) {
            SocketResponseHandler<?, ?> handler = pending.remove(id);
            if (handler != null) {
                lost.add(handler);
            }
        }
        // Handlers are collected first and called afterwards; one that throws is logged and does
        // not stop the others.
        for (SocketResponseHandler<?, ?> handler : lost) {
            try {
                handler.onClosed();
            } catch (Exception e) {
                Logger.INSTANCE.error(TAG, "onClosed of a lost request failed", e);
            }
        }
        if (wasConnected) {
            broadcastReady(false);
        }
    }

    private void broadcastReady(boolean ready) {
        Bundle extras = new Bundle();
        extras.putBoolean(SOCKET_READY_EXTRA, ready);
        BroadcastHelper.sendBroadcast(SOCKET_READY_ACTION, extras);
    }

    private void onFrame(String text) {
        try {
            JSONObject frame = new JSONObject(text);
            String type = frame.optString("type");
            if ("resp".equals(frame.optString("kind"))) {
                // A missing reqId reads as -1, which no request has because ids start at 1. The
                // entry is removed, so a second answer with the same id is logged as unmatched.
                SocketResponseHandler<?, ?> handler = pending.remove(frame.optLong("reqId", -1));
                if (handler == null) {
                    Logger.INSTANCE.warn(TAG, "answer " + type + " for no waiting request: " + frame.optLong("reqId", -1));
                    return;
                }
                // The answer's type can pick a different handler than the one registered for the
                // request.
                SocketResponseHandler<?, ?> typed = handler.resolve(type);
                if (typed == null) {
                    Logger.INSTANCE.warn(TAG, "no handler for answer of type " + type + " (code " + frame.optInt("code") + ")");
                } else {
                    typed.process(frame);
                }
            } else {
                // Read once, so the null check and the call use the same handler.
                GeneralResponseHandler general = generalHandler;
                SocketResponse response = general == null ? null : general.getResponseByType(type);
                if (response == null) {
                    Logger.INSTANCE.warn(TAG, "no handler for notification " + type);
                } else {
                    response.process(frame);
                }
            }
        } catch (Exception e) {
            // Malformed JSON and handler exceptions are both logged here, and the frame is
            // dropped.
            Logger.INSTANCE.error(TAG, "failed to handle frame: " + Logger.INSTANCE.mask(text), e);
        }
    }

    /**
     * A request that carries a message event id (see resendMessage).
     */
    public interface EventRequest {
        String getEventId();
    }

    private final class Listener extends WebSocketListener {
        /**
         * Not final: it is cleared after first use so that the connect callback is told only once.
         */
        private TaskCallback<Void, Exception> callback;

        Listener(TaskCallback<Void, Exception> callback) {
            this.callback = callback;
        }

        private boolean isCurrent(WebSocket socket) {
            synchronized (SocketManager.this) {
                return socket == webSocket;
            }
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (!isCurrent(socket)) {
                return;
            }
            Logger.INSTANCE.info(TAG, "socket open");
            onSocketOpen();
            TaskCallback<Void, Exception> cb = callback;
            callback = null;
            if (cb != null) {
                cb.onSuccess(null);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (isCurrent(socket)) {
                // Handled on the database worker, after the writes queued before the answer came
                // (e.g. a message stored right after its request was sent).
                DataBaseExecutor.execute(() -> onFrame(text));
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the server's close so that the close handshake completes.
            socket.close(1000, null);
            closed(socket, new Exception("socket closed: " + code + " " + reason));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            Logger.INSTANCE.warn(TAG, "socket failure" + (response == null ? "" : " (" + response.code() + ")"), t);
            closed(socket, t instanceof Exception ? (Exception) t : new Exception(t));
        }

        private void closed(WebSocket socket, Exception error) {
            boolean current;
            synchronized (SocketManager.this) {
                current = isCurrent(socket);
                if (current) {
                    webSocket = null;
                }
            }
            if (current) {
                // The requests waiting on this socket are lost after the answers already queued on
                // the database worker; a socket opened since keeps its state.
                List<Long> waiting = new ArrayList<>(pending.keySet());
                // isCurrent(null) is evaluated on the worker. It is true only when no newer socket
                // was opened in the meantime.
                DataBaseExecutor.execute(() -> onSocketClosed(waiting, isCurrent(null)));
            }
            // callback is null once the socket has opened, so only a socket that fails before
            // opening reports onError.
            TaskCallback<Void, Exception> cb = callback;
            callback = null;
            if (cb != null) {
                cb.onError(error);
            }
        }
    }
}
