// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// MoveNumberEndpoints: each account's request to move (port) a number from another network to it
// (seeded from stubs/server/seed/movenumber.json, none for other accounts). POST autoport/{msisdn}
// stores a request and issues a verification code, as the real server sends it by SMS to the number
// being moved (tests read it with verificationCode()); POST autoport/verify/{msisdn} checks it;
// GET autoport/{msisdn} answers the request's status (all fields absent when there is none);
// DELETE autoport/{msisdn} cancels it while it can still be cancelled.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class MoveNumberEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/movenumber.json");

    /** An Irish mobile number in the app's stored form. */
    private static final Pattern IRISH_MOBILE = Pattern.compile("3538[35-9]\\d{7}");

    /**
     * One port request, as the app's MoveNumberRequest sends it (booleans as "true"/"false" text), plus the
     * code issued for it and whether it has been verified.
     */
    public static final class PortRequest {
        public String msisdn;
        public String multiLineAccount;
        public String postPayAccount;
        public String accountNumber;
        public Date activateTime;
        public String verificationCode;
        public boolean verified;

        /** Waiting for the code (PI01), verified and waiting for its time (PI07), or moved (PI14). */
        String status() {
            if (!verified) return "PI01";
            return activateTime.after(new Date()) ? "PI07" : "PI14";
        }

        String statusDescription() {
            return switch (status()) {
                case "PI01" -> "Awaiting verification code";
                case "PI07" -> "Verified, scheduled";
                default -> "Number moved";
            };
        }

        /** Until the number has moved. */
        boolean cancellable() {
            return !status().equals("PI14");
        }
    }

    /** The app's PortStatusResponse; null fields are left out, so no request gives {}. */
    private record StatusBody(String portStatus, String portStatusDesc, Boolean verified, Boolean cancellable) {}

    /** The app's VerifyRequest. */
    private record VerifyBody(String verificationCode) {}

    private static final class Seed {
        Map<String, PortRequest> requests;
    }

    private final StubServer server;
    /** By the normalised msisdn of the account the number moves to. */
    private final Map<String, PortRequest> requests = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    MoveNumberEndpoints(StubServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        }
        if (seed.requests != null) {
            seed.requests.forEach((msisdn, request) -> requests.put(Account.normaliseMsisdn(msisdn), request));
        }
    }

    void register(Router router) {
        router.add("GET", "autoport/{msisdn}", this::status)
              .add("POST", "autoport/{msisdn}", this::create)
              .add("DELETE", "autoport/{msisdn}", this::cancel)
              .add("POST", "autoport/verify/{msisdn}", this::verify);
    }

    /** The live port request of an account (number in any form), or null. */
    public PortRequest request(String msisdn) {
        return requests.get(Account.normaliseMsisdn(msisdn));
    }

    /** The code issued for an account's port request, as the SMS to the moving number carries it; null without one. */
    public String verificationCode(String msisdn) {
        PortRequest request = request(msisdn);
        return request == null ? null : request.verificationCode;
    }

    private PortRequest existing(Account account) {
        PortRequest request = requests.get(account.msisdn);
        if (request == null) throw new ApiError(404, "NO_PORT_REQUEST", "There is no request to move a number");
        return request;
    }

    // GET autoport/{msisdn}
    private Reply status(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        PortRequest port = requests.get(account.msisdn);
        if (port == null) return Reply.ok(new StatusBody(null, null, null, null));
        synchronized (port) {
            return Reply.ok(new StatusBody(port.status(), port.statusDescription(), port.verified, port.cancellable()));
        }
    }

    // POST autoport/{msisdn}
    private Reply create(Request request) throws IOException {
        Account account = server.authenticate(request, request.param("msisdn"));
        PortRequest port = request.body(PortRequest.class);
        // The app sends the number as typed after its own prefix change (e.g. "35383 1234567").
        if (port != null && port.msisdn != null) port.msisdn = Account.normaliseMsisdn(port.msisdn);
        if (port == null || port.msisdn == null || !IRISH_MOBILE.matcher(port.msisdn).matches()
                || port.msisdn.equals(account.msisdn)) {
            throw new ApiError(400, "INVALID_MSISDN", "The number to move is not a valid Irish mobile number");
        }
        if (port.activateTime == null || !port.activateTime.after(new Date())) {
            throw new ApiError(400, "INVALID_ACTIVATE_TIME", "The move date and time must be in the future");
        }
        if ("true".equals(port.postPayAccount) && (port.accountNumber == null || port.accountNumber.isBlank())) {
            throw new ApiError(400, "INVALID_ACCOUNT_NUMBER", "A bill pay account number is needed");
        }
        port.verificationCode = String.format("%06d", random.nextInt(1_000_000));
        port.verified = false;
        if (requests.putIfAbsent(account.msisdn, port) != null) {
            throw new ApiError(409, "PORT_REQUEST_EXISTS", "A request to move a number is already open");
        }
        return Reply.ok(null);
    }

    // POST autoport/verify/{msisdn}
    private Reply verify(Request request) throws IOException {
        Account account = server.authenticate(request, request.param("msisdn"));
        PortRequest port = existing(account);
        VerifyBody body = request.body(VerifyBody.class);
        synchronized (port) {
            if (body == null || !port.verificationCode.equals(body.verificationCode())) {
                throw new ApiError(400, "INVALID_VERIFICATION_CODE", "The verification code is not correct");
            }
            port.verified = true;
        }
        return Reply.ok(null);
    }

    // DELETE autoport/{msisdn}
    private Reply cancel(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        PortRequest port = existing(account);
        synchronized (port) {
            if (!port.cancellable()) {
                throw new ApiError(409, "NOT_CANCELLABLE", "The number has already been moved");
            }
            requests.remove(account.msisdn, port);
        }
        return Reply.ok(null);
    }
}
