/*
 * STAND-IN for the Braviria ad server, the outside HTTP service the SDK talks to for its config,
 * ads, prefetch lists, events, debug reports, ad files and loss notifications. That service can't
 * be had here, so this class takes its place in Robolectric tests and in the example program.
 *
 * It is a plain JDK HTTP server (com.sun.net.httpserver) bound to the loopback address
 * 127.0.0.1 on a free port (port 0), started in-process by start(). It holds no canned data:
 * every answer is built from the request it answers (an ad's bid id is a fresh UUID, its URLs
 * point back at this server). It records every request it receives so callers can inspect and
 * await them, and can be told to fail paths on demand (failPath).
 */
package com.braviria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServerStub {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String JS = "application/javascript; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    /** One received request. query is the raw query string, "" if there was none. */
    public static final class Request {
        public final String method, path, query, body;
        public final Map<String, String> headers;

        Request(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = Collections.unmodifiableMap(headers);
        }

        /** The body parsed as a JSON object, or null if it is empty or not one. */
        public JSONObject json() {
            try {
                return body.isEmpty() ? null : new JSONObject(body);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final List<Request> recorded = new ArrayList<>(); // guarded by itself
    private final Map<String, Integer> failures = new LinkedHashMap<>(); // guarded by itself
    private final JSONObject config = defaultConfig(); // guarded by itself

    private AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ad-server-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        InetAddress address = server.getAddress().getAddress();
        String host = address instanceof Inet6Address
                ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
        base = "http://" + host + ":" + server.getAddress().getPort();
    }

    public static AdServerStub start() {
        try {
            AdServerStub stub = new AdServerStub();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("could not start the ad server stub", e);
        }
    }

    /** Base URL, e.g. "http://127.0.0.1:41234" (no trailing slash). */
    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- recorded requests ----

    public List<Request> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    public List<Request> requests(String pathPrefix) {
        return requests().stream().filter(r -> r.path.startsWith(pathPrefix)).collect(Collectors.toList());
    }

    /** First recorded request whose path starts with pathPrefix, waiting up to timeoutMillis. */
    public Request await(String pathPrefix, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (recorded) {
            while (true) {
                for (Request r : recorded) {
                    if (r.path.startsWith(pathPrefix)) return r;
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("no request to " + pathPrefix + " within "
                            + timeoutMillis + " ms; received:\n" + summary());
                }
                try {
                    recorded.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AssertionError("interrupted while awaiting " + pathPrefix, e);
                }
            }
        }
    }

    public void clear() {
        synchronized (recorded) {
            recorded.clear();
        }
    }

    /** One line per request, in arrival order: "POST /v1/event {body}". */
    public String summary() {
        StringBuilder sb = new StringBuilder();
        for (Request r : requests()) sb.append(r).append('\n');
        return sb.toString();
    }

    // ---- behaviour ----

    /** Every later request whose path starts with pathPrefix is answered with status. */
    public void failPath(String pathPrefix, int status) {
        synchronized (failures) {
            failures.put(pathPrefix, status);
        }
    }

    public void clearFailures() {
        synchronized (failures) {
            failures.clear();
        }
    }

    /** Sets one key of the /v1/config answer for later requests (a null value removes it). */
    public void setConfig(String key, Object value) {
        synchronized (config) {
            try {
                config.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static JSONObject defaultConfig() {
        // Never "apiHost" or "apiUrlPrefix": the SDK must keep using the URL it was given.
        try {
            return new JSONObject("""
                    {"enabled": false, "trackServerCallErrors": true, "trackUrlOpenErrors": true,
                     "eventTimeout": 10000, "eventLimit": 3, "eventRetryTimeout": 0,
                     "urlTimeout": 10000, "sessionTimeout": 1800000, "templateTimeout": 10000,
                     "prefetchInterval": 86400000, "prefetchRetryCount": 2,
                     "prefetchTimeoutMillis": 10000, "maxRetryAttempts": 2, "requestTimeout": 10000}
                    """);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) ->
                    headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            String query = ex.getRequestURI().getRawQuery();
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    query == null ? "" : query, body, headers);
            synchronized (recorded) {
                recorded.add(req);
                recorded.notifyAll();
            }
            Integer failure = null;
            synchronized (failures) {
                for (Map.Entry<String, Integer> f : failures.entrySet()) {
                    if (req.path.startsWith(f.getKey())) {
                        failure = f.getValue();
                        break;
                    }
                }
            }
            if (failure != null) {
                send(ex, failure, TEXT, "");
            } else {
                route(ex, req);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void route(HttpExchange ex, Request req) throws IOException, JSONException {
        boolean post = req.method.equals("POST"), get = req.method.equals("GET");
        if (post && req.path.equals("/v1/config")) {
            String answer;
            synchronized (config) {
                answer = config.toString();
            }
            send(ex, 200, JSON, answer);
        } else if (post && (req.path.equals("/v1/event") || req.path.equals("/v1/debug"))) {
            send(ex, 200, JSON, "{}");
        } else if (post && req.path.equals("/v1/ad")) {
            send(ex, 200, JSON, ad(req).toString());
        } else if (post && req.path.equals("/v1/prefetch")) {
            JSONArray targets = new JSONArray().put(file(base + "/prefetch/common.js", "common.js"));
            send(ex, 200, JSON, new JSONObject().put("targets", targets).toString());
        } else if (get && req.path.matches("/files/[^/]+/index\\.html")) {
            send(ex, 200, HTML, page(req.path.split("/")[2]));
        } else if (get && req.path.matches("/files/[^/]+/ad\\.js")) {
            send(ex, 200, JS, "window.adLoaded = true;\n");
        } else if (get && req.path.equals("/prefetch/common.js")) {
            send(ex, 200, JS, "window.commonLoaded = true;\n");
        } else if (get && req.path.startsWith("/loss/")) {
            send(ex, 200, TEXT, "");
        } else {
            send(ex, 404, JSON, "{\"error\": \"not found\"}");
        }
    }

    private JSONObject ad(Request req) throws JSONException {
        JSONObject request = req.json();
        JSONObject params = request == null ? null : request.optJSONObject("params");
        if (params == null) params = new JSONObject();
        String id = UUID.randomUUID().toString();
        JSONObject payload = new JSONObject().put("idBid", id)
                .putOpt("idAdUnit", params.opt("idAdUnit"))
                .putOpt("idAdSystem", params.opt("idAdSystem"));
        JSONObject loss = new JSONObject()
                .put("url", base + "/loss/" + id + "?reason=[LOSS_REASON]").put("isSkipped", false);
        JSONArray resources = new JSONArray()
                .put(file(base + "/files/" + id + "/index.html", "index.html"))
                .put(file(base + "/files/" + id + "/ad.js", "ad.js"));
        return new JSONObject().put("idBid", id).putOpt("adType", params.opt("adType"))
                .put("clickAllowed", true).put("serverPayload", payload)
                .put("losses", new JSONArray().put(loss)).put("resources", resources);
    }

    private static JSONObject file(String url, String name) throws JSONException {
        return new JSONObject().put("url", url).put("name", name);
    }

    private static String page(String bid) {
        return """
                <!DOCTYPE html>
                <html><head><meta charset="utf-8">
                <meta name="viewport" content="width=device-width, initial-scale=1">
                <title>Stub ad</title>
                <script src="ad.js"></script><script src="common.js"></script>
                </head>
                <body data-bid="{bid}" style="margin:0; font-family:sans-serif">
                <!-- stub ad, bid {bid} -->
                <button id="install" style="position:fixed; top:0; left:0; width:100%; height:100%;
                  border:0; background:#1565c0; color:#fff; font-size:32px">Install</button>
                <button id="close" style="position:fixed; top:8px; right:8px; font-size:20px">Close</button>
                <script>
                var bridge = window.APTAdAndroid;
                window.addEventListener('load', function () {
                  if (bridge) { bridge.onAdStarted(); bridge.onAdShowSuccess(); }
                });
                document.getElementById('install').onclick = function () {
                  if (!bridge) return;
                  bridge.onClickThrough();
                  if (bridge.getGrantReward()) bridge.grantReward();
                };
                document.getElementById('close').onclick = function () {
                  if (bridge) { bridge.onAdEnded(); bridge.closeAd(); }
                };
                </script>
                </body></html>
                """.replace("{bid}", bid);
    }

    private static void send(HttpExchange ex, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 means "no body": the server then sends Content-Length: 0 itself.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
