// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// Account: one subscriber's in-memory state (number, password, name, prepay or bill-pay, and the
// permission flags the app reads), plus the number normalisation the app itself applies.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Account {

    public enum AccountType { PREPAY, BILLPAY }

    /** Permission keys as the app's Permissions class names them in JSON (@SerializedName), in its order. */
    public static final List<String> PERMISSION_KEYS = List.of(
            "/clubcard", "/captureCard", "/topup/credit", "/autoport", "/webtext", "/payment",
            "/account/puk", "/topup/other", "/account/usage", "/services", "/topup/history",
            "/account/billing", "/trt", "/account/details", "/topup", "/nationaldir",
            "/topup/clubcard", "/addon", "/topup/voucher", "/topup/me", "/roamingcap",
            "/account/address", "/salescontract");

    /** Only prepay accounts top up their own credit and keep recurring top-ups (trt). */
    private static final List<String> PREPAY_ONLY = List.of(
            "/topup", "/topup/me", "/topup/credit", "/topup/history", "/topup/voucher",
            "/topup/clubcard", "/trt");

    /** Only bill-pay accounts have bills and a sales contract. */
    private static final List<String> BILLPAY_ONLY = List.of("/account/billing", "/salescontract");

    /** Always stored normalised ("353…"). */
    public String msisdn;
    public String password;
    public String firstName;
    public String lastName;
    public AccountType accountType;
    /** Every key of PERMISSION_KEYS; in the seed file only overrides of the type's defaults. */
    public Map<String, Boolean> permissions;

    /** Normalises the number and fills in permissions; called once on each seeded account. */
    void complete() {
        Objects.requireNonNull(msisdn, "account without msisdn");
        Objects.requireNonNull(password, "account " + msisdn + " without password");
        Objects.requireNonNull(accountType, "account " + msisdn + " without accountType");
        msisdn = normaliseMsisdn(msisdn);
        Map<String, Boolean> all = new LinkedHashMap<>();
        for (String key : PERMISSION_KEYS) {
            List<String> ownTypeOnly = accountType == AccountType.PREPAY ? PREPAY_ONLY : BILLPAY_ONLY;
            boolean typeSpecific = PREPAY_ONLY.contains(key) || BILLPAY_ONLY.contains(key);
            all.put(key, !typeSpecific || ownTypeOnly.contains(key));
        }
        if (permissions != null) {
            permissions.forEach((key, value) -> {
                if (!all.containsKey(key)) throw new IllegalArgumentException("unknown permission " + key);
                all.put(key, value);
            });
        }
        permissions = all;
    }

    /**
     * As the app does (removeWhitespace, then normalizeIrishNumber): "087 123 4567", "0871234567",
     * "+353871234567", "+0871234567" and "871234567" all become "353871234567"; anything else is
     * left as it is.
     */
    public static String normaliseMsisdn(String raw) {
        String s = raw.replaceAll("\\s", "");
        if (s.startsWith("+353")) return "353" + s.substring(4);
        if (s.startsWith("+0")) return "353" + s.substring(2);
        if (s.startsWith("0")) return "353" + s.substring(1);
        if (s.startsWith("8")) return "353" + s;
        return s;
    }
}
