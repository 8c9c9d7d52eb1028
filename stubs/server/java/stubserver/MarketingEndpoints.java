// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// MarketingEndpoints: each account's marketing preferences (SMS, EMAIL, CALL, MAIL opt-ins; seeded
// from stubs/server/seed/marketing.json, all off for other accounts). Serves GET and POST
// account/marketing/notification/{msisdn}, with Basic auth by the account's password or, during
// registration, by the passcode the number was validated with.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class MarketingEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/marketing.json");

    /** The app's MarketingPreferenceType names, in its order. */
    public static final List<String> TYPES = List.of("SMS", "EMAIL", "CALL", "MAIL");

    /** One preference as the app sends and reads it. */
    static final class Notification {
        String notificationType;
        Boolean optIn;

        Notification(String notificationType, Boolean optIn) {
            this.notificationType = notificationType;
            this.optIn = optIn;
        }
    }

    /** {marketingNotifications: [...]}, both ways. */
    static final class NotificationsBody {
        List<Notification> marketingNotifications;
    }

    private static final class Seed {
        Map<String, Map<String, Boolean>> preferences;
    }

    private final StubServer server;
    /** By normalised msisdn; each map holds every type of TYPES. */
    private final Map<String, Map<String, Boolean>> preferences = new ConcurrentHashMap<>();
    private volatile ApiError nextPostError;

    MarketingEndpoints(StubServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        }
        if (seed.preferences != null) {
            seed.preferences.forEach((msisdn, values) -> {
                Map<String, Boolean> all = allOff();
                values.forEach((type, optIn) -> {
                    if (!all.containsKey(type)) throw new IllegalArgumentException("unknown marketing type " + type);
                    all.put(type, optIn);
                });
                preferences.put(Account.normaliseMsisdn(msisdn), all);
            });
        }
    }

    void register(Router router) {
        router.add("GET", "account/marketing/notification/{msisdn}", this::get)
              .add("POST", "account/marketing/notification/{msisdn}", this::post);
    }

    /** A copy of a number's stored preferences (type → opted in), all four types. */
    public Map<String, Boolean> marketing(String msisdn) {
        Map<String, Boolean> stored = preferences.get(Account.normaliseMsisdn(msisdn));
        if (stored == null) return allOff();
        synchronized (stored) {
            return new LinkedHashMap<>(stored);
        }
    }

    /** The next POST answers this error (the API's error body) and changes nothing. */
    public void failNextPost(int httpStatus, String errorCode, String errorMessage) {
        nextPostError = new ApiError(httpStatus, errorCode, errorMessage);
    }

    private static Map<String, Boolean> allOff() {
        Map<String, Boolean> all = new LinkedHashMap<>();
        for (String type : TYPES) all.put(type, false);
        return all;
    }

    /** The path number's account, if the Basic credentials are its password or its validated registration passcode. */
    private Account authenticate(Request request) {
        String msisdn = request.param("msisdn");
        String[] credentials = StubServer.basicCredentials(request.header("Authorization"));
        Account account = server.account(msisdn);
        RegistrationEndpoints registration = server.endpoint(RegistrationEndpoints.class);
        if (account != null && credentials != null
                && account.msisdn.equals(Account.normaliseMsisdn(credentials[0]))
                && registration != null && registration.isValidatedPasscode(msisdn, credentials[1])) {
            return account;
        }
        return server.authenticate(request, msisdn);
    }

    // GET account/marketing/notification/{msisdn}
    private Reply get(Request request) {
        Account account = authenticate(request);
        NotificationsBody body = new NotificationsBody();
        body.marketingNotifications = new ArrayList<>();
        marketing(account.msisdn).forEach((type, optIn) -> body.marketingNotifications.add(new Notification(type, optIn)));
        return Reply.ok(body);
    }

    // POST account/marketing/notification/{msisdn}: the sent list replaces the stored one
    private Reply post(Request request) throws IOException {
        Account account = authenticate(request);
        NotificationsBody body = request.body(NotificationsBody.class);
        ApiError error = nextPostError;
        if (error != null) {
            nextPostError = null;
            throw error;
        }
        if (body == null || body.marketingNotifications == null) {
            throw new ApiError(400, "VALIDATION_ERROR", "marketingNotifications is required");
        }
        Map<String, Boolean> updated = allOff();
        for (Notification notification : body.marketingNotifications) {
            if (!updated.containsKey(notification.notificationType) || notification.optIn == null) {
                throw new ApiError(400, "VALIDATION_ERROR", "Bad notification " + notification.notificationType);
            }
            updated.put(notification.notificationType, notification.optIn);
        }
        preferences.put(account.msisdn, updated);
        return new Reply(200, null);
    }
}
