// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// BillingEndpoints: a bill-pay account's bills. GET account/billing/{msisdn} lists them
// ({records: [{billReference, date, totalAmount}]}); GET account/billing/{msisdn}/{billReference}
// answers that bill as a small generated PDF, or an error when the bill is unknown or its document
// is not available (archived). Bills are seeded from stubs/server/seed/billing.json. The amount due
// is the account's open bill amount, kept by BalanceEndpoints; card payments reach it through
// POST capture/applypayment (PaymentEndpoints).
package stubserver;

import com.google.gson.reflect.TypeToken;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubserver.Router.ApiError;
import stubserver.Router.Raw;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class BillingEndpoints {

    public static final Path SEED = Path.of("stubs/server/seed/billing.json");

    /** One bill; documentAvailable false: its PDF cannot be downloaded. */
    public static final class Bill {
        public String billReference;
        public Date date;
        public double totalAmount;
        public boolean documentAvailable = true;
    }

    /** A bill as the app's billing/model/api/BillHistoryRecord reads it. */
    private record Record(String billReference, Date date, double totalAmount) {}

    private final StubServer server;
    private final Map<String, List<Bill>> bills = new ConcurrentHashMap<>();

    BillingEndpoints(StubServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            Map<String, List<Bill>> seed = StubServer.GSON.fromJson(reader, new TypeToken<Map<String, List<Bill>>>() {}.getType());
            seed.forEach((msisdn, list) -> bills.put(Account.normaliseMsisdn(msisdn), new ArrayList<>(list)));
        }
    }

    void register(Router router) {
        router.add("GET", "account/billing/{msisdn}", this::bills)
              .add("GET", "account/billing/{msisdn}/{billReference}", this::bill);
    }

    /** The bills of a number in any form, newest first. */
    public List<Bill> bills(String msisdn) {
        List<Bill> list = new ArrayList<>(bills.getOrDefault(Account.normaliseMsisdn(msisdn), List.of()));
        list.sort((a, b) -> b.date.compareTo(a.date));
        return list;
    }

    // GET account/billing/{msisdn} → {records: […]}, newest first
    private Reply bills(Request request) {
        Account account = permitted(request);
        List<Record> records = bills(account.msisdn).stream()
                .map(b -> new Record(b.billReference, b.date, b.totalAmount)).toList();
        return Reply.ok(Map.of("records", records));
    }

    // GET account/billing/{msisdn}/{billReference} (Accept: application/pdf) → the bill's PDF
    private Reply bill(Request request) {
        Account account = permitted(request);
        String reference = request.param("billReference");
        Bill bill = bills(account.msisdn).stream().filter(b -> b.billReference.equals(reference)).findFirst()
                .orElseThrow(() -> new ApiError(404, "BILL_NOT_FOUND", "No bill " + reference));
        if (!bill.documentAvailable) {
            throw new ApiError(404, "DOCUMENT_NOT_AVAILABLE", "The document of bill " + reference + " is not available");
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        byte[] pdf = pdf(List.of(
                "Bill " + bill.billReference,
                account.firstName + " " + account.lastName + ", " + account.msisdn,
                "Bill date: " + format.format(bill.date),
                String.format(Locale.ROOT, "Total: EUR %.2f", bill.totalAmount)));
        return new Reply(200, new Raw("application/pdf", pdf,
                Map.of("Content-Disposition", "attachment; filename=\"" + reference + ".pdf\"")));
    }

    private Account permitted(Request request) {
        Account account = server.authenticate(request, request.param("msisdn"));
        if (!account.permissions.getOrDefault("/account/billing", false)) {
            throw new ApiError(403, "FORBIDDEN", "This account has no bills");
        }
        return account;
    }

    /** A one-page PDF (1.4) showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 56 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String content = text.toString();
        List<String> objects = List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "\nendstream");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
             .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
