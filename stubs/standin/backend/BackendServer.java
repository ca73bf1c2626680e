/*
 * Stand-in for the app's backend servers, which can't be had: a small HTTP server on loopback (the JDK's
 * com.sun.net.httpserver). It routes on the path and ignores the host, merges query and form parameters, takes GET
 * and POST alike, and answers in the envelope that the calling code parses. Every answer is computed from the data
 * set beside it (data.json) and from the state it keeps while it runs (State). It logs each request it answers.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One route: computes the reply to a request, already in its envelope (see Reply). */
    public interface Route {
        Object answer(Request request);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    final DataSet data;
    final State state = new State();

    private BackendServer(HttpServer server, DataSet data) {
        this.server = server;
        this.data = data;
        StartRoutes.register(this);
        BrandRoutes.register(this);
        MarketRoutes.register(this);
        ImageRoutes.register(this);
        SeriesRoutes.register(this);
        ConditionRoutes.register(this);
        RecognitionRoutes.register(this);
        CarRoutes.register(this, state);
        CompareRoutes.register(this);
        KeepCarRoutes.register(this);
        DealerRoutes.register(this);
        ToolRoutes.register(this);
        UsedCarRoutes.register(this);
        AccountRoutes.register(this, state);
        PersonRoutes.register(this, state);
        Images.register(this);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server, DataSet.load());
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app's base-URL setting takes: ends with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server keeps while it runs (users, sessions, the SMS codes it sent). */
    public State state() {
        return state;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route's path: the URL path without the leading slash; index.php?r=a/b/X routes as b/X. */
    static String routeOf(String rawPath, Map<String, String> params) {
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        String r = params.get("r");
        if (path.endsWith("index.php") && r != null) {
            path = r.startsWith("service/") ? r.substring("service/".length()) : r;
        }
        return path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.path);
            if (route == null && request.path.contains("/")) {
                route = routes.get(request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*");
            }
            Object reply = route == null ? null : route.answer(request);
            log(exchange.getRequestMethod() + " " + request.path + " " + request.params + " -> "
                    + (route == null ? "404" : "200"));
            if (reply instanceof Reply.Bytes) {
                Reply.Bytes bytes = (Reply.Bytes) reply;
                send(exchange, 200, bytes.contentType, bytes.body);
            } else if (route == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        GSON.toJson(Reply.failure("no such route: " + request.path)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(Reply.failure(String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** A request: its route, merged query and form parameters, its cookie, and any uploaded file. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String cookie;
        public byte[] upload;

        private Request(String path, String cookie) {
            this.path = path;
            this.cookie = cookie;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] upload = null;
            if (type.startsWith("multipart/form-data")) {
                upload = Multipart.parse(body, type, params);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Request request = new Request(routeOf(exchange.getRequestURI().getPath(), params),
                    exchange.getRequestHeaders().getFirst("Cookie"));
            request.params.putAll(params);
            request.upload = upload;
            return request;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        log("listening at " + server.baseUrl());
    }
}
