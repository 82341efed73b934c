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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the GPS tracking server that the app talks to, for runs and tests on this
 * machine. It serves, on 127.0.0.1, only the endpoints the app calls, under /api/, and works from
 * its own data file (stub-data.json): users with their password, api hash and permissions.
 * A call names its user by the "user_api_hash" query parameter; an unknown hash is unauthorised.
 */
public final class TrackingServerStub {
    private final HttpServer server;
    private final JsonArray users;
    private final JsonArray devices;
    private final JsonArray events;
    private final AtomicInteger devicesRequests = new AtomicInteger();
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    private final List<JsonObject> sentCommands = new CopyOnWriteArrayList<>();

    private TrackingServerStub(HttpServer server, JsonObject data) {
        this.server = server;
        this.users = data.getAsJsonArray("users");
        this.devices = data.getAsJsonArray("devices");
        this.events = data.getAsJsonArray("events");
    }

    /** Starts the server on 127.0.0.1 at the given port; 0 picks a free one. */
    public static TrackingServerStub start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = TrackingServerStub.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TrackingServerStub stub = new TrackingServerStub(server, data);
        server.createContext("/api/login", stub::login);
        server.createContext("/api/get_devices", stub::devices);
        server.createContext("/api/get_events", stub::events);
        server.createContext("/api/fcm_token", stub::fcmToken);
        server.createContext("/api/send_command_data", stub::commandTypes);
        server.createContext("/api/send_gprs_command", stub::sendCommand);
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

    /** How many times the user's devices were asked for. */
    public int devicesRequests() {
        return devicesRequests.get();
    }

    /** Signs a user in by email and password: their api hash and permissions, or a refusal. */
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(form.getOrDefault("email", ""))
                    && user.get("password").getAsString().equals(form.get("password"))) {
                JsonObject body = status(1);
                body.add("user_api_hash", user.get("api_hash"));
                body.add("permissions", user.get("permissions"));
                reply(exchange, 200, body);
                return;
            }
        }
        reply(exchange, 401, error("Wrong email or password."));
    }

    /** The user's devices, in one page: {"data": [...], "pagination": {...}}. */
    private void devices(HttpExchange exchange) throws IOException {
        JsonObject user = authorisedUser(exchange);
        if (user == null) {
            return;
        }
        devicesRequests.incrementAndGet();
        JsonArray data = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("devices")) {
            JsonObject device = userDevice(user, id.getAsString()).deepCopy();
            device.remove("commands");
            data.add(device);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", data.size());
        pagination.addProperty("per_page", data.size());
        pagination.addProperty("current_page", 1);
        pagination.addProperty("last_page", 1);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("pagination", pagination);
        reply(exchange, 200, body);
    }

    /** The events of the user's devices, or of the one named by "device_id". */
    private void events(HttpExchange exchange) throws IOException {
        JsonObject user = authorisedUser(exchange);
        if (user == null) {
            return;
        }
        String deviceId = query(exchange).get("device_id");
        JsonArray data = new JsonArray();
        for (JsonElement event : events) {
            String eventDevice = event.getAsJsonObject().getAsJsonObject("device").get("id").getAsString();
            if (userDevice(user, eventDevice) != null && (deviceId == null || deviceId.equals(eventDevice))) {
                data.add(event);
            }
        }
        reply(exchange, 200, data);
    }

    /** The commands accepted so far, each as it was sent. */
    public List<JsonObject> sentCommands() {
        return sentCommands;
    }

    /** A device's command types: {"data": [{"id", "title", "attributes"}]}. */
    private void commandTypes(HttpExchange exchange) throws IOException {
        JsonObject user = authorisedUser(exchange);
        if (user == null) {
            return;
        }
        JsonObject device = userDevice(user, query(exchange).get("device_id"));
        if (device == null) {
            reply(exchange, 404, error("Device not found."));
            return;
        }
        JsonObject body = new JsonObject();
        body.add("data", device.get("commands"));
        reply(exchange, 200, body);
    }

    /**
     * Accepts a command (a JSON body with "type", "device_id" as a list, and attributes) only when
     * every device is the user's and has that command type.
     */
    private void sendCommand(HttpExchange exchange) throws IOException {
        JsonObject user = authorisedUser(exchange);
        if (user == null) {
            return;
        }
        JsonObject command;
        try {
            command = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, 400, error("The command is not JSON."));
            return;
        }
        JsonElement type = command.get("type");
        JsonElement ids = command.get("device_id");
        if (type == null || ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            reply(exchange, 422, error("The type and the devices are required."));
            return;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject device = userDevice(user, id.getAsString());
            if (device == null) {
                reply(exchange, 422, error("Device " + id.getAsString() + " not found."));
                return;
            }
            if (!hasCommand(device, type.getAsString())) {
                reply(exchange, 422, error("The device does not support this command."));
                return;
            }
        }
        sentCommands.add(command);
        JsonObject body = status(1);
        body.addProperty("message", "Command sent.");
        reply(exchange, 200, body);
    }

    private JsonObject userDevice(JsonObject user, String id) {
        for (JsonElement own : user.getAsJsonArray("devices")) {
            if (own.getAsString().equals(id)) {
                for (JsonElement device : devices) {
                    if (device.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return device.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static boolean hasCommand(JsonObject device, String type) {
        for (JsonElement command : device.getAsJsonArray("commands")) {
            if (command.getAsJsonObject().get("id").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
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
