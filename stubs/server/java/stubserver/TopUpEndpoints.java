// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// TopUpEndpoints: prepay top-ups. POST topup/{msisdn} credits a paid card order (PaymentEndpoints)
// to the number topped up; POST topup/{msisdn}/voucher and …/clubcard redeem a voucher or Clubcard
// boost code, each valid code once; every top-up credits the balance kept by BalanceEndpoints and
// is added to the history (GET topup/{msisdn}/history). Scheduled (recurring) top-ups: GET, POST
// trt/{msisdn} and DELETE trt/{msisdn}/{number} (the app names one by the number it tops up); a
// schedule needs the account's saved card and starts tomorrow at the earliest. Codes, history and
// schedules are seeded from stubs/server/seed/topups.json.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class TopUpEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/topups.json");

    /** One past top-up, as the app's topups/history/model/SalesEvent reads it (value in euros). */
    public record SalesEvent(long timeStamp, String additionalDetails, double value, String productIdentifier,
                             String msisdn, String customerId, String channel, boolean fromBalance,
                             String userIdentity, List<Object> extensions, boolean freeOfCharge, String salesType) {}

    /** One scheduled top-up, as the app's topups/scheduled/model/TRTResponse reads it (amount in cents). */
    public record ScheduledTopUp(String msisdn, String chargeAccountId, String paymentProfile, Long lastTopupDate,
                                 long nextTopupDate, double chargedAmount) {}

    /** Shape of the seed file; dates as "dd/MM/yyyy HH:mm:ss". */
    private static final class Seed {
        Map<String, Integer> vouchers;
        Map<String, Integer> clubcardBoosts;
        Map<String, SeedAccount> accounts;
    }

    private static final class SeedAccount {
        List<SeedEvent> history;
        List<SeedSchedule> scheduled;
    }

    private static final class SeedEvent {
        Date date;
        String reference;
        double value;
        String channel;
    }

    private static final class SeedSchedule {
        String number;
        int amountCents;
        Date lastTopupDate;
        Date nextTopupDate;
    }

    private record TopUpBody(String orderCode, Long topupAmount, String msisdnToTopup) {}

    private record VoucherBody(String msisdnToTopup, String voucherNumber, Double voucherAmount, String voucherType) {}

    private record TrtBody(String msisdnToTopup, Long startTopupDate, BigDecimal topupAmount) {}

    private final StubServer server;
    /** Unused codes → euros; a redeemed code is removed. */
    private final Map<String, Integer> vouchers = new ConcurrentHashMap<>();
    private final Map<String, Integer> clubcardBoosts = new ConcurrentHashMap<>();
    private final Map<String, List<SalesEvent>> history = new ConcurrentHashMap<>();
    private final Map<String, List<ScheduledTopUp>> scheduled = new ConcurrentHashMap<>();
    private final AtomicInteger nextReference = new AtomicInteger(700100);

    TopUpEndpoints(StubServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        }
        if (seed.vouchers != null) vouchers.putAll(seed.vouchers);
        if (seed.clubcardBoosts != null) clubcardBoosts.putAll(seed.clubcardBoosts);
        if (seed.accounts != null) {
            seed.accounts.forEach((raw, account) -> {
                String msisdn = Account.normaliseMsisdn(raw);
                for (SeedEvent e : account.history == null ? List.<SeedEvent>of() : account.history) {
                    historyOf(msisdn).add(event(msisdn, e.date.getTime(), e.reference, e.value, e.channel));
                }
                for (SeedSchedule s : account.scheduled == null ? List.<SeedSchedule>of() : account.scheduled) {
                    scheduledOf(msisdn).add(new ScheduledTopUp(Account.normaliseMsisdn(s.number), "TRT" + nextReference.getAndIncrement(),
                            "MONTHLY", s.lastTopupDate == null ? null : s.lastTopupDate.getTime(),
                            s.nextTopupDate.getTime(), s.amountCents));
                }
            });
        }
    }

    void register(Router router) {
        router.add("POST", "topup/{msisdn}", this::topUpByCard)
              .add("POST", "topup/{msisdn}/voucher", this::topUpByVoucher)
              .add("POST", "topup/{msisdn}/clubcard", this::topUpByClubcard)
              .add("GET", "topup/{msisdn}/history", this::history)
              .add("GET", "trt/{msisdn}", this::scheduledTopUps)
              .add("POST", "trt/{msisdn}", this::schedule)
              .add("DELETE", "trt/{msisdn}/{number}", this::cancelSchedule);
    }

    /** The top-up history of a number in any form, oldest first. */
    public List<SalesEvent> history(String msisdn) {
        return List.copyOf(historyOf(Account.normaliseMsisdn(msisdn)));
    }

    /** The scheduled top-ups an account has set up. */
    public List<ScheduledTopUp> scheduledTopUps(String msisdn) {
        return List.copyOf(scheduledOf(Account.normaliseMsisdn(msisdn)));
    }

    /** Whether a voucher or Clubcard boost code can still be redeemed. */
    public boolean isUnused(String code) {
        return vouchers.containsKey(code) || clubcardBoosts.containsKey(code);
    }

    /** Schedules a top-up for an account by the same rules as POST trt/{msisdn}; see schedule(Request). */
    public ScheduledTopUp schedule(String msisdn, String numberToTopUp, long startTopupDate, long amountCents) {
        Account account = server.account(msisdn);
        if (account == null) throw new IllegalArgumentException("no account " + msisdn);
        return addSchedule(account, numberToTopUp, startTopupDate, BigDecimal.valueOf(amountCents));
    }

    // POST topup/{msisdn} {orderCode, topupAmount (euros), msisdnToTopup}: credits a paid card order
    private Reply topUpByCard(Request request) throws IOException {
        Account account = permitted(request, "/topup");
        TopUpBody body = request.body(TopUpBody.class);
        if (body == null || body.orderCode() == null || body.topupAmount() == null) {
            throw new ApiError(400, "INVALID_REQUEST", "orderCode and topupAmount are required");
        }
        Account target = target(body.msisdnToTopup());
        if (target != account && !account.permissions.getOrDefault("/topup/other", false)) {
            throw new ApiError(403, "FORBIDDEN", "This account cannot top up other numbers");
        }
        PaymentEndpoints payments = server.endpoint(PaymentEndpoints.class);
        PaymentEndpoints.Order order = payments.order(body.orderCode());
        if (order != null && order.amountInCents != body.topupAmount() * 100) {
            throw new ApiError(400, "AMOUNT_MISMATCH", "The top-up amount differs from the order's");
        }
        // The order was paid for the number it names (the payment's shippingAddress).
        if (order != null && order.telephoneNumber != null && !order.telephoneNumber.equals(target.msisdn)) {
            throw new ApiError(400, "MSISDN_MISMATCH", "The order was paid for " + order.telephoneNumber);
        }
        payments.usePaidOrder(account, body.orderCode(), "TOPUP");
        credit(target, BigDecimal.valueOf(body.topupAmount()), "CARD", body.orderCode());
        return Reply.ok(null);
    }

    // POST topup/{msisdn}/voucher {msisdnToTopup, voucherNumber}
    private Reply topUpByVoucher(Request request) throws IOException {
        permitted(request, "/topup/voucher");
        VoucherBody body = request.body(VoucherBody.class);
        Account target = target(body == null ? null : body.msisdnToTopup());
        int euros = redeem(vouchers, body.voucherNumber(), "voucher");
        credit(target, BigDecimal.valueOf(euros), "VOUCHER", null);
        return Reply.ok(null);
    }

    // POST topup/{msisdn}/clubcard {msisdnToTopup, voucherNumber, voucherAmount, voucherType}
    private Reply topUpByClubcard(Request request) throws IOException {
        permitted(request, "/topup/clubcard");
        VoucherBody body = request.body(VoucherBody.class);
        Account target = target(body == null ? null : body.msisdnToTopup());
        // A bill-credit boost ("BILL_CREDIT") is for bill-pay accounts, a top-up boost for prepay ones.
        String expectedType = target.accountType == Account.AccountType.BILLPAY ? "BILL_CREDIT" : "PREPAID_TOPUP";
        if (!expectedType.equals(body.voucherType())) {
            throw new ApiError(400, "INVALID_VOUCHER_TYPE", "This boost cannot be used on " + target.msisdn);
        }
        int euros = redeem(clubcardBoosts, body.voucherNumber(), "Clubcard boost");
        if (target.accountType == Account.AccountType.BILLPAY) {
            server.endpoint(BalanceEndpoints.class).applyBillPayment(target.msisdn, BigDecimal.valueOf(euros));
            historyOf(target.msisdn).add(event(target.msisdn, System.currentTimeMillis(),
                    "TU-" + nextReference.getAndIncrement(), euros, "CLUBCARD"));
        } else {
            credit(target, BigDecimal.valueOf(euros), "CLUBCARD", null);
        }
        return Reply.ok(null);
    }

    // GET topup/{msisdn}/history → {salesEventList: […]}, newest first
    private Reply history(Request request) {
        Account account = permitted(request, "/topup/history");
        List<SalesEvent> events = new ArrayList<>(historyOf(account.msisdn));
        events.sort((a, b) -> Long.compare(b.timeStamp(), a.timeStamp()));
        return Reply.ok(Map.of("salesEventList", events));
    }

    // GET trt/{msisdn} → {"TRTResponses": […]}
    private Reply scheduledTopUps(Request request) {
        // Every account may ask (the balances home asks for all); one without "/trt" (bill-pay) has none.
        Account account = server.authenticate(request, request.param("msisdn"));
        return Reply.ok(Map.of("TRTResponses", scheduledTopUps(account.msisdn)));
    }

    // POST trt/{msisdn} {msisdnToTopup, startTopupDate (ms), topupAmount (cents)}
    private Reply schedule(Request request) throws IOException {
        Account account = permitted(request, "/trt");
        TrtBody body = request.body(TrtBody.class);
        if (body == null || body.startTopupDate() == null || body.topupAmount() == null) {
            throw new ApiError(400, "INVALID_REQUEST", "startTopupDate and topupAmount are required");
        }
        addSchedule(account, body.msisdnToTopup(), body.startTopupDate(), body.topupAmount());
        return Reply.ok(null);
    }

    // DELETE trt/{msisdn}/{number}: the schedule that tops up that number
    private Reply cancelSchedule(Request request) {
        Account account = permitted(request, "/trt");
        String number = Account.normaliseMsisdn(request.param("number"));
        List<ScheduledTopUp> list = scheduledOf(account.msisdn);
        synchronized (list) {
            if (!list.removeIf(s -> s.msisdn().equals(number))) {
                throw new ApiError(404, "TRT_NOT_FOUND", "No scheduled top-up for " + request.param("number"));
            }
        }
        return Reply.ok(null);
    }

    private ScheduledTopUp addSchedule(Account account, String numberToTopUp, long startTopupDate, BigDecimal amountCents) {
        Account target = target(numberToTopUp);
        PaymentEndpoints.Card card = server.endpoint(PaymentEndpoints.class).card(account.msisdn);
        if (card == null) throw new ApiError(400, "NO_CARD", "A scheduled top-up needs a saved card");
        long tomorrow = LocalDate.now(ZoneId.systemDefault()).plusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        if (startTopupDate < tomorrow) {
            throw new ApiError(400, "INVALID_START_DATE", "A scheduled top-up starts tomorrow at the earliest");
        }
        if (amountCents.signum() <= 0 || amountCents.remainder(BigDecimal.valueOf(500)).signum() != 0) {
            throw new ApiError(400, "INVALID_AMOUNT", "The amount must be a multiple of EUR 5");
        }
        List<ScheduledTopUp> list = scheduledOf(account.msisdn);
        synchronized (list) {
            if (list.stream().anyMatch(s -> s.msisdn().equals(target.msisdn))) {
                throw new ApiError(400, "TRT_EXISTS", "A top-up is already scheduled for " + target.msisdn);
            }
            ScheduledTopUp added = new ScheduledTopUp(target.msisdn, "TRT" + nextReference.getAndIncrement(),
                    "MONTHLY", null, startTopupDate, amountCents.doubleValue());
            list.add(added);
            return added;
        }
    }

    private Account permitted(Request request, String permission) {
        Account account = server.authenticate(request, request.param("msisdn"));
        if (!account.permissions.getOrDefault(permission, false)) {
            throw new ApiError(403, "FORBIDDEN", "Not available for this account");
        }
        return account;
    }

    /** The account of the number to top up; only the operator's own numbers can be topped up. */
    private Account target(String number) {
        Account target = number == null || number.isBlank() ? null : server.account(number);
        if (target == null) throw new ApiError(400, "INVALID_MSISDN", "The number " + number + " cannot be topped up");
        return target;
    }

    private static int redeem(Map<String, Integer> codes, String code, String kind) {
        if (code == null || code.isBlank()) throw new ApiError(400, "INVALID_VOUCHER", "The " + kind + " code is missing");
        Integer euros = codes.remove(code.replaceAll("\\s", "").toUpperCase());
        if (euros == null) throw new ApiError(400, "INVALID_VOUCHER", "The " + kind + " code is not valid or has been used");
        return euros;
    }

    private void credit(Account target, BigDecimal euros, String channel, String reference) {
        server.endpoint(BalanceEndpoints.class).creditMainBalance(target.msisdn, euros);
        historyOf(target.msisdn).add(event(target.msisdn, System.currentTimeMillis(),
                reference != null ? reference : "TU-" + nextReference.getAndIncrement(), euros.doubleValue(), channel));
    }

    private static SalesEvent event(String msisdn, long time, String reference, double euros, String channel) {
        return new SalesEvent(time, reference, euros, "TOPUP", msisdn, msisdn, channel, false, msisdn, List.of(), false, "TOPUP");
    }

    private List<SalesEvent> historyOf(String msisdn) {
        return history.computeIfAbsent(msisdn, m -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private List<ScheduledTopUp> scheduledOf(String msisdn) {
        return scheduled.computeIfAbsent(msisdn, m -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }
}
