// Stand-in for a form's web page: the secure form host (CSDS "tokenizer", served by ChatServer) whose
// page the SDK's PciForm.buildFormUrl names. Its form page asks for one value (labelled with the
// field name of its css parameter); a submit keeps the value under a new submission id and
// redirects to the page's redirect address with that id (submissionId), which the SDK's form web
// view waits for before it publishes the submission.
package stubserver.chat;

import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SecureFormHost {

    /** Submitted forms by submission id: the invitation (otkJson) and the value entered (value). */
    public final Map<String, Map<String, String>> submissions = new ConcurrentHashMap<>();

    MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        switch (url.encodedPath()) {
            case "/pcigw/pci_dynamic_le.jsp": {
                String field = JsonParser.parseString(url.queryParameter("css")).getAsJsonObject()
                        .getAsJsonObject("1").get("f").getAsString();
                return html("<html><head><title>" + field + "</title></head><body>"
                        + "<form method=\"post\" action=\"/pcigw/submit\">"
                        + "<input type=\"hidden\" name=\"redirect\" value=\"" + url.queryParameter("redirect") + "\">"
                        + "<input type=\"hidden\" name=\"otkJson\" value=\"" + url.queryParameter("otkJson") + "\">"
                        + "<label>" + field + " <input type=\"text\" name=\"value\"></label>"
                        + "<input type=\"submit\" value=\"Submit\"></form></body></html>");
            }
            case "/pcigw/submit": {
                Map<String, String> fields = new HashMap<>();
                for (String pair : request.getBody().readUtf8().split("&")) {
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                String submissionId = ChatServer.newId("submission");
                submissions.put(submissionId, fields);
                return new MockResponse().setResponseCode(302)
                        .setHeader("Location", fields.get("redirect") + "?submissionId=" + submissionId);
            }
            case "/pcigw/pci_dynamic_submitted_le.html":
                return html("<html><body>Submitted</body></html>");
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html").setBody(body);
    }
}
