// Stand-in for the co-browse service (an outside host the chat SDK's co-browse invitations point at).
// An agent's invitation to a voice or video call is a COBROWSE dialog it adds to the consumer's open
// conversation; the dialog's metaData names the session page (url), the call type (callType: VIDEO or
// VOICE) and the session's state (sessionState: INVITED). Each session page, at /cobrowse/<dialog id>
// on the chat server's host, records what the consumer's app asked of it: "join" when it is loaded,
// or the "action" parameter it is loaded with (declineCall, endCall).
package stubserver.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

public final class CobrowseHost {

    private final ChatServer server;
    /** What each session was asked, by dialog id. */
    private final Map<String, List<String>> answers = new ConcurrentHashMap<>();

    CobrowseHost(ChatServer server) {
        this.server = server;
    }

    /** The agent invites the consumer of this open conversation to a video (or voice) call; returns the dialog id. */
    public String invite(String conversationId, boolean video) {
        ChatStore.Conversation c = server.store.conversation(conversationId);
        String dialogId = ChatServer.newId("cobrowse");
        JsonObject metaData = new JsonObject();
        metaData.addProperty("url", "https://" + server.host() + "/cobrowse/" + dialogId);
        metaData.addProperty("callType", video ? "VIDEO" : "VOICE");
        metaData.addProperty("sessionState", "INVITED");
        if (c.agentId == null) {
            // The agent who invites is assigned (the change goes out with the new dialog).
            c.agentId = ChatStore.AGENT_ID;
        }
        JsonArray participants = new JsonArray();
        participants.add(c.consumerId);
        participants.add(c.agentId);
        JsonArray details = new JsonArray();
        details.add(ChatStore.participant(c.consumerId, "CONSUMER"));
        details.add(ChatStore.participant(c.agentId, "ASSIGNED_AGENT"));
        JsonObject dialog = new JsonObject();
        dialog.addProperty("dialogId", dialogId);
        dialog.addProperty("convId", conversationId);
        dialog.addProperty("state", "OPEN");
        dialog.addProperty("dialogType", "OTHER");
        dialog.addProperty("channelType", "COBROWSE");
        dialog.addProperty("creationTs", System.currentTimeMillis());
        dialog.add("participantsDetails", details);
        dialog.add("participants", participants);
        dialog.add("metaData", metaData);
        answers.put(dialogId, new CopyOnWriteArrayList<>());
        server.store.addDialog(conversationId, dialog);
        return dialogId;
    }

    /** What the consumer's app asked of the invitation's session, in order ("join", "declineCall", "endCall"). */
    public List<String> answers(String dialogId) {
        return new ArrayList<>(answers.getOrDefault(dialogId, List.of()));
    }

    MockResponse answer(HttpUrl url) {
        List<String> list = answers.get(url.encodedPath().substring("/cobrowse/".length()));
        if (list == null) {
            return new MockResponse().setResponseCode(404);
        }
        String action = url.queryParameter("action");
        list.add(action == null ? "join" : action);
        return new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<html><head><title>Co-browse session</title></head><body></body></html>");
    }
}
