// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// PasswordEndpoints: forgotten and changed passwords. POST user/resetPassword/ checks the account's
// security answer (mother's maiden name, seeded from stubs/server/seed/passwords.json) and issues a
// one-time code, as the real server sends it by SMS; the code then signs in like a password until it
// is used. POST user/changePassword/ checks the old password (or the code) and stores the new one on
// the account. Wrong old passwords answer "29"; the third in a row locks password changes ("27").
package stubserver;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class PasswordEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/passwords.json");

    /** Wrong old passwords in a row after which the account's password can no longer be changed. */
    public static final int MAX_WRONG_ATTEMPTS = 3;

    /** One account's password-recovery state. */
    public static final class State {
        public String securityAnswer;
        /** The code of the last reset request, until it is used; null when none is open. */
        public volatile String oneTimeCode;
        public int wrongAttempts;
        public boolean locked;
    }

    /** Bodies as the app sends them (forgottenpassword/model/ResetPasswordRequest, changepassword/model/ChangePasswordRequest). */
    private record ResetPasswordBody(String msisdn, String securityQuestionPassword) {}

    private record ChangePasswordBody(String msisdn, String oldPassword, String newPassword) {}

    private final StubServer server;
    private final Map<String, State> states = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    PasswordEndpoints(StubServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            Map<String, State> seed = StubServer.GSON.fromJson(reader, new TypeToken<Map<String, State>>() {}.getType());
            seed.forEach((msisdn, state) -> states.put(Account.normaliseMsisdn(msisdn), state));
        }
    }

    void register(Router router) {
        router.add("POST", "user/resetPassword/", this::resetPassword)
              .add("POST", "user/changePassword/", this::changePassword);
    }

    /** The password-recovery state of a number in any form, or null. */
    public State state(String msisdn) {
        return states.get(Account.normaliseMsisdn(msisdn));
    }

    /** The security answer (mother's maiden name) of a number, or null. */
    public String securityAnswer(String msisdn) {
        State state = state(msisdn);
        return state == null ? null : state.securityAnswer;
    }

    /** The one-time code the last reset request issued for a number and not yet used, or null. */
    public String oneTimeCode(String msisdn) {
        State state = state(msisdn);
        return state == null ? null : state.oneTimeCode;
    }

    /** Whether [secret] is the open one-time code of the number; the code signs in like a password. */
    boolean isOneTimeCode(String msisdn, String secret) {
        String code = oneTimeCode(msisdn);
        return code != null && code.equals(secret);
    }

    // POST user/resetPassword/ {msisdn, securityQuestionPassword}
    private Reply resetPassword(Request request) throws IOException {
        ResetPasswordBody body = request.body(ResetPasswordBody.class);
        State state = body == null || body.msisdn() == null ? null : state(body.msisdn());
        if (state == null || server.account(body.msisdn()) == null || body.securityQuestionPassword() == null
                || !state.securityAnswer.trim().equalsIgnoreCase(body.securityQuestionPassword().trim())) {
            throw new ApiError(400, "304", "The mobile number or the security answer is not correct");
        }
        // A new request replaces the code of an earlier one.
        state.oneTimeCode = String.format("%06d", random.nextInt(1_000_000));
        return Reply.ok(null);
    }

    // POST user/changePassword/ {msisdn, oldPassword, newPassword}, Basic msisdn:password (or the code)
    private Reply changePassword(Request request) throws IOException {
        ChangePasswordBody body = request.body(ChangePasswordBody.class);
        if (body == null || body.msisdn() == null) throw new ApiError(400, "400", "msisdn is missing");
        Account account = server.authenticate(request, body.msisdn());
        State state = states.computeIfAbsent(account.msisdn, msisdn -> new State());
        synchronized (account) {
            if (state.locked) throw new ApiError(403, "27", "The account is locked");
            boolean isCode = isOneTimeCode(account.msisdn, body.oldPassword());
            if (!isCode && !account.password.equals(body.oldPassword())) {
                if (++state.wrongAttempts >= MAX_WRONG_ATTEMPTS) {
                    state.locked = true;
                    throw new ApiError(403, "27", "The account is locked");
                }
                throw new ApiError(400, "29", "The old password is not correct");
            }
            if (body.newPassword() == null || body.newPassword().isEmpty()) {
                throw new ApiError(400, "400", "newPassword is missing");
            }
            account.password = body.newPassword();
            state.wrongAttempts = 0;
            state.oneTimeCode = null;
        }
        return Reply.ok(null);
    }
}
