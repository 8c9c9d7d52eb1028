// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// PersonalDetailsEndpoints: POST account/details/{msisdn} checks the account's security answer
// (mother's maiden name, kept by PasswordEndpoints) and stores the new address and e-mail in the
// customer details that GET account/extendeddetails returns (kept by BalanceEndpoints); a wrong
// answer is error "303", a missing answer, street name or county error "304". GET
// salescontract/{msisdn} answers the account's sales contract as a small generated PDF (accounts
// with the /salescontract permission only).
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import stubserver.Router.ApiError;
import stubserver.Router.Raw;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class PersonalDetailsEndpoints {

    /** The security answer does not match the one on the account. */
    public static final String WRONG_SECURITY_ANSWER = "303";
    /** A required field (security answer, street name, county) is missing. */
    public static final String VALIDATION_ERROR = "304";

    /** POST body, as the app's SavePersonalDetailsRequest writes it. */
    private record SaveBody(String securityQuestionPassword, String streetName, String streetNumber,
                            String addressLine2, String city, String county, String email) {}

    private final StubServer server;

    PersonalDetailsEndpoints(StubServer server) {
        this.server = server;
    }

    void register(Router router) {
        router.add("POST", "account/details/{msisdn}", this::save)
              .add("GET", "salescontract/{msisdn}", this::salesContract);
    }

    // POST account/details/{msisdn}
    private Reply save(Request request) throws IOException {
        Account account = server.authenticate(request, request.param("msisdn"));
        SaveBody body = request.body(SaveBody.class);
        if (body == null || blank(body.securityQuestionPassword()) || blank(body.streetName()) || blank(body.county())) {
            throw new ApiError(400, VALIDATION_ERROR, "The security answer, street name and county are required");
        }
        String answer = server.endpoint(PasswordEndpoints.class).securityAnswer(account.msisdn);
        if (answer == null || !answer.trim().equalsIgnoreCase(body.securityQuestionPassword().trim())) {
            throw new ApiError(400, WRONG_SECURITY_ANSWER, "The security answer is not correct");
        }
        BalanceEndpoints.CustomerDetails details = server.endpoint(BalanceEndpoints.class).customerDetails(account.msisdn);
        synchronized (details) {
            details.streetName = body.streetName();
            details.streetNumber = body.streetNumber();
            details.addressLine2 = body.addressLine2();
            details.city = body.city();
            details.county = body.county();
            details.email = body.email();
        }
        return new Reply(200, null);
    }

    // GET salescontract/{msisdn} (Accept: application/pdf)
    private Reply salesContract(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        if (!account.permissions.getOrDefault("/salescontract", false)) {
            throw new ApiError(403, "FORBIDDEN", "This account has no sales contract");
        }
        String name;
        synchronized (account) {
            name = account.firstName + " " + account.lastName;
        }
        byte[] pdf = BillingEndpoints.pdf(List.of(
                "Sales contract",
                "Customer: " + name,
                "Mobile number: " + account.msisdn,
                "Issued: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        return new Reply(200, new Raw("application/pdf", pdf,
                Map.of("Content-Disposition", "attachment; filename=\"contract_" + account.msisdn + ".pdf\"")));
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
