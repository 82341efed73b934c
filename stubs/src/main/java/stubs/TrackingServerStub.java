package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the GPS tracking server that the app talks to, for runs and tests on this
 * machine. It serves, on 127.0.0.1, only the endpoints the app calls, under /api/, and works from
 * its own data file (stub-data.json): users with their password, api hash and permissions.
 * A call names its user by the "user_api_hash" query parameter; an unknown hash is unauthorised.
 */
public final class TrackingServerStub {
    private final HttpServer server;
    private final JsonArray users;
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();

    private TrackingServerStub(HttpServer server, JsonArray users) {
        this.server = server;
        this.users = users;
    }

    /** Starts the server on 127.0.0.1 at the given port; 0 picks a free one. */
    public static TrackingServerStub start(int port) throws IOException {
        JsonArray users;
        try (InputStream data = TrackingServerStub.class.getResourceAsStream("/stub-data.json")) {
            users = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("users");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TrackingServerStub stub = new TrackingServerStub(server, users);
        server.createContext("/api/fcm_token", stub::fcmToken);
        server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        TrackingServerStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Tracking server stand-in at " + stub.baseUrl());
    }

    /** The URL the app is given as its server, ending in /api/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The FCM token last registered for a user's api hash, or null. */
    public String fcmToken(String apiHash) {
        return fcmTokens.get(apiHash);
    }

    private void fcmToken(HttpExchange exchange) throws IOException {
        JsonObject user = authorisedUser(exchange);
        if (user == null) {
            return;
        }
        String token = form(exchange).get("token");
        if (token == null || token.isEmpty()) {
            reply(exchange, 422, error("The token is required."));
            return;
        }
        fcmTokens.put(user.get("api_hash").getAsString(), token);
        reply(exchange, 200, status(1));
    }

    /** The user whose api hash the call carries; answers 401 and gives null when there is none. */
    private JsonObject authorisedUser(HttpExchange exchange) throws IOException {
        String hash = query(exchange).get("user_api_hash");
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("api_hash").getAsString().equals(hash)) {
                return user.getAsJsonObject();
            }
        }
        reply(exchange, 401, error("Unauthorized"));
        return null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static JsonObject status(int status) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        return body;
    }

    private static JsonObject error(String message) {
        JsonObject body = status(0);
        body.addProperty("message", message);
        return body;
    }

    private static void reply(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
