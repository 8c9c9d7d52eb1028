// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// ClubcardEndpoints: each account's linked loyalty card (Clubcard) and its points events, and the
// card numbers that were issued, seeded from stubs/server/seed/clubcard.json (no card for other
// accounts). GET clubcard/{msisdn} answers the card, the date it was added and its points events;
// POST clubcard/{msisdn} {clubcard} links an issued 18-digit card number (anything else: error
// "106", invalid clubcard) and starts it with no events; DELETE clubcard/{msisdn}/{number} unlinks
// the account's card when the number is that card's.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class ClubcardEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/clubcard.json");

    /** The app's ClubCardEditFragmentVM reads this error code as "invalid clubcard". */
    public static final String INVALID_CLUBCARD = "106";

    /** One points event, as the app's ClubCardEventResponse reads it. */
    public static final class PointsEvent {
        public Date timestamp;
        public int points;
        public BigDecimal transAmt;
        public String reason;
    }

    /** A linked card, as the app's ClubCardDetails reads it (GET's body). */
    public static final class Card {
        public String clubCard;
        public Date dateAdded;
        public List<PointsEvent> points = new ArrayList<>();
    }

    /** POST body, as the app's ClubCardAddApiRequest writes it. */
    private record AddBody(String clubcard) {}

    private static final class Seed {
        List<String> issued;
        Map<String, Card> linked;
    }

    private final StubServer server;
    /** By normalised msisdn; no entry: no card linked. */
    private final Map<String, Card> cards = new ConcurrentHashMap<>();
    /** Card numbers that exist (were issued); only these can be linked. */
    private final Set<String> issued = ConcurrentHashMap.newKeySet();

    ClubcardEndpoints(StubServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        }
        if (seed.issued != null) issued.addAll(seed.issued);
        if (seed.linked != null) {
            seed.linked.forEach((msisdn, card) -> cards.put(Account.normaliseMsisdn(msisdn), card));
        }
    }

    void register(Router router) {
        router.add("GET", "clubcard/{msisdn}", this::get)
              .add("POST", "clubcard/{msisdn}", this::add)
              .add("DELETE", "clubcard/{msisdn}/{number}", this::delete);
    }

    /** The card number linked to a number in any form, or null. */
    public String cardNumber(String msisdn) {
        Card card = cards.get(Account.normaliseMsisdn(msisdn));
        return card == null ? null : card.clubCard;
    }

    // GET clubcard/{msisdn}: with no card linked, a body without a number and no events
    private Reply get(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        Card card = cards.get(account.msisdn);
        return Reply.ok(card != null ? card : new Card());
    }

    // POST clubcard/{msisdn} {clubcard}: links the card (replacing any linked one)
    private Reply add(Request request) throws IOException {
        Account account = server.authenticate(request, request.param("msisdn"));
        AddBody body = request.body(AddBody.class);
        String number = body == null || body.clubcard() == null ? "" : body.clubcard().trim();
        if (!number.matches("\\d{18}") || !issued.contains(number)) {
            throw new ApiError(400, INVALID_CLUBCARD, "The Clubcard number is not valid");
        }
        Card card = new Card();
        card.clubCard = number;
        card.dateAdded = new Date();
        cards.put(account.msisdn, card);
        return new Reply(200, null);
    }

    // DELETE clubcard/{msisdn}/{number}
    private Reply delete(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        Card card = cards.get(account.msisdn);
        if (card == null || !card.clubCard.equals(request.param("number"))) {
            throw new ApiError(404, "NOT_FOUND", "No such Clubcard on this account");
        }
        cards.remove(account.msisdn);
        return new Reply(200, null);
    }
}
