// Stand-in for the hosted chat service the chat SDK (com.evdedex) talks to.
// ChatServer: an okhttp3 MockWebServer over TLS on 127.0.0.1 with a Dispatcher. Over HTTP it serves
// the account's service map (CSDS), the sign-up IDP (issuing a real signed three-part JWT carrying
// the consumer id), LPTag, site settings, the mobile config, ACCDN connectors, the pusher
// (register/unregister a push token, unread-message count) and the conversation history search;
// and a small file storage for signed upload/download URLs; and it upgrades /ws_api/... to a
// websocket handled by ChatSession. It keeps consumers, their
// profiles and push tokens, and conversations with their events (ChatStore). Tests use its
// in-process methods to post an agent's message or typing state, resolve a conversation, make the
// next request of a type fail with an error code or wait for its answer, and close the open sockets.
// The wire protocol is in /tmp/team/protocol.md (the SDK's socket layer follows the same text).
package stubserver.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ChatServer {

    /** The port the SDK's domain setting (LPDefaultHost) names. */
    public static final int DEFAULT_PORT = 8766;

    /** CSDS service names, each answered with this server's own host:port. */
    static final String[] SERVICES = {"asyncMessagingEnt", "idp", "smt", "accountConfigReadOnly",
            "acCdnDomain", "leCdnDomain", "pusher", "loggos", "msgHist", "tokenizer", "swift"};

    private static final Pattern ACCOUNT = Pattern.compile("^/(?:csdr/|lptag/api/|ws_api/|messaging_history/api/)?(?:api/)?account/([^/]+)/(.*)$");

    private final MockWebServer server = new MockWebServer();
    private String host;
    final ChatStore store = new ChatStore(this);
    private final byte[] jwtSecret = new byte[32];
    /** Open websockets, by consumer id. */
    final Map<String, List<ChatSession>> sessions = new ConcurrentHashMap<>();
    /** Request type -> the error the next request of that type gets. */
    private final Map<String, int[]> failCodes = new ConcurrentHashMap<>();
    private final Map<String, String> failTexts = new ConcurrentHashMap<>();
    /** Request type -> answers held by holdNext. */
    private final Map<String, List<Runnable>> held = new ConcurrentHashMap<>();
    /** Uploaded files, by path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Bodies served by serve(), by path. */
    private final Map<String, MockResponse> pages = new ConcurrentHashMap<>();
    /** The secure form host (CSDS "tokenizer"): a form's web page and the submissions it took. */
    public final SecureFormHost forms = new SecureFormHost();
    /** The co-browse service: invitations and their session pages (under /cobrowse/). */
    public final CobrowseHost cobrowse = new CobrowseHost(this);

    public ChatServer() {
        new SecureRandom().nextBytes(jwtSecret);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Starts on 127.0.0.1:port over TLS; the JVM's default trust then accepts its certificate. */
    public ChatServer start(int port) throws IOException {
        HeldCertificate root = Tls.root();
        HeldCertificate serverCertificate = Tls.serverCertificate(root);
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(serverCertificate, root.certificate())
                .build();
        server.useHttps(certificates.sslSocketFactory(), false);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server.start(loopback, port);
        host = loopback.getHostAddress() + ":" + server.getPort();
        return this;
    }

    public ChatServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public void stop() throws IOException {
        closeSockets();
        server.shutdown();
    }

    /** host:port of this server, as CSDS gives it. */
    public String host() {
        return host;
    }

    /** Number of HTTP requests and socket upgrades received so far. */
    public int requestCount() {
        return server.getRequestCount();
    }

    // ---- in-process controls for tests ----

    /** The agent posts a text message in the consumer's conversation; returns its sequence. */
    public int postAgentMessage(String conversationId, String text) {
        return store.postAgentMessage(conversationId, text);
    }

    /**
     * The agent posts a message of this content type (its "message" is a string or a JSON object, as the type
     * wants) in the consumer's conversation; returns its sequence.
     */
    public int postAgentEvent(String conversationId, String contentType, JsonElement message) {
        return store.postAgentEvent(conversationId, contentType, message);
    }

    /** The agent posts structured content (a card's JSON) in the consumer's conversation; returns its sequence. */
    public int postAgentRichContent(String conversationId, JsonObject content) {
        return store.postAgentRichContent(conversationId, content);
    }

    /** Serves this body at https://host/path to any GET (a file or web page that a message names); returns the URL. */
    public String serve(String path, String mimeType, byte[] body) {
        pages.put(path, new MockResponse().setHeader("Content-Type", mimeType).setBody(new okio.Buffer().write(body)));
        return "https://" + host() + path;
    }

    /** The agent starts (true) or stops (false) typing in the conversation. */
    public void setAgentTyping(String conversationId, boolean typing) {
        store.agentTyping(conversationId, typing);
    }

    /** The agent resolves the conversation. */
    public void resolveByAgent(String conversationId) {
        store.close(conversationId, "AGENT");
    }

    /** The next socket request of this wire type (e.g. "ms.PublishEvent") gets this error answer. */
    public void failNext(String requestType, int code, String text) {
        failCodes.put(requestType, new int[]{code});
        failTexts.put(requestType, text);
    }

    /**
     * Holds the socket requests of this wire type unanswered (as a slow network would) until
     * release is called.
     */
    public void holdNext(String requestType) {
        held.put(requestType, new ArrayList<>());
    }

    /** Answers the held requests of this type now. */
    public void release(String requestType) {
        List<Runnable> answers = held.remove(requestType);
        if (answers != null) {
            answers.forEach(Runnable::run);
        }
    }

    /** Holds the request's answer when its type is held; false when it is to be answered now. */
    boolean hold(String requestType, Runnable answer) {
        List<Runnable> answers = held.get(requestType);
        if (answers == null) {
            return false;
        }
        answers.add(answer);
        return true;
    }

    /** True while a failure queued with failNext has not been used yet. */
    public boolean failurePending(String requestType) {
        return failCodes.containsKey(requestType);
    }

    /** Closes every open websocket from the server side. */
    public void closeSockets() {
        for (List<ChatSession> list : sessions.values()) {
            for (ChatSession session : new ArrayList<>(list)) {
                session.close();
            }
        }
    }

    /** Number of open websockets. */
    public int openSocketCount() {
        int count = 0;
        for (List<ChatSession> list : sessions.values()) {
            count += list.size();
        }
        return count;
    }

    public ChatStore store() {
        return store;
    }

    // ---- request handling ----

    /** Takes the queued failure for a request type, or null. */
    String[] takeFailure(String requestType) {
        int[] code = failCodes.remove(requestType);
        if (code == null) {
            return null;
        }
        return new String[]{String.valueOf(code[0]), failTexts.remove(requestType)};
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        String method = request.getMethod();
        try {
            if (pages.containsKey(path)) {
                return pages.get(path);
            }
            if (path.startsWith("/pcigw/")) {
                return forms.answer(request);
            }
            if (path.startsWith("/cobrowse/")) {
                return cobrowse.answer(url);
            }
            if (path.equals("/mobile/configuration/androidConfig.json")) {
                return json(200, new JsonObject());
            }
            if (path.equals("/v1/traces") || path.equals("/api/loggos/log/")) {
                return json(200, new JsonObject());
            }
            if (path.startsWith("/files/")) {
                // The file storage: signed URLs from ms.GenerateURLFor*File / download-url.
                if (url.queryParameter("temp_url_sig") == null) {
                    return json(401, message("unsigned file URL"));
                }
                if (method.equals("PUT")) {
                    files.put(path, request.getBody().readByteArray());
                    return new MockResponse().setResponseCode(201);
                }
                byte[] file = files.get(path);
                return file == null ? json(404, message("no such file")) : new MockResponse().setBody(new okio.Buffer().write(file));
            }
            Matcher m = ACCOUNT.matcher(path);
            if (!m.matches()) {
                return json(404, message("no such path " + path));
            }
            String brand = m.group(1);
            String rest = m.group(2);
            if (path.startsWith("/csdr/") && rest.startsWith("service/")) {
                return json(200, baseUris(brand));
            }
            if (path.startsWith("/ws_api/") && rest.equals("messaging/consumer")) {
                String consumerId = consumerOf(request.getHeader("Authorization"));
                if (consumerId == null) {
                    return json(401, message("invalid token"));
                }
                return new MockResponse().withWebSocketUpgrade(new ChatSession(this, brand, consumerId));
            }
            if (path.startsWith("/lptag/")) {
                JsonObject features = new JsonObject();
                features.addProperty("Messaging.Auto_Messages", false);
                JsonObject body = new JsonObject();
                body.add("features", features);
                return json(200, body);
            }
            if (path.startsWith("/messaging_history/")) {
                String consumerId = consumerOf(request.getHeader("Authorization"));
                if (consumerId == null) {
                    return json(401, message("invalid token"));
                }
                if (rest.equals("download-url")) {
                    JsonObject body = new JsonObject();
                    body.addProperty("downloadUrl", "https://" + host() + url.queryParameter("path")
                            + "?temp_url_sig=" + Integer.toHexString((consumerId + url.queryParameter("path")).hashCode())
                            + "&temp_url_expires=" + (System.currentTimeMillis() / 1000 + 600));
                    return json(200, body);
                }
                return json(200, store.history(consumerId,
                        parseLong(url.queryParameter("from"), 0), parseLong(url.queryParameter("to"), Long.MAX_VALUE)));
            }
            switch (rest) {
                case "signup":
                    return json(200, token("jwt", store.newConsumer(brand, null)));
                case "anonymous/authorize":
                    return json(200, token("token", store.newConsumer(brand, null)));
                case "configuration/setting/accountproperties": {
                    JsonObject body = new JsonObject();
                    body.addProperty("brandId", brand);
                    body.add("settings", new JsonArray());
                    return json(200, body);
                }
                case "configuration/le-connectors/all-connectors": {
                    JsonArray connectors = new JsonArray();
                    JsonObject connector = new JsonObject();
                    connector.addProperty("id", "default");
                    connector.addProperty("type", 1);
                    connectors.add(connector);
                    return json(200, connectors);
                }
                case "events":
                    return json(200, new JsonObject());
                case "device/register":
                case "device/unregister":
                    return pusher(request, rest.endsWith("/register"));
                case "device/unread-messages-count": {
                    String auth = request.getHeader("authorization");
                    String consumerId = auth != null && auth.toLowerCase().startsWith("bearer ")
                            ? consumerOf("jwt " + auth.substring(7)) : null;
                    if (consumerId == null) {
                        return json(401, message("invalid token"));
                    }
                    JsonObject body = new JsonObject();
                    body.addProperty("pendingAgentMessages", store.unreadCount(consumerId));
                    return json(200, body);
                }
                default:
                    break;
            }
            if (method.equals("POST") && rest.startsWith("app/") && rest.endsWith("/authenticate")) {
                // AUTH: the consumer is keyed by the code or id_token the app was given.
                JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                String key = body.has("code") ? body.get("code").getAsString()
                        : body.has("id_token") ? body.get("id_token").getAsString() : null;
                if (key == null || key.isEmpty()) {
                    return json(401, message("no code or id_token"));
                }
                return json(200, token("token", store.newConsumer(brand, key)));
            }
            return json(404, message("no such path " + path));
        } catch (RuntimeException e) {
            return json(400, message(String.valueOf(e.getMessage())));
        }
    }

    private JsonObject baseUris(String brand) {
        JsonArray list = new JsonArray();
        for (String service : SERVICES) {
            JsonObject entry = new JsonObject();
            entry.addProperty("service", service);
            entry.addProperty("account", brand);
            entry.addProperty("baseURI", host());
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("baseURIs", list);
        return body;
    }

    private MockResponse pusher(RecordedRequest request, boolean register) {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String lpid = body.has("lpid") && !body.get("lpid").isJsonNull() ? body.get("lpid").getAsString() : "";
        String token = body.has("pnToken") && !body.get("pnToken").isJsonNull() ? body.get("pnToken").getAsString() : "";
        if (lpid.isEmpty() || token.isEmpty()) {
            return json(400, message("lpid and pnToken are required"));
        }
        if (register) {
            store.pushTokens.put(lpid, token);
        } else {
            store.pushTokens.remove(lpid);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pnToken", token);
        return json(200, reply);
    }

    private JsonObject token(String key, String consumerId) {
        JsonObject body = new JsonObject();
        body.addProperty(key, issueJwt(consumerId));
        return body;
    }

    /** A signed HS256 JWT whose subject is the consumer id. */
    String issueJwt(String consumerId) {
        try {
            Map<String, Object> ext = Map.of("sub", consumerId, "lpid", consumerId);
            JWTClaimsSet claims = new JWTClaimsSet.Builder()
                    .subject(consumerId)
                    .issuer("stub-idp")
                    .issueTime(new Date())
                    .expirationTime(new Date(System.currentTimeMillis() + 3_600_000L))
                    .claim("lp.ext", ext)
                    .build();
            SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
            jwt.sign(new MACSigner(jwtSecret));
            return jwt.serialize();
        } catch (JOSEException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The consumer id of an "jwt <token>" header this server signed, or null. */
    String consumerOf(String authorization) {
        if (authorization == null || !authorization.startsWith("jwt ")) {
            return null;
        }
        try {
            SignedJWT jwt = SignedJWT.parse(authorization.substring(4).trim());
            if (!jwt.verify(new MACVerifier(jwtSecret))) {
                return null;
            }
            String consumerId = jwt.getJWTClaimsSet().getSubject();
            return store.consumers.containsKey(consumerId) ? consumerId : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    /**
     * The server's certificates. One root per JVM (kept in system properties, so every class loader
     * that loads this class shares it) and a PKCS12 trust store holding it, set as the JVM's
     * default trust: this must happen before the SDK builds its OkHttpClient.
     */
    public static final class Tls {
        private static final String ROOT_PEM = "stubserver.chat.rootPem";

        private Tls() {
        }

        static synchronized HeldCertificate root() {
            String pem = System.getProperty(ROOT_PEM);
            if (pem != null) {
                return HeldCertificate.decode(pem);
            }
            HeldCertificate root = new HeldCertificate.Builder()
                    .certificateAuthority(0)
                    .commonName("stub chat root")
                    .build();
            System.setProperty(ROOT_PEM, root.certificatePem() + root.privateKeyPkcs8Pem());
            return root;
        }

        static HeldCertificate serverCertificate(HeldCertificate root) {
            return new HeldCertificate.Builder()
                    .signedBy(root)
                    .commonName("127.0.0.1")
                    .addSubjectAlternativeName("127.0.0.1")
                    .addSubjectAlternativeName("localhost")
                    .build();
        }

        /** Makes the JVM's default trust store one that holds only this server's root. */
        public static synchronized void trustInJvm() {
            HeldCertificate root = root();
            if (System.getProperty("stubserver.chat.trustStore") != null) {
                return;
            }
            try {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(null, null);
                keyStore.setCertificateEntry("stub-chat-root", root.certificate());
                File file = File.createTempFile("stub-chat-trust", ".p12");
                file.deleteOnExit();
                try (OutputStream out = new FileOutputStream(file)) {
                    keyStore.store(out, "changeit".toCharArray());
                }
                System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("stubserver.chat.trustStore", file.getAbsolutePath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String newId(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }
}
