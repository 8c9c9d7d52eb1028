// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// Router: maps method + path template (e.g. "user/permissions/{msisdn}") to a handler, writes
// handler replies as JSON (or as they are: pages, files, redirects), turns ApiError into the API's error body, and answers 404 for paths
// it does not know.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router implements HttpHandler {

    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** What a handler sees: the method, decoded path parameters and the request headers. */
    static final class Request {
        final String method;
        private final Map<String, String> params;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, Map<String, String> params) {
            this.method = exchange.getRequestMethod();
            this.exchange = exchange;
            this.params = params;
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON request body read as [type] (the app's Gson format), or null when there is none. */
        <T> T body(Class<T> type) throws IOException {
            return StubServer.GSON.fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), type);
        }

        /** The decoded query parameters and, for an HTML form post, its fields (later ones win). */
        Map<String, String> form() throws IOException {
            Map<String, String> fields = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String raw : new String[] {exchange.getRequestURI().getRawQuery(), body}) {
                if (raw == null || raw.isEmpty()) continue;
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return fields;
        }
    }

    /** A reply body written as it is (an HTML page, a PDF), with extra headers such as Location. */
    record Raw(String contentType, byte[] bytes, Map<String, String> headers) {}

    /** A status and a body that is written as JSON (null body: none). */
    record Reply(int status, Object body) {
        static Reply ok(Object body) {
            return new Reply(200, body);
        }
    }

    /** Thrown by handlers to answer with the API's error body ({errorCode, errorMessage, constraints}). */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    record ErrorBody(String errorCode, String errorMessage, List<Object> constraints) {}

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson;
    volatile boolean log;

    Router(Gson gson) {
        this.gson = gson;
    }

    /** Template segments in braces are parameters matching one path segment each. */
    Router add(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        StringJoiner regex = new StringJoiner("/");
        for (String segment : trimSlashes(template).split("/", -1)) {
            if (segment.startsWith("{") && segment.endsWith("}")) {
                names.add(segment.substring(1, segment.length() - 1));
                regex.add("([^/]+)");
            } else {
                regex.add(Pattern.quote(segment));
            }
        }
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = trimSlashes(exchange.getRequestURI().getRawPath());
        Reply reply;
        try {
            reply = dispatch(exchange, path);
        } catch (ApiError e) {
            reply = new Reply(e.status, new ErrorBody(e.code, e.getMessage(), List.of()));
        } catch (RuntimeException e) {
            reply = new Reply(500, new ErrorBody("INTERNAL_ERROR", String.valueOf(e), List.of()));
        }
        try {
            send(exchange, reply);
        } finally {
            exchange.close();
        }
        if (log) {
            System.err.println(exchange.getRequestMethod() + " /" + path + " -> " + reply.status());
        }
    }

    private Reply dispatch(HttpExchange exchange, String path) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), decodeSegment(m.group(i + 1)));
            }
            return route.handler.handle(new Request(exchange, params));
        }
        if (pathKnown) {
            throw new ApiError(405, "METHOD_NOT_ALLOWED", exchange.getRequestMethod() + " not allowed on /" + path);
        }
        throw new ApiError(404, "NOT_FOUND", "No endpoint at /" + path);
    }

    private void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.body() instanceof Raw raw) {
            raw.headers().forEach(exchange.getResponseHeaders()::set);
            if (raw.contentType() != null) exchange.getResponseHeaders().set("Content-Type", raw.contentType());
            exchange.sendResponseHeaders(reply.status(), raw.bytes().length == 0 ? -1 : raw.bytes().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.bytes());
            }
            return;
        }
        byte[] bytes = reply.body() == null ? new byte[0]
                : gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (reply.status() == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"selfcare\"");
        }
        exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Percent-decodes one path segment; '+' stays '+' (Retrofit sends "+353…" unencoded). */
    private static String decodeSegment(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Leading and trailing slashes are ignored, so "user/fullRegistration/" matches either way. */
    private static String trimSlashes(String path) {
        int start = 0, end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }
}
