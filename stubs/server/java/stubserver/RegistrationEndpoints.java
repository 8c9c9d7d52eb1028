// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// RegistrationEndpoints: self-care registration. Keeps each number's registration status (seeded
// from stubs/server/seed/registration.json; a number with an account is SELFCARE_REGISTERED), the
// passcode the last SMS would have carried, and the registration the app submitted. A completed
// registration opens an account whose password is the validated passcode (or, without one, a
// password the SMS would carry). Serves GET user/registration/{msisdn}, POST
// user/generatePasscode/{msisdn}, POST user/validatePasscode/, POST user/fullRegistration/ and POST
// user/selfCareRegistration/.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class RegistrationEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/registration.json");

    public static final String CUSTOMER_REGISTERED = "CUSTOMER_REGISTERED";
    public static final String NOT_REGISTERED = "NOT_REGISTERED";
    public static final String NOT_REGISTERED_MBB = "NOT_REGISTERED_MBB";
    public static final String REGISTRATION_REQUEST_NOT_VALIDATED = "REGISTRATION_REQUEST_NOT_VALIDATED";
    public static final String SELFCARE_REGISTERED = "SELFCARE_REGISTERED";

    /** The error code the app shows against the clubcard field. */
    public static final String INVALID_CLUBCARD = "106";

    private static final DateTimeFormatter DATE_OF_BIRTH =
            DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);

    /** One number's registration state; public fields for tests. */
    public static final class Registration {
        /** Stored normalised ("353…"). */
        public String msisdn;
        public String status;
        /** The status a validated passcode moves REGISTRATION_REQUEST_NOT_VALIDATED to. */
        public String statusAfterValidation = NOT_REGISTERED;
        /** Known customer details (a CUSTOMER_REGISTERED number's name) and the SIM's PIN (mobile broadband). */
        public String firstName;
        public String lastName;
        public String simPin;
        public Account.AccountType accountType = Account.AccountType.PREPAY;
        /** What the last SMS carried; null before any. */
        public String passcode;
        /** The passcode the number was validated with; null before. */
        public String validatedPasscode;
        /** The submitted registration, once accepted. */
        public RegistrationBody registration;
        /** The new account's password (the validated passcode, else one sent by SMS). */
        public String password;
    }

    /** The app's RegistrationRequest. */
    public static final class RegistrationBody {
        public String msisdn, firstName, lastName, streetName, streetNumber, addressLineOne, addressLineTwo,
                postCode, city, county, country, simPin1, email, securityQuestionPassword, dateOfBirth, clubcard;
    }

    record RegistrationStatusBody(String msisdn, String status) {}

    static final class ValidatePasscodeBody {
        String msisdn;
        String passcode;
    }

    record ValidatePasscodeResult(boolean success) {}

    private static final class Seed {
        List<Registration> registrations;
        List<String> clubcards;
    }

    private final StubServer server;
    private final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    /** Clubcard numbers the server knows (issued cards); others are refused with 106. */
    private final Set<String> clubcards = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    RegistrationEndpoints(StubServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        }
        if (seed.registrations != null) {
            for (Registration registration : seed.registrations) {
                registration.msisdn = Account.normaliseMsisdn(registration.msisdn);
                registrations.put(registration.msisdn, registration);
            }
        }
        if (seed.clubcards != null) clubcards.addAll(seed.clubcards);
    }

    void register(Router router) {
        router.add("GET", "user/registration/{msisdn}", this::registrationStatus)
              .add("POST", "user/generatePasscode/{msisdn}", this::generatePasscode)
              .add("POST", "user/validatePasscode", this::validatePasscode)
              .add("POST", "user/fullRegistration", request -> register(request, true))
              .add("POST", "user/selfCareRegistration", request -> register(request, false));
    }

    /** The live registration state of a number in any form, or null when the server does not know it. */
    public Registration registration(String msisdn) {
        return registrations.get(Account.normaliseMsisdn(msisdn));
    }

    /** The passcode the last SMS to that number carried, or null. */
    public String passcode(String msisdn) {
        Registration registration = registration(msisdn);
        if (registration == null) return null;
        synchronized (registration) {
            return registration.passcode;
        }
    }

    /** True if [password] is the passcode [msisdn] was validated with (the credential used during registration). */
    boolean isValidatedPasscode(String msisdn, String password) {
        Registration registration = registration(msisdn);
        if (registration == null) return false;
        synchronized (registration) {
            return registration.validatedPasscode != null && registration.validatedPasscode.equals(password);
        }
    }

    private String statusOf(String msisdn) {
        if (server.account(msisdn) != null) return SELFCARE_REGISTERED;
        Registration registration = known(msisdn);
        synchronized (registration) {
            return registration.status;
        }
    }

    private Registration known(String msisdn) {
        Registration registration = msisdn == null ? null : registration(msisdn);
        if (registration == null) {
            throw new ApiError(404, "NOT_FOUND", "No such mobile number " + msisdn);
        }
        return registration;
    }

    // GET user/registration/{msisdn}
    private Reply registrationStatus(Request request) {
        String msisdn = request.param("msisdn");
        return Reply.ok(new RegistrationStatusBody(Account.normaliseMsisdn(msisdn), statusOf(msisdn)));
    }

    // POST user/generatePasscode/{msisdn}: "sends" a new 6-digit passcode by SMS
    private Reply generatePasscode(Request request) {
        String msisdn = request.param("msisdn");
        if (server.account(msisdn) != null) {
            throw new ApiError(400, "ALREADY_REGISTERED", "Number already registered");
        }
        Registration registration = known(msisdn);
        synchronized (registration) {
            registration.passcode = String.format("%06d", random.nextInt(1_000_000));
        }
        return new Reply(200, null);
    }

    // POST user/validatePasscode/ {msisdn, passcode} -> {success}
    private Reply validatePasscode(Request request) throws IOException {
        ValidatePasscodeBody body = request.body(ValidatePasscodeBody.class);
        if (body == null) throw new ApiError(400, "VALIDATION_ERROR", "Missing body");
        Registration registration = known(body.msisdn);
        synchronized (registration) {
            boolean success = registration.passcode != null && registration.passcode.equals(body.passcode);
            if (success) {
                registration.validatedPasscode = registration.passcode;
                if (REGISTRATION_REQUEST_NOT_VALIDATED.equals(registration.status)) {
                    registration.status = registration.statusAfterValidation;
                }
            }
            return Reply.ok(new ValidatePasscodeResult(success));
        }
    }

    // POST user/fullRegistration/ and user/selfCareRegistration/ with the app's RegistrationRequest
    private Reply register(Request request, boolean full) throws IOException {
        RegistrationBody body = request.body(RegistrationBody.class);
        if (body == null) throw new ApiError(400, "VALIDATION_ERROR", "Missing body");
        if (server.account(body.msisdn) != null) {
            throw new ApiError(400, "ALREADY_REGISTERED", "Number already registered");
        }
        Registration registration = known(body.msisdn);
        synchronized (registration) {
            String status = registration.status;
            boolean allowed = full ? NOT_REGISTERED.equals(status) || NOT_REGISTERED_MBB.equals(status)
                    : CUSTOMER_REGISTERED.equals(status);
            if (!allowed) {
                throw new ApiError(400, "WRONG_REGISTRATION_TYPE", "Number in state " + status);
            }
            required("securityQuestionPassword", body.securityQuestionPassword);
            if (full) {
                required("firstName", body.firstName);
                required("lastName", body.lastName);
                required("email", body.email);
                required("streetName", body.streetName);
                required("city", body.city);
                required("county", body.county);
                if (!"IRL".equals(body.country)) throw new ApiError(400, "VALIDATION_ERROR", "country must be IRL");
                checkAdult(body.dateOfBirth);
                if (NOT_REGISTERED_MBB.equals(status)
                        && (body.simPin1 == null || !body.simPin1.equals(registration.simPin))) {
                    throw new ApiError(400, "VALIDATION_ERROR", "Wrong SIM PIN");
                }
            }
            if (body.clubcard != null && !clubcards.contains(body.clubcard)) {
                throw new ApiError(400, INVALID_CLUBCARD, "Invalid clubcard");
            }

            Account account = new Account();
            account.msisdn = registration.msisdn;
            account.password = registration.validatedPasscode != null ? registration.validatedPasscode
                    : String.format("%08d", random.nextInt(100_000_000));
            account.firstName = full ? body.firstName : registration.firstName;
            account.lastName = full ? body.lastName : registration.lastName;
            account.accountType = registration.accountType;
            server.addAccount(account);
            registration.password = account.password;
            registration.registration = body;
            registration.status = SELFCARE_REGISTERED;
        }
        return new Reply(200, null);
    }

    private static void required(String name, String value) {
        if (value == null || value.isBlank()) throw new ApiError(400, "VALIDATION_ERROR", name + " is required");
    }

    private static void checkAdult(String dateOfBirth) {
        required("dateOfBirth", dateOfBirth);
        LocalDate born;
        try {
            born = LocalDate.parse(dateOfBirth, DATE_OF_BIRTH);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "VALIDATION_ERROR", "dateOfBirth must be dd/MM/yyyy");
        }
        if (born.plusYears(18).isAfter(LocalDate.now())) {
            throw new ApiError(400, "VALIDATION_ERROR", "Must be 18 or older");
        }
    }
}
