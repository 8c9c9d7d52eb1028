// Stand-in for the hosted chat service's storage (part of ChatServer).
// ChatStore keeps, in memory: consumers (with the profile the SDK set and their push token),
// conversations (state, close reason, assigned agent, one MAIN dialog whose id is the conversation
// id, and any other dialog added, e.g. a co-browse invitation's) and each conversation's events with their per-dialog sequences. Every change is pushed to the
// consumer's open sockets: a cqm.ExConversationChangeNotification for conversation changes, and a
// ms.MessagingEventNotification to the sockets subscribed to the dialog for events.
package stubserver.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatStore {

    /** The agent that answers (its profile is served by userprofile.GetUserProfile). */
    public static final String AGENT_ID = "agent-1";
    public static final String AGENT_FIRST_NAME = "Alex";

    public static final class Conversation {
        public final String id;
        public final String brandId;
        public final String consumerId;
        public final long startTs;
        public String state = "OPEN";
        public long endTs = -1;
        public String closeReason;
        public String agentId;
        public long lastUpdate;
        /** Stored events (ConversationEvent json) in sequence order. */
        public final List<JsonObject> events = new ArrayList<>();
        /** Other fields the SDK updated (CSATRate, TTRField...), by field name. */
        public final Map<String, JsonElement> fields = new LinkedHashMap<>();
        /** Dialogs after the MAIN one (a co-browse invitation's, see CobrowseHost). */
        public final List<JsonObject> otherDialogs = new ArrayList<>();

        Conversation(String id, String brandId, String consumerId, long now) {
            this.id = id;
            this.brandId = brandId;
            this.consumerId = consumerId;
            this.startTs = now;
            this.lastUpdate = now;
        }

        public boolean isOpen() {
            return "OPEN".equals(state);
        }

        /** Texts of the ContentEvents, in order. */
        public List<String> texts() {
            List<String> texts = new ArrayList<>();
            for (JsonObject e : events) {
                JsonObject event = e.getAsJsonObject("event");
                if ("ContentEvent".equals(event.get("type").getAsString())) {
                    texts.add(event.get("message").isJsonPrimitive() ? event.get("message").getAsString() : event.get("message").toString());
                }
            }
            return texts;
        }
    }

    private final ChatServer server;
    /** consumer id -> brand id */
    final Map<String, String> consumers = new ConcurrentHashMap<>();
    /** auth key (code / id_token) -> consumer id */
    private final Map<String, String> consumersByKey = new ConcurrentHashMap<>();
    /** consumer id -> profile the SDK set */
    public final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** consumer id (lpid) -> push token */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** conversation id -> highest sequence the consumer reported READ */
    private final Map<String, Integer> readUpTo = new ConcurrentHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    ChatStore(ChatServer server) {
        this.server = server;
    }

    /** A new consumer; with a key (AUTH flow) the same key gives the same consumer. */
    synchronized String newConsumer(String brandId, String key) {
        if (key != null && consumersByKey.containsKey(key)) {
            return consumersByKey.get(key);
        }
        String consumerId = ChatServer.newId("consumer");
        consumers.put(consumerId, brandId);
        if (key != null) {
            consumersByKey.put(key, consumerId);
        }
        return consumerId;
    }

    public synchronized List<String> consumerIds() {
        return new ArrayList<>(consumers.keySet());
    }

    public synchronized Conversation conversation(String id) {
        return conversations.get(id);
    }

    public synchronized List<Conversation> conversationsOf(String consumerId) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.consumerId.equals(consumerId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The consumer's open conversation, or null. */
    public synchronized Conversation openConversationOf(String consumerId) {
        for (Conversation c : conversations.values()) {
            if (c.consumerId.equals(consumerId) && c.isOpen()) {
                return c;
            }
        }
        return null;
    }

    /** Any open conversation (the last opened), or null. */
    public synchronized Conversation anyOpenConversation() {
        Conversation open = null;
        for (Conversation c : conversations.values()) {
            if (c.isOpen()) {
                open = c;
            }
        }
        return open;
    }

    // ---- changes made by socket requests ----

    /** Opens a conversation; null when the consumer already has an open one. */
    synchronized Conversation open(String brandId, String consumerId, String requestedId) {
        if (openConversationOf(consumerId) != null) {
            return null;
        }
        String id = requestedId == null || requestedId.isEmpty() || conversations.containsKey(requestedId)
                ? ChatServer.newId("conv") : requestedId;
        Conversation c = new Conversation(id, brandId, consumerId, System.currentTimeMillis());
        conversations.put(id, c);
        pushChange(c);
        return c;
    }

    /** Closes an open conversation; false when it is unknown or already closed. */
    synchronized boolean close(String conversationId, String closeReason) {
        Conversation c = conversations.get(conversationId);
        if (c == null || !c.isOpen()) {
            return false;
        }
        c.state = "CLOSE";
        c.closeReason = closeReason;
        c.endTs = System.currentTimeMillis();
        c.lastUpdate = c.endTs;
        pushChange(c);
        return true;
    }

    /** Stores an event in the conversation and sends it to the dialog's subscribers; its sequence. */
    synchronized int addEvent(Conversation c, String originatorId, String role, String eventId, JsonObject event) {
        int sequence = c.events.size() + 1;
        JsonObject e = conversationEvent(c, originatorId, role, event);
        e.addProperty("sequence", sequence);
        if (eventId != null) {
            e.addProperty("eventId", eventId);
        }
        c.events.add(e);
        c.lastUpdate = System.currentTimeMillis();
        if ("AcceptStatusEvent".equals(event.get("type").getAsString())
                && "READ".equals(event.get("status").getAsString()) && "CONSUMER".equals(role)) {
            for (JsonElement s : event.getAsJsonArray("sequenceList")) {
                readUpTo.merge(c.id, s.getAsInt(), Math::max);
            }
        }
        pushEvents(c, List.of(e));
        return sequence;
    }

    // ---- changes made by a test ----

    synchronized int postAgentMessage(String conversationId, String text) {
        return postAgentEvent(conversationId, "text/plain", new JsonPrimitive(text));
    }

    synchronized int postAgentEvent(String conversationId, String contentType, JsonElement message) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "ContentEvent");
        event.addProperty("contentType", contentType);
        event.add("message", message);
        return postByAgent(conversationId, event);
    }

    /** The agent posts structured content (a card's JSON) in the consumer's conversation; returns its sequence. */
    synchronized int postAgentRichContent(String conversationId, JsonObject content) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "RichContentEvent");
        event.add("content", content);
        return postByAgent(conversationId, event);
    }

    /** Adds the agent's event to the open conversation, assigning the agent first if none is; returns its sequence. */
    private int postByAgent(String conversationId, JsonObject event) {
        Conversation c = requireOpen(conversationId);
        if (c.agentId == null) {
            c.agentId = AGENT_ID;
            pushChange(c);
        }
        return addEvent(c, c.agentId, "ASSIGNED_AGENT", ChatServer.newId("agent-event"), event);
    }

    synchronized void addDialog(String conversationId, JsonObject dialog) {
        Conversation c = requireOpen(conversationId);
        c.otherDialogs.add(dialog);
        c.lastUpdate = System.currentTimeMillis();
        pushChange(c);
    }

    synchronized void agentTyping(String conversationId, boolean typing) {
        Conversation c = requireOpen(conversationId);
        JsonObject event = new JsonObject();
        event.addProperty("type", "ChatStateEvent");
        event.addProperty("chatState", typing ? "COMPOSING" : "ACTIVE");
        // Chat states are passed on, not stored.
        pushEvents(c, List.of(conversationEvent(c, c.agentId == null ? AGENT_ID : c.agentId, "ASSIGNED_AGENT", event)));
    }

    private Conversation requireOpen(String conversationId) {
        Conversation c = conversations.get(conversationId);
        if (c == null || !c.isOpen()) {
            throw new IllegalStateException("no open conversation " + conversationId);
        }
        return c;
    }

    // ---- reading ----

    /** Agent ContentEvents in the consumer's conversations after the last sequence read. */
    synchronized int unreadCount(String consumerId) {
        int count = 0;
        for (Conversation c : conversationsOf(consumerId)) {
            int read = readUpTo.getOrDefault(c.id, 0);
            for (JsonObject e : c.events) {
                if (e.get("sequence").getAsInt() > read
                        && "ContentEvent".equals(e.getAsJsonObject("event").get("type").getAsString())
                        && !consumerId.equals(e.get("originatorId").getAsString())) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The dialog's stored events with a sequence above fromSeq. */
    synchronized JsonArray eventsAfter(String dialogId, int fromSeq) {
        JsonArray list = new JsonArray();
        Conversation c = conversations.get(dialogId);
        if (c != null) {
            for (JsonObject e : c.events) {
                if (e.get("sequence").getAsInt() > fromSeq) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** The conversation history search answer (metadata records of the consumer's conversations). */
    synchronized JsonObject history(String consumerId, long from, long to) {
        JsonArray records = new JsonArray();
        for (Conversation c : conversationsOf(consumerId)) {
            if (c.startTs >= from && c.startTs <= to) {
                records.add(details(c));
            }
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("count", records.size());
        JsonObject body = new JsonObject();
        body.add("_responseMetadata", metadata);
        body.add("conversationHistoryMetadataRecords", records);
        return body;
    }

    /** cqm change body entries for the consumer's conversations in the given states. */
    synchronized JsonArray changesFor(String consumerId, List<String> states) {
        JsonArray changes = new JsonArray();
        for (Conversation c : conversationsOf(consumerId)) {
            if (states.isEmpty() || states.contains(c.state)) {
                changes.add(change(c));
            }
        }
        return changes;
    }

    // ---- json ----

    static JsonObject change(Conversation c) {
        JsonObject result = new JsonObject();
        result.addProperty("convId", c.id);
        result.addProperty("effectiveTTR", -1);
        result.add("conversationDetails", details(c));
        JsonObject change = new JsonObject();
        change.addProperty("type", "UPSERT");
        change.add("result", result);
        return change;
    }

    static JsonObject details(Conversation c) {
        JsonObject d = new JsonObject();
        d.addProperty("convId", c.id);
        d.addProperty("brandId", c.brandId);
        d.addProperty("state", c.state);
        d.addProperty("stage", c.state);
        d.addProperty("startTs", c.startTs);
        d.addProperty("endTs", c.endTs);
        d.addProperty("metaDataLastUpdateTs", c.lastUpdate);
        if (c.closeReason != null) {
            d.addProperty("closeReason", c.closeReason);
        }
        JsonObject ttr = new JsonObject();
        ttr.addProperty("ttrType", "NORMAL");
        ttr.addProperty("value", 600);
        d.add("ttr", ttr);
        JsonArray participants = new JsonArray();
        participants.add(participant(c.consumerId, "CONSUMER"));
        if (c.agentId != null) {
            participants.add(participant(c.agentId, "ASSIGNED_AGENT"));
        }
        d.add("participants", participants);
        JsonObject dialog = new JsonObject();
        dialog.addProperty("dialogId", c.id);
        dialog.addProperty("convId", c.id);
        dialog.addProperty("state", c.state);
        dialog.addProperty("dialogType", "MAIN");
        dialog.addProperty("channelType", "MESSAGING");
        dialog.addProperty("creationTs", c.startTs);
        dialog.addProperty("endTs", c.endTs);
        if (c.closeReason != null) {
            dialog.addProperty("closedBy", c.closeReason);
        }
        dialog.add("participantsDetails", participants.deepCopy());
        JsonArray ids = new JsonArray();
        ids.add(c.consumerId);
        if (c.agentId != null) {
            ids.add(c.agentId);
        }
        dialog.add("participants", ids);
        dialog.add("metaData", new JsonObject());
        JsonArray dialogs = new JsonArray();
        dialogs.add(dialog);
        c.otherDialogs.forEach(dialogs::add);
        d.add("dialogs", dialogs);
        JsonObject csat = new JsonObject();
        csat.addProperty("csatRate", 0);
        csat.addProperty("csatResolutionConfirmation", false);
        d.add("csat", csat);
        return d;
    }

    static JsonObject participant(String id, String role) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("role", role);
        return p;
    }

    private static JsonObject conversationEvent(Conversation c, String originatorId, String role, JsonObject event) {
        JsonObject e = new JsonObject();
        e.addProperty("originatorId", originatorId);
        e.addProperty("serverTimestamp", System.currentTimeMillis());
        e.addProperty("dialogId", c.id);
        e.addProperty("conversationId", c.id);
        JsonObject originator = new JsonObject();
        originator.addProperty("id", originatorId);
        originator.addProperty("role", role);
        e.add("originatorMetadata", originator);
        e.add("metadata", new JsonArray());
        e.add("event", event);
        return e;
    }

    // ---- pushes ----

    private void pushChange(Conversation c) {
        for (ChatSession session : server.sessions.getOrDefault(c.consumerId, List.of())) {
            session.pushConversationChange(c);
        }
    }

    private void pushEvents(Conversation c, List<JsonObject> events) {
        for (ChatSession session : server.sessions.getOrDefault(c.consumerId, List.of())) {
            session.pushEvents(c.id, events);
        }
    }
}
