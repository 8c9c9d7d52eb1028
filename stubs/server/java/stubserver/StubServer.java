// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// StubServer: an HTTP server on 127.0.0.1 that keeps accounts in memory (seeded from
// stubs/server/accounts.json), checks HTTP Basic passwords against them, and serves the
// endpoints the app calls, plus a stand-in for Firebase Remote Config's values.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class StubServer {

    /** Relative to the working directory, which is the project root when Maven runs the tests. */
    public static final Path DEFAULT_SEED = Path.of("stubs/server/accounts.json");
    public static final int DEFAULT_PORT = 8765;

    /** The app's format for every java.util.Date field. */
    static final Gson GSON = new GsonBuilder()
            .setDateFormat("dd/MM/yyyy HH:mm:ss")
            .disableHtmlEscaping()
            .create();

    private final HttpServer http;
    private final Router router = new Router(GSON);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> remoteConfig = new LinkedHashMap<>();
    /** The endpoint classes registered below, by class, for endpoint(Class). */
    private final Map<Class<?>, Object> endpoints = new ConcurrentHashMap<>();

    /** Shape of the seed file. */
    private static final class Seed {
        List<Account> accounts;
        Map<String, JsonElement> remoteConfig;
    }

    /** Body of GET user/permissions/{msisdn}, as the app's UserPermissions reads it. */
    record UserPermissionsBody(String msisdn, Map<String, Boolean> permissions) {}

    private StubServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", router);
        router.add("GET", "user/permissions/{msisdn}", this::userPermissions)
              .add("GET", "remoteconfig", this::remoteConfig);
        keep(new RegistrationEndpoints(this)).register(router);
        keep(new MarketingEndpoints(this)).register(router);
        keep(new PasswordEndpoints(this)).register(router);
        keep(new UsageEndpoints(this)).register(router);
        keep(new MoveNumberEndpoints(this)).register(router);
        keep(new PaymentEndpoints(this)).register(router);
        keep(new TopUpEndpoints(this)).register(router);
        keep(new BillingEndpoints(this)).register(router);
        keep(new BalanceEndpoints(this)).register(router);
        keep(new PersonalDetailsEndpoints(this)).register(router);
        keep(new ClubcardEndpoints(this)).register(router);
        keep(new StoreLocatorPage()).register(router);
    }

    /** Keeps an endpoint class for endpoint(Class) and returns it. */
    private <T> T keep(T endpoint) {
        endpoints.put(endpoint.getClass(), endpoint);
        return endpoint;
    }

    /** The registered endpoint class of that type (its in-process state, for tests), or null. */
    public <T> T endpoint(Class<T> type) {
        return type.cast(endpoints.get(type));
    }

    /** Adds a new account (e.g. one that has just registered); its number must not be taken. */
    void addAccount(Account account) {
        account.complete();
        if (accounts.putIfAbsent(account.msisdn, account) != null) {
            throw new IllegalArgumentException("duplicate account " + account.msisdn);
        }
    }

    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** Port 0 picks any free port; see port(). */
    public static StubServer start(int port, Path seedFile) throws IOException {
        StubServer server = new StubServer(port);
        server.loadSeed(seedFile);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live account for a number in any form the app sends, or null. */
    public Account account(String msisdn) {
        return accounts.get(Account.normaliseMsisdn(msisdn));
    }

    /** Sets a remote config value as GET remoteconfig will return it; null removes the key. */
    public void setRemoteConfigValue(String key, String value) {
        synchronized (remoteConfig) {
            if (value == null) remoteConfig.remove(key);
            else remoteConfig.put(key, value);
        }
    }

    public Map<String, String> remoteConfig() {
        synchronized (remoteConfig) {
            return new LinkedHashMap<>(remoteConfig);
        }
    }

    private void loadSeed(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, Seed.class);
        }
        if (seed == null) throw new IOException("empty seed file " + seedFile);
        if (seed.accounts != null) {
            for (Account account : seed.accounts) {
                account.complete();
                if (accounts.putIfAbsent(account.msisdn, account) != null) {
                    throw new IllegalArgumentException("duplicate account " + account.msisdn + " in " + seedFile);
                }
            }
        }
        if (seed.remoteConfig != null) {
            // Values are strings; a non-string JSON value (e.g. an object) is stored as its JSON text.
            seed.remoteConfig.forEach((key, value) -> setRemoteConfigValue(key,
                    value.isJsonPrimitive() ? value.getAsString() : GSON.toJson(value)));
        }
    }

    /**
     * The account named by the path number, if the Basic credentials name the same account (in any
     * number form) with its password or the one-time code of a password reset; otherwise a 401
     * with errorCode "401", which the app's reset screen reads as a wrong code.
     */
    Account authenticate(Request request, String pathMsisdn) {
        Account account = account(pathMsisdn);
        String[] credentials = basicCredentials(request.header("Authorization"));
        if (account != null && credentials != null) {
            synchronized (account) {
                if (account.msisdn.equals(Account.normaliseMsisdn(credentials[0]))
                        && (account.password.equals(credentials[1])
                            || endpoint(PasswordEndpoints.class).isOneTimeCode(account.msisdn, credentials[1]))) {
                    return account;
                }
            }
        }
        throw new ApiError(401, "401", "Invalid username or password");
    }

    /** {user, password} from "Basic base64(user:password)" (ISO-8859-1, as OkHttp's Credentials.basic), or null. */
    static String[] basicCredentials(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        try {
            String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()),
                    StandardCharsets.ISO_8859_1);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // GET user/permissions/{msisdn}
    private Reply userPermissions(Request request) {
        Account account = authenticate(request, request.param("msisdn"));
        synchronized (account) {
            return Reply.ok(new UserPermissionsBody(account.msisdn, new LinkedHashMap<>(account.permissions)));
        }
    }

    // GET remoteconfig
    private Reply remoteConfig(Request request) {
        return Reply.ok(remoteConfig());
    }

    /** Starts on 127.0.0.1:8765 (or the port given as the first argument) with the default seed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        server.router.log = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub self-care API server at " + server.baseUrl() + " (Ctrl-C stops it)");
    }
}
