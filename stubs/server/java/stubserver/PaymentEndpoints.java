// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// PaymentEndpoints: card payments through a hosted card page (a billing stand-in for Worldpay).
// POST capture/initiate/{msisdn} opens an order and answers its page URL (Base64, as the app
// decodes it); GET hpp/{orderCode} is that page, a plain HTML form; its submit redirects to the
// order's successURL or failureURL, its cancel link to the cancelURL. The page takes no real cards:
// it answers unpaid (failure) unless a test has called acceptNextPayment() in-process first. A paid
// add-card order (TOKENIZE journeys) saves the card on the account, as GET payment/{msisdn} shows
// it and DELETE payment/{msisdn}/{cardReference} removes it (seeded from stubs/server/seed/payment.json).
// A paid order is used once: by POST topup/{msisdn} (TopUpEndpoints) or POST capture/applypayment/{msisdn}.
package stubserver;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import stubserver.Router.ApiError;
import stubserver.Router.Raw;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class PaymentEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/payment.json");

    /** Journey codes the app sends (billing/model/PaymentJourney, InitialHostedIntegrationRequest). */
    static final String PAY_NEW_CARD = "PAY_3DS";
    static final String PAY_SAVED_CARD = "TOKEN_PAY_3DS";
    static final List<String> ADD_CARD = List.of("TOKENIZE_3DS_PAYG", "TOKENIZE_3DS_PAYM");

    /** A saved card as GET payment/{msisdn} answers it; reference() is what the app sends back. */
    public record Card(String cardType, String lastFourDigits) {
        public String reference() {
            return cardType + "-" + lastFourDigits;
        }
    }

    public enum Status { OPEN, PAID, REFUSED, CANCELLED }

    /** One hosted-page order. */
    public static final class Order {
        public final String orderCode;
        public final String msisdn;
        public final long amountInCents;
        public final String journey;
        public final String description;
        /** What the order pays for, from its merchant channel: "TOPUP", "BILL" or, adding a card, "CARD". */
        public final String purpose;
        /** The number paid for (the request's shippingAddress), or null. */
        public final String telephoneNumber;
        public volatile Status status = Status.OPEN;
        /** Set once a top-up or bill payment has used the paid order. */
        public volatile boolean used;

        Order(String orderCode, String msisdn, long amountInCents, String journey, String description, String purpose,
              String telephoneNumber) {
            this.orderCode = orderCode;
            this.msisdn = msisdn;
            this.amountInCents = amountInCents;
            this.journey = journey;
            this.description = description;
            this.purpose = purpose;
            this.telephoneNumber = telephoneNumber;
        }

        boolean addsCard() {
            return ADD_CARD.contains(journey);
        }
    }

    /** Body of POST capture/initiate (billing/model/api/InitialHostedIntegrationRequest). */
    private record InitiateBody(Long amount, String description, String journey, String sourceChannel,
                                String merchantChannel, ShippingAddress shippingAddress, String cardReference,
                                String currencyCode, String installationId) {}

    private record ShippingAddress(String telephoneNumber) {}

    private record InitiateReply(String orderCode, boolean success, String url) {}

    private record ApplyPaymentBody(String orderCode, Long amount) {}

    private record ApplyPaymentReply(boolean success) {}

    private final StubServer server;
    private final Map<String, Card> cards = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(40001);
    private final AtomicBoolean acceptNext = new AtomicBoolean();

    PaymentEndpoints(StubServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            Map<String, Card> seed = StubServer.GSON.fromJson(reader, new TypeToken<Map<String, Card>>() {}.getType());
            seed.forEach((msisdn, card) -> cards.put(Account.normaliseMsisdn(msisdn), card));
        }
    }

    void register(Router router) {
        router.add("POST", "capture/initiate/{msisdn}", this::initiate)
              .add("GET", "hpp/{orderCode}", this::page)
              .add("POST", "hpp/{orderCode}", this::submit)
              .add("GET", "hpp/{orderCode}/cancel", this::cancel)
              .add("POST", "capture/applypayment/{msisdn}", this::applyPayment)
              .add("GET", "payment/{msisdn}", this::savedCard)
              .add("DELETE", "payment/{msisdn}/{cardReference}", this::deleteCard);
    }

    /** Lets the hosted page accept the next card submitted to it (once); otherwise it refuses. */
    public void acceptNextPayment() {
        acceptNext.set(true);
    }

    /** The saved card of a number in any form, or null. */
    public Card card(String msisdn) {
        return cards.get(Account.normaliseMsisdn(msisdn));
    }

    public void setCard(String msisdn, Card card) {
        if (card == null) cards.remove(Account.normaliseMsisdn(msisdn));
        else cards.put(Account.normaliseMsisdn(msisdn), card);
    }

    public Order order(String orderCode) {
        return orders.get(orderCode);
    }

    /** The orders of a number, oldest first. */
    public List<Order> orders(String msisdn) {
        String normalised = Account.normaliseMsisdn(msisdn);
        return orders.values().stream().filter(o -> o.msisdn.equals(normalised))
                .sorted((a, b) -> a.orderCode.compareTo(b.orderCode)).toList();
    }

    /**
     * Marks the account's paid order for [purpose] ("TOPUP", "BILL") as used and returns it; throws
     * the API error the caller answers when the order is unknown, not the account's or for another
     * purpose, not paid, or already used.
     */
    Order usePaidOrder(Account account, String orderCode, String purpose) {
        Order order = orderCode == null ? null : orders.get(orderCode);
        if (order == null || !order.msisdn.equals(account.msisdn) || !order.purpose.equals(purpose)) {
            throw new ApiError(404, "ORDER_NOT_FOUND", "No payment order " + orderCode);
        }
        synchronized (order) {
            if (order.status != Status.PAID) throw new ApiError(400, "ORDER_NOT_PAID", "Order " + orderCode + " is not paid");
            if (order.used) throw new ApiError(400, "ORDER_ALREADY_USED", "Order " + orderCode + " has already been used");
            order.used = true;
        }
        return order;
    }

    // POST capture/initiate/{msisdn} {amount, description, journey, …} → {orderCode, success, url (Base64)}
    private Reply initiate(Request request) throws IOException {
        Account account = server.authenticate(request, request.param("msisdn"));
        InitiateBody body = request.body(InitiateBody.class);
        String permission = body != null && ADD_CARD.contains(body.journey()) ? "/captureCard" : "/payment";
        if (!account.permissions.getOrDefault(permission, false)) {
            throw new ApiError(403, "FORBIDDEN", "Card payments are not enabled for this account");
        }
        if (body == null || body.amount() == null || body.amount() <= 0) {
            throw new ApiError(400, "INVALID_AMOUNT", "The amount must be above zero");
        }
        if (!"EUR".equals(body.currencyCode())) throw new ApiError(400, "INVALID_CURRENCY", "Only EUR is accepted");
        String journey = body.journey();
        if (!PAY_NEW_CARD.equals(journey) && !PAY_SAVED_CARD.equals(journey) && !ADD_CARD.contains(journey)) {
            throw new ApiError(400, "INVALID_JOURNEY", "Unknown journey " + journey);
        }
        if (PAY_SAVED_CARD.equals(journey)) {
            Card card = cards.get(account.msisdn);
            if (card == null || !card.reference().equals(body.cardReference())) {
                throw new ApiError(400, "CARD_NOT_FOUND", "No saved card " + body.cardReference());
            }
        }
        String orderCode = "ORD" + nextOrder.getAndIncrement();
        String merchant = String.valueOf(body.merchantChannel());
        String purpose = ADD_CARD.contains(journey) ? "CARD" : merchant.contains("TOPUP") ? "TOPUP"
                : merchant.contains("BILL") ? "BILL" : null;
        if (purpose == null) throw new ApiError(400, "INVALID_MERCHANT_CHANNEL", "Unknown merchant channel " + merchant);
        String telephone = body.shippingAddress() == null ? null : body.shippingAddress().telephoneNumber();
        orders.put(orderCode, new Order(orderCode, account.msisdn, body.amount(), journey, body.description(), purpose, telephone));
        // The app appends "&successURL=…&failureURL=…" to the page URL, so it carries a query already.
        String url = server.baseUrl() + "hpp/" + orderCode + "?lang=en";
        return Reply.ok(new InitiateReply(orderCode, true,
                Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8))));
    }

    // GET hpp/{orderCode}?…&successURL=…&failureURL=…&cancelURL=…: the card form
    private Reply page(Request request) throws IOException {
        Order order = orders.get(request.param("orderCode"));
        Map<String, String> query = request.form();
        if (order == null) return html(404, "<p>Unknown order.</p>");
        if (order.status != Status.OPEN) return redirect(query.get("errorURL"), order);
        StringBuilder form = new StringBuilder()
                .append("<h1>").append(escape(order.description)).append("</h1>")
                .append("<p>Amount: EUR ").append(String.format("%d.%02d", order.amountInCents / 100, order.amountInCents % 100)).append("</p>")
                .append("<form method=\"post\" action=\"/hpp/").append(order.orderCode).append("\">");
        for (String name : List.of("successURL", "failureURL", "cancelURL", "errorURL")) {
            form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                .append(escape(query.getOrDefault(name, ""))).append("\">");
        }
        Card saved = cards.get(order.msisdn);
        if (PAY_SAVED_CARD.equals(order.journey) && saved != null) {
            form.append("<p>Card: ").append(escape(saved.cardType())).append(" ending ").append(saved.lastFourDigits()).append("</p>");
        } else {
            form.append("<label>Card number <input name=\"cardNumber\"></label>")
                .append("<label>Expiry <input name=\"expiry\" placeholder=\"MM/YY\"></label>");
        }
        form.append("<label>CVC <input name=\"cvc\"></label>")
            .append("<button type=\"submit\">Pay</button></form>")
            .append("<a href=\"/hpp/").append(order.orderCode).append("/cancel?cancelURL=")
            .append(URLEncoder.encode(query.getOrDefault("cancelURL", ""), StandardCharsets.UTF_8)).append("\">Cancel</a>");
        return html(200, form.toString());
    }

    // POST hpp/{orderCode} (the form): accepted only after acceptNextPayment(); else refused
    private Reply submit(Request request) throws IOException {
        Order order = orders.get(request.param("orderCode"));
        Map<String, String> form = request.form();
        if (order == null) return html(404, "<p>Unknown order.</p>");
        synchronized (order) {
            if (order.status != Status.OPEN) return redirect(form.get("errorURL"), order);
            // Unlike a real Worldpay page, the card details entered play no part in the outcome.
            // Only a prior acceptNextPayment() decides it, and that flag is cleared by the first
            // submit that reads it.
            if (!acceptNext.getAndSet(false)) {
                order.status = Status.REFUSED;
                return redirect(form.get("failureURL"), order);
            }
            order.status = Status.PAID;
        }
        if (order.addsCard()) {
            // Unlike a real card page, the number is never validated. Any input is saved: fewer
            // than four digits are padded with zeros, and every number not starting with 4 becomes
            // ECMC-SSL.
            String number = form.getOrDefault("cardNumber", "").replaceAll("\\D", "");
            if (number.length() < 4) number = "0000" + number;
            cards.put(order.msisdn, new Card(number.startsWith("4") ? "VISA-SSL" : "ECMC-SSL",
                    number.substring(number.length() - 4)));
        }
        return redirect(form.get("successURL"), order);
    }

    // GET hpp/{orderCode}/cancel?cancelURL=…
    private Reply cancel(Request request) throws IOException {
        Order order = orders.get(request.param("orderCode"));
        Map<String, String> query = request.form();
        if (order == null) return html(404, "<p>Unknown order.</p>");
        synchronized (order) {
            if (order.status != Status.OPEN) return redirect(query.get("errorURL"), order);
            order.status = Status.CANCELLED;
        }
        return redirect(query.get("cancelURL"), order);
    }

    // POST capture/applypayment/{msisdn} {orderCode, amount (cents)} → {success}
    private Reply applyPayment(Request request) throws IOException {
        Account account = server.authenticate(request, request.param("msisdn"));
        ApplyPaymentBody body = request.body(ApplyPaymentBody.class);
        if (body == null || body.orderCode() == null || body.amount() == null) {
            throw new ApiError(400, "INVALID_REQUEST", "orderCode and amount are required");
        }
        Order order = orders.get(body.orderCode());
        if (order != null && order.msisdn.equals(account.msisdn) && order.amountInCents != body.amount()) {
            throw new ApiError(400, "AMOUNT_MISMATCH", "The amount differs from the order's");
        }
        try {
            usePaidOrder(account, body.orderCode(), "BILL");
        } catch (ApiError e) {
            if (e.status == 404) throw e;
            // A refused or already applied order is answered, as the real server does, with success false.
            return Reply.ok(new ApplyPaymentReply(false));
        }
        server.endpoint(BalanceEndpoints.class).applyBillPayment(account.msisdn, BigDecimal.valueOf(body.amount(), 2));
        return Reply.ok(new ApplyPaymentReply(true));
    }

    // GET payment/{msisdn} → {cardType, lastFourDigits}, or {} with no saved card
    private Reply savedCard(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        Card card = cards.get(account.msisdn);
        return Reply.ok(card == null ? Map.of() : card);
    }

    // DELETE payment/{msisdn}/{cardReference} ("VISA-SSL-1111")
    private Reply deleteCard(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        Card card = cards.get(account.msisdn);
        if (card == null || !card.reference().equals(request.param("cardReference"))) {
            throw new ApiError(404, "CARD_NOT_FOUND", "No saved card " + request.param("cardReference"));
        }
        cards.remove(account.msisdn, card);
        return Reply.ok(null);
    }

    private static Reply redirect(String url, Order order) {
        if (url == null || url.isEmpty()) return html(400, "<p>No return address.</p>");
        String location = url + (url.contains("?") ? "&" : "?") + "orderKey=" + order.orderCode
                + "&paymentStatus=" + order.status;
        return new Reply(302, new Raw(null, new byte[0], Map.of("Location", location)));
    }

    private static Reply html(int status, String content) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Card payment</title></head><body>"
                + content + "</body></html>";
        return new Reply(status, new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), Map.of()));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
