// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// BalanceEndpoints: each account's balances, extended details and add-ons, seeded from
// stubs/server/seed/balances.json. GET account/balance/{msisdn} (credit, bill amounts, bundles),
// GET account/extendeddetails/{msisdn} (name, rate plan, bill totals, address, PIN/PUK),
// GET addon/{msisdn} (the add-ons the account can buy, with which of them it has),
// POST addon/{msisdn}/{id} (buy: a prepay account pays from its credit and gets the bundle) and
// DELETE addon/{msisdn}/{id} (stop a recurring add-on renewing). Other endpoint classes change
// credit and bill amounts through creditMainBalance / applyBillPayment, and the customer details
// through customerDetails(msisdn).
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class BalanceEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/balances.json");

    /** Error code for a purchase the prepay credit does not cover. */
    public static final String INSUFFICIENT_CREDIT = "270";
    /** Error code for buying a recurring add-on the account already has (the app reloads its list). */
    public static final String ALREADY_ACTIVE = "271";

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /** One bundle on the account, as the app's balances/model/AddOn reads it (expiryDate in epoch ms). */
    public static final class Bundle {
        public String id;
        public String label;
        public double balance;
        public double allowance;
        public String unit;
        public Long expiryDate;
        public String type;
        public double cost;
        public boolean inBundle;
        public boolean recurring;
        public boolean visible = true;
        public boolean active = true;
        public boolean unlimited;
        /** Seed only: the expiry as days from now (negative: already expired); not sent. */
        transient Integer expiresInDays;
    }

    /** One add-on on sale, as the app's addons/model/AddOnApiResponse reads it (cost in cents). */
    public static final class AddOnOffer {
        public String id;
        public String name;
        public String balance;
        public int cost;
        public boolean active;
        public boolean timeRecurring;
        /** Seed only: the bundle a purchase puts on the account (its id is the offer's); not sent. */
        transient Bundle bundle;
    }

    /** GET account/extendeddetails/{msisdn}: the fields the app reads. */
    public static final class AccountDetails {
        public String msisdn;
        public String firstName;
        public String lastName;
        public String ratePlan;
        public double topupBalance;
        public double bonusBalance;
        public double lastBillTotalAmount;
        public double lastBillOpenAmount;
        public List<Object> services = new ArrayList<>();
        public List<Object> timeRecurringBundles = new ArrayList<>();
        public List<Object> oneOffBundles = new ArrayList<>();
    }

    /** The customer's address and e-mail; public so that other endpoint classes (personal details) change it. */
    public static final class CustomerDetails {
        public String streetName;
        public String streetNumber;
        public String addressLine2;
        public String postCode;
        public String city;
        public String county;
        public String country;
        public String email;
    }

    public static final class WebTextBalance {
        public double nationalRemaining;
        public double internationaRemaining;
    }

    public static final class PukDetails {
        public String puk;
        public String puk2;
        public String pin1;
        public String pin2;
    }

    /** One account's state; seeded, then changed by requests. Guarded by itself. */
    private static final class State {
        String customerID;
        String customerCode;
        String accountID;
        String billCycle;
        String accountStatus = "ACTIVE";
        BigDecimal openBillAmount = BigDecimal.ZERO;
        double lastBillAmount;
        String lastBillDate = "";
        BigDecimal mainBalance = BigDecimal.ZERO;
        BigDecimal bonusBalance = BigDecimal.ZERO;
        Bundle nationalWebText;
        Bundle internationalWebText;
        Bundle roamingCap;
        List<Bundle> addOns = new ArrayList<>();
        String ratePlan;
        CustomerDetails customerDetails = new CustomerDetails();
        PukDetails pukDetails = new PukDetails();
        List<AddOnOffer> offers = new ArrayList<>();
    }

    private record AccountBalance(String msisdn, String accountID, List<Object> accountFlags, Bundle nationalWebText,
                                  Bundle internationalWebText, Bundle roamingCap, List<Bundle> addOns,
                                  String accountStatus, List<Object> serviceStatus, double mainBalance,
                                  double bonusBalance) {}

    private record BalanceBody(String uuid, String customerID, String customerCode, BigDecimal openBillAmount,
                               double lastBillAmount, String lastBillDate, String billCycle,
                               List<AccountBalance> accountBalance) {}

    private record ExtendedDetailsBody(AccountDetails accountDetails, CustomerDetails customerDetails,
                                       WebTextBalance webTextBalance, PukDetails pukDetails) {}

    private final StubServer server;
    private final Map<String, State> states = new ConcurrentHashMap<>();

    BalanceEndpoints(StubServer server) throws IOException {
        this.server = server;
        Map<String, State> seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            // The seed-only (transient) fields are read here; StubServer.GSON leaves them out of replies.
            seed = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()
                    .fromJson(reader, new TypeToken<Map<String, State>>() {}.getType());
        }
        long now = System.currentTimeMillis();
        seed.forEach((raw, state) -> {
            for (Bundle b : bundles(state)) {
                if (b.expiresInDays != null) b.expiryDate = now + b.expiresInDays * DAY;
            }
            states.put(Account.normaliseMsisdn(raw), state);
        });
    }

    void register(Router router) {
        router.add("GET", "account/balance/{msisdn}", this::balance)
              .add("GET", "account/extendeddetails/{msisdn}", this::extendedDetails)
              .add("GET", "addon/{msisdn}", this::addOns)
              .add("POST", "addon/{msisdn}/{id}", this::buyAddOn)
              .add("DELETE", "addon/{msisdn}/{id}", this::cancelAddOn);
    }

    // ---- in-process access (other endpoint classes, tests) ----

    /** Adds to a prepay account's main balance (a top-up). */
    public void creditMainBalance(String msisdn, BigDecimal euros) {
        State state = state(msisdn);
        synchronized (state) {
            state.mainBalance = state.mainBalance.add(euros);
        }
    }

    /** Takes a payment off a bill-pay account's open bill amount. */
    public void applyBillPayment(String msisdn, BigDecimal euros) {
        State state = state(msisdn);
        synchronized (state) {
            state.openBillAmount = state.openBillAmount.subtract(euros).max(BigDecimal.ZERO);
        }
    }

    public BigDecimal mainBalance(String msisdn) {
        State state = state(msisdn);
        synchronized (state) {
            return state.mainBalance;
        }
    }

    public BigDecimal openBillAmount(String msisdn) {
        State state = state(msisdn);
        synchronized (state) {
            return state.openBillAmount;
        }
    }

    /** The live customer details of an account (address, e-mail); change its fields under synchronized(it). */
    public CustomerDetails customerDetails(String msisdn) {
        return state(msisdn).customerDetails;
    }

    /** Ids of the add-ons the account has on sale and currently holds (active). */
    public List<String> activeAddOns(String msisdn) {
        State state = state(msisdn);
        synchronized (state) {
            return state.offers.stream().filter(o -> o.active).map(o -> o.id).toList();
        }
    }

    /** The bundles GET account/balance lists for the account. */
    public List<Bundle> bundles(String msisdn) {
        State state = state(msisdn);
        synchronized (state) {
            return List.copyOf(state.addOns);
        }
    }

    // ---- endpoints ----

    // GET account/balance/{msisdn}
    private Reply balance(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        State s = state(account.msisdn);
        synchronized (s) {
            AccountBalance balance = new AccountBalance(account.msisdn, s.accountID, List.of(), s.nationalWebText,
                    s.internationalWebText, s.roamingCap, List.copyOf(s.addOns), s.accountStatus, List.of(),
                    s.mainBalance.doubleValue(), s.bonusBalance.doubleValue());
            return Reply.ok(new BalanceBody(java.util.UUID.randomUUID().toString(), s.customerID, s.customerCode,
                    s.openBillAmount, s.lastBillAmount, s.lastBillDate, s.billCycle, List.of(balance)));
        }
    }

    // GET account/extendeddetails/{msisdn}
    private Reply extendedDetails(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        State s = state(account.msisdn);
        synchronized (s) {
            AccountDetails details = new AccountDetails();
            details.msisdn = account.msisdn;
            details.firstName = account.firstName;
            details.lastName = account.lastName;
            details.ratePlan = s.ratePlan;
            details.topupBalance = s.mainBalance.doubleValue();
            details.bonusBalance = s.bonusBalance.doubleValue();
            details.lastBillTotalAmount = s.lastBillAmount;
            details.lastBillOpenAmount = s.openBillAmount.doubleValue();
            for (AddOnOffer offer : s.offers) {
                if (offer.active) (offer.timeRecurring ? details.timeRecurringBundles : details.oneOffBundles).add(offer.id);
            }
            WebTextBalance webText = new WebTextBalance();
            webText.nationalRemaining = s.nationalWebText == null ? 0 : s.nationalWebText.balance;
            webText.internationaRemaining = s.internationalWebText == null ? 0 : s.internationalWebText.balance;
            return Reply.ok(new ExtendedDetailsBody(details, s.customerDetails, webText, s.pukDetails));
        }
    }

    // GET addon/{msisdn} → {addons: […]}
    private Reply addOns(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        State s = state(account.msisdn);
        synchronized (s) {
            return Reply.ok(Map.of("addons", List.copyOf(s.offers)));
        }
    }

    // POST addon/{msisdn}/{id}: buys the add-on; prepay pays from the main balance, bill-pay on the next bill
    private Reply buyAddOn(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        State s = state(account.msisdn);
        synchronized (s) {
            AddOnOffer offer = offer(s, request.param("id"));
            if (offer.active && offer.timeRecurring) {
                throw new ApiError(400, ALREADY_ACTIVE, offer.name + " is already active on your account");
            }
            BigDecimal cost = BigDecimal.valueOf(offer.cost, 2);
            if (account.accountType == Account.AccountType.PREPAY) {
                if (s.mainBalance.compareTo(cost) < 0) {
                    throw new ApiError(400, INSUFFICIENT_CREDIT,
                            "You do not have enough credit to buy " + offer.name + ". Please top up and try again.");
                }
                s.mainBalance = s.mainBalance.subtract(cost);
            }
            offer.active = true;
            if (offer.bundle != null) {
                s.addOns.removeIf(b -> b.id.equals(offer.id));
                Bundle b = copy(offer.bundle);
                b.id = offer.id;
                b.balance = b.allowance;
                b.recurring = offer.timeRecurring;
                b.active = true;
                b.cost = offer.cost / 100.0;
                b.expiryDate = System.currentTimeMillis() + (offer.timeRecurring ? 30 : 7) * DAY;
                s.addOns.add(b);
            }
        }
        return Reply.ok(null);
    }

    // DELETE addon/{msisdn}/{id}: a recurring add-on stops renewing; its bundle runs until it expires
    private Reply cancelAddOn(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        State s = state(account.msisdn);
        synchronized (s) {
            AddOnOffer offer = offer(s, request.param("id"));
            if (!offer.active || !offer.timeRecurring) {
                throw new ApiError(400, "272", offer.name + " is not a recurring add-on on your account");
            }
            offer.active = false;
            for (Bundle b : s.addOns) {
                if (b.id.equals(offer.id)) b.recurring = false;
            }
        }
        return Reply.ok(null);
    }

    // ---- helpers ----

    private State state(String msisdn) {
        State state = states.get(Account.normaliseMsisdn(msisdn));
        if (state == null) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No balances for " + msisdn);
        return state;
    }

    private static AddOnOffer offer(State s, String id) {
        for (AddOnOffer offer : s.offers) {
            if (offer.id.equals(id)) return offer;
        }
        throw new ApiError(404, "ADDON_NOT_FOUND", "No add-on " + id + " for this account");
    }

    private static List<Bundle> bundles(State s) {
        List<Bundle> all = new ArrayList<>(s.addOns);
        for (Bundle b : new Bundle[] {s.nationalWebText, s.internationalWebText, s.roamingCap}) {
            if (b != null) all.add(b);
        }
        for (AddOnOffer offer : s.offers) {
            if (offer.bundle != null) all.add(offer.bundle);
        }
        return all;
    }

    private static Bundle copy(Bundle b) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJson(b), Bundle.class);
    }
}
