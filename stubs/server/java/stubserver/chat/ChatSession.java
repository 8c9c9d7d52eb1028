// Stand-in for the hosted chat service's websocket endpoint (part of ChatServer).
// ChatSession: one consumer's open websocket. It answers each request frame
// {"kind":"req","id","type","body"} as the SDK's request and response classes expect (see
// /tmp/team/protocol.md): conversation subscription, new conversation, publish event, resolve and
// other conversation fields, set/get user profile, messaging-event subscription and history query,
// file URL generation and clock. Changes go through ChatStore, which pushes notifications to the
// consumer's sockets; a failure queued with ChatServer.failNext answers the next request of that
// type with a StringResponse carrying the error code.
package stubserver.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class ChatSession extends WebSocketListener {

    private final ChatServer server;
    private final String brandId;
    final String consumerId;
    private volatile WebSocket socket;
    /** Subscription ids of this socket's conversation subscriptions. */
    private final List<String> subscriptions = new CopyOnWriteArrayList<>();
    /** Dialogs this socket subscribed to for messaging events. */
    private final Set<String> dialogs = ConcurrentHashMap.newKeySet();

    ChatSession(ChatServer server, String brandId, String consumerId) {
        this.server = server;
        this.brandId = brandId;
        this.consumerId = consumerId;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        server.sessions.computeIfAbsent(consumerId, k -> new CopyOnWriteArrayList<>()).add(this);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        gone();
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        gone();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        gone();
    }

    private void gone() {
        List<ChatSession> list = server.sessions.get(consumerId);
        if (list != null) {
            list.remove(this);
        }
    }

    /** Closes this socket from the server side. */
    void close() {
        WebSocket s = socket;
        gone();
        if (s != null) {
            s.close(1001, "server closed the socket");
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        long id = frame.get("id").getAsLong();
        String type = frame.get("type").getAsString();
        JsonObject body = frame.has("body") && frame.get("body").isJsonObject() ? frame.getAsJsonObject("body") : new JsonObject();
        if (!server.hold(type, () -> answer(id, type, body))) {
            answer(id, type, body);
        }
    }

    private void answer(long id, String type, JsonObject body) {
        String[] failure = server.takeFailure(type);
        if (failure != null) {
            error(id, Integer.parseInt(failure[0]), failure[1]);
            return;
        }
        try {
            handle(id, type, body);
        } catch (RuntimeException e) {
            error(id, 400, "bad request: " + e);
        }
    }

    private void handle(long id, String type, JsonObject body) {
        ChatStore store = server.store;
        switch (type) {
            case "cqm.SubscribeExConversations": {
                String subscriptionId = ChatServer.newId("sub");
                subscriptions.add(subscriptionId);
                JsonObject answer = new JsonObject();
                answer.addProperty("subscriptionId", subscriptionId);
                respond(id, 200, "cqm.SubscribeExConversationsResponse", answer);
                List<String> states = new ArrayList<>();
                if (body.has("convState")) {
                    for (JsonElement s : body.getAsJsonArray("convState")) {
                        states.add(s.getAsString());
                    }
                }
                pushChanges(subscriptionId, store.changesFor(consumerId, states));
                break;
            }
            case "cm.ConsumerRequestConversation": {
                String requested = body.has("conversationId") && !body.get("conversationId").isJsonNull()
                        ? body.get("conversationId").getAsString() : null;
                // Answer first, then the change notification (store.open pushes it).
                synchronized (store) {
                    if (store.openConversationOf(consumerId) != null) {
                        error(id, 400, "Consumer " + consumerId + " already has open conversation");
                        return;
                    }
                    String conversationId = requested == null || requested.isEmpty() || store.conversation(requested) != null
                            ? ChatServer.newId("conv") : requested;
                    JsonObject answer = new JsonObject();
                    answer.addProperty("conversationId", conversationId);
                    respond(id, 200, "cm.RequestConversationResponse", answer);
                    store.open(brandId, consumerId, conversationId);
                }
                break;
            }
            case "ms.PublishEvent": {
                String dialogId = string(body, "dialogId");
                ChatStore.Conversation c = store.conversation(dialogId);
                if (c == null) {
                    c = store.conversation(string(body, "conversationId"));
                }
                if (c == null || !c.consumerId.equals(consumerId)) {
                    error(id, 400, "no such dialog " + dialogId);
                    return;
                }
                JsonObject event = body.getAsJsonObject("event");
                if (!c.isOpen() && "ContentEvent".equals(event.get("type").getAsString())) {
                    error(id, 400, "dialog " + dialogId + " is closed");
                    return;
                }
                synchronized (store) {
                    int sequence = c.events.size() + 1;
                    JsonObject answer = new JsonObject();
                    answer.addProperty("sequence", sequence);
                    respond(id, 200, "ms.PublishEventResponse", answer);
                    store.addEvent(c, consumerId, "CONSUMER", string(body, "eventId"), event);
                }
                break;
            }
            case "cm.UpdateConversationField": {
                String conversationId = string(body, "conversationId");
                ChatStore.Conversation c = store.conversation(conversationId);
                if (c == null || !c.consumerId.equals(consumerId)) {
                    error(id, 400, "no such conversation " + conversationId);
                    return;
                }
                JsonElement field = body.get("conversationField");
                if (field != null && field.isJsonObject()) {
                    JsonObject f = field.getAsJsonObject();
                    String name = string(f, "field");
                    String state = "Stage".equals(name) ? string(f, "stage") : string(f, "conversationState");
                    if (("ConversationStateField".equals(name) || "Stage".equals(name)) && "CLOSE".equals(state)) {
                        synchronized (store) {
                            if (!c.isOpen()) {
                                error(id, 400, "conversation " + conversationId + " is already closed");
                                return;
                            }
                            respond(id, 200, "StringResponse", "OK");
                            store.close(conversationId, "CONSUMER");
                        }
                        return;
                    }
                    c.fields.put(name == null ? "unknown" : name, f);
                } else if (field != null) {
                    c.fields.put("ParticipantsChange", field);
                }
                respond(id, 200, "StringResponse", "OK");
                break;
            }
            case "userprofile.SetUserProfile":
                store.profiles.put(consumerId, body);
                respond(id, 200, "StringResponse", "OK");
                break;
            case "userprofile.GetUserProfile": {
                String userId = string(body, "userId");
                JsonObject profile = profileOf(userId);
                if (profile == null) {
                    error(id, 404, "no such user " + userId);
                } else {
                    respond(id, 200, "userprofile.GetUserProfileResponse", profile);
                }
                break;
            }
            case "ms.SubscribeMessagingEvents": {
                String dialogId = string(body, "dialogId");
                ChatStore.Conversation c = store.conversation(dialogId);
                if (c == null || !c.consumerId.equals(consumerId)) {
                    error(id, 400, "no such dialog " + dialogId);
                    return;
                }
                dialogs.add(dialogId);
                respond(id, 200, "ms.SubscribeMessagingEventsResponse", new JsonObject());
                JsonArray events = store.eventsAfter(dialogId, body.has("fromSeq") ? body.get("fromSeq").getAsInt() : 0);
                if (events.size() > 0) {
                    notify("ms.MessagingEventNotification", changes(events));
                }
                break;
            }
            case "ms.QueryMessages": {
                String dialogId = string(body, "dialogId");
                ChatStore.Conversation c = store.conversation(dialogId);
                if (c == null || !c.consumerId.equals(consumerId)) {
                    error(id, 400, "no such dialog " + dialogId);
                    return;
                }
                int newerThan = body.has("newerThanSequence") ? body.get("newerThanSequence").getAsInt() : 0;
                respond(id, 200, "ms.QueryMessagesResponse", changes(store.eventsAfter(dialogId, newerThan)));
                break;
            }
            case "ms.GenerateURLForUploadFile":
            case "ms.GenerateURLForDownloadFile": {
                String path = type.endsWith("UploadFile") ? "/files/" + ChatServer.newId("file") : string(body, "relativePath");
                JsonObject query = new JsonObject();
                query.addProperty("temp_url_sig", Integer.toHexString((consumerId + path).hashCode()));
                query.addProperty("temp_url_expires", String.valueOf(System.currentTimeMillis() / 1000 + 600));
                JsonObject answer = new JsonObject();
                answer.addProperty("relativePath", path);
                answer.add("queryParams", query);
                respond(id, 200, "ms.GenerateURLResponse", answer);
                break;
            }
            case "GetClock": {
                JsonObject answer = new JsonObject();
                answer.addProperty("currentTime", System.currentTimeMillis());
                respond(id, 200, ".GetClockResponse", answer);
                break;
            }
            default:
                error(id, 400, "unknown request type " + type);
        }
    }

    private JsonObject profileOf(String userId) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("backgndImgUri", "");
        p.addProperty("description", "");
        JsonObject privateData = new JsonObject();
        privateData.addProperty("mobileNum", "");
        privateData.addProperty("mail", "");
        if (ChatStore.AGENT_ID.equals(userId)) {
            p.addProperty("firstName", ChatStore.AGENT_FIRST_NAME);
            p.addProperty("lastName", "");
            p.addProperty("nickname", ChatStore.AGENT_FIRST_NAME);
            p.addProperty("avatarUrl", "");
            p.addProperty("role", "ASSIGNED_AGENT");
        } else {
            JsonObject set = server.store.profiles.get(userId);
            if (set == null) {
                return null;
            }
            for (String key : set.keySet()) {
                p.add(key, set.get(key));
            }
        }
        p.add("privateData", p.has("privateData") && p.get("privateData").isJsonObject() ? p.get("privateData") : privateData);
        return p;
    }

    // ---- pushes from ChatStore ----

    void pushConversationChange(ChatStore.Conversation c) {
        JsonArray changes = new JsonArray();
        changes.add(ChatStore.change(c));
        for (String subscriptionId : subscriptions) {
            pushChanges(subscriptionId, changes);
        }
    }

    void pushEvents(String dialogId, List<JsonObject> events) {
        if (!dialogs.contains(dialogId)) {
            return;
        }
        JsonArray list = new JsonArray();
        events.forEach(list::add);
        notify("ms.MessagingEventNotification", changes(list));
    }

    private void pushChanges(String subscriptionId, JsonArray changes) {
        JsonObject body = new JsonObject();
        body.addProperty("subscriptionId", subscriptionId);
        body.add("changes", changes);
        notify("cqm.ExConversationChangeNotification", body);
    }

    // ---- frames ----

    private static JsonObject changes(JsonArray events) {
        JsonObject body = new JsonObject();
        body.add("changes", events);
        return body;
    }

    private void respond(long id, int code, String type, Object body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("kind", "resp");
        frame.addProperty("reqId", id);
        frame.addProperty("code", code);
        frame.addProperty("type", type);
        if (body instanceof JsonElement) {
            frame.add("body", (JsonElement) body);
        } else {
            frame.addProperty("body", String.valueOf(body));
        }
        send(frame);
    }

    private void error(long id, int code, String text) {
        respond(id, code, "StringResponse", text);
    }

    private void notify(String type, JsonObject body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("kind", "notification");
        frame.addProperty("type", type);
        frame.add("body", body);
        send(frame);
    }

    private void send(JsonObject frame) {
        WebSocket s = socket;
        if (s != null) {
            s.send(frame.toString());
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
