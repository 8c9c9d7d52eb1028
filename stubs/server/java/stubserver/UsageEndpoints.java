// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// UsageEndpoints: each account's usage records (data sessions, texts, MMS and calls with their
// cost; seeded from stubs/server/seed/usage.json, none for other accounts). Serves
// GET account/usage/{msisdn}/{page}/{filterType}: the records of that type, newest first, PAGE_SIZE
// a page from page 1, and an empty page past the end.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class UsageEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/usage.json");

    /** Records on one page. */
    public static final int PAGE_SIZE = 10;

    /** The filter types the API knows, and the call types (…R: while roaming) each one keeps. */
    private static final Map<String, List<String>> FILTERS = Map.of(
            "ALL", List.of("D", "DR", "T", "TR", "M", "MR", "C", "CR"),
            "DATA", List.of("D", "DR"),
            "SMS", List.of("T", "TR"),
            "MMS", List.of("M", "MR"),
            "VOICE", List.of("C", "CR"));

    /** One usage record. duration: bytes for data, a count for texts and MMS, seconds for calls. */
    public static final class UsageRecord {
        public Date dateTime;
        public String callType;
        public String dialledNumber;
        public String duration;
        /** A decimal amount in euro, "0.00" when the record was in bundle. */
        public String cost;
    }

    private static final class Seed {
        Map<String, List<UsageRecord>> usage;
    }

    /** A record as the app's UsageRecord reads it: dateTime in epoch milliseconds. */
    private record RecordBody(long dateTime, String callType, String dialledNumber, String duration, String cost) {}

    /** The app's UsageResponse. */
    private record UsageBody(String msisdn, List<RecordBody> usage) {}

    private final StubServer server;
    /** By normalised msisdn, newest first. */
    private final Map<String, List<UsageRecord>> usage = new ConcurrentHashMap<>();
    /** Every page asked for, in order, as "page/filterType" (e.g. "2/DATA"). */
    public final List<String> requestedPages = new CopyOnWriteArrayList<>();

    UsageEndpoints(StubServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        }
        if (seed.usage != null) {
            seed.usage.forEach((msisdn, records) -> {
                for (UsageRecord record : records) {
                    Objects.requireNonNull(record.dateTime, "usage record without dateTime for " + msisdn);
                    if (!FILTERS.get("ALL").contains(record.callType)) {
                        throw new IllegalArgumentException("unknown callType " + record.callType + " for " + msisdn);
                    }
                }
                List<UsageRecord> sorted = new ArrayList<>(records);
                sorted.sort(Comparator.comparing((UsageRecord r) -> r.dateTime).reversed());
                usage.put(Account.normaliseMsisdn(msisdn), sorted);
            });
        }
    }

    void register(Router router) {
        router.add("GET", "account/usage/{msisdn}/{page}/{filterType}", this::usage);
    }

    /** A number's records of a filter type (ALL, DATA, SMS, MMS, VOICE), newest first. */
    public List<UsageRecord> records(String msisdn, String filterType) {
        List<String> callTypes = FILTERS.get(filterType);
        if (callTypes == null) throw new IllegalArgumentException("unknown filter type " + filterType);
        List<UsageRecord> kept = new ArrayList<>();
        for (UsageRecord record : usage.getOrDefault(Account.normaliseMsisdn(msisdn), List.of())) {
            if (callTypes.contains(record.callType)) kept.add(record);
        }
        return kept;
    }

    // GET account/usage/{msisdn}/{page}/{filterType}
    private Reply usage(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        int page;
        try {
            page = Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) throw new ApiError(400, "INVALID_PAGE", "Page must be a number from 1");
        String filterType = request.param("filterType");
        if (!FILTERS.containsKey(filterType)) {
            throw new ApiError(400, "INVALID_FILTER", "Unknown filter type " + filterType);
        }
        requestedPages.add(page + "/" + filterType);
        List<UsageRecord> records = records(account.msisdn, filterType);
        List<RecordBody> pageRecords = new ArrayList<>();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(from + PAGE_SIZE, records.size()); i++) {
            UsageRecord r = records.get((int) i);
            pageRecords.add(new RecordBody(r.dateTime.getTime(), r.callType, r.dialledNumber, r.duration, r.cost));
        }
        return Reply.ok(new UsageBody(account.msisdn, pageRecords));
    }
}
