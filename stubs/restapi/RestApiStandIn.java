// Stand-in for the REST API behind Constants.BASE_URL, which can't be had: a small in-process
// HTTP server on a loopback port that serves the five paths of the rest.api interfaces.
package restapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class RestApiStandIn {
    private final String token;
    private final HttpServer server;
    private final Gson gson = new Gson();

    private final List<String> requests = new ArrayList<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, String> surveys = new HashMap<>();
    private final Set<String> surveysAsked = new HashSet<>();
    private final Map<String, JsonObject> credentials = new HashMap<>();
    private final Map<String, JsonArray> locations = new HashMap<>();

    /**
     * Answers only requests whose Authorization header is "Bearer " and this token.
     */
    public RestApiStandIn(int port, String token) throws IOException {
        this.token = token;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The base URL for Constants.BASE_URL.
     */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * The survey that check-present-survey presents once to each device of this application.
     */
    public synchronized void configureSurvey(String applicationId, String surveyHash) {
        surveys.put(applicationId, surveyHash);
    }

    /**
     * Issues these credentials to the device instead of new ones.
     */
    public synchronized void configureCredentials(String guid, String username, String password) {
        JsonObject issued = new JsonObject();
        issued.addProperty("username", username);
        issued.addProperty("password", password);
        credentials.put(guid, issued);
    }

    /**
     * Every request received, refused ones included, as "METHOD /path".
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized JsonObject profile(String guid) {
        return profiles.get(guid);
    }

    public synchronized JsonObject credentials(String guid) {
        return credentials.get(guid);
    }

    public synchronized JsonArray locations(String guid) {
        return locations.getOrDefault(guid, new JsonArray());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        requests.add(method + " " + exchange.getRequestURI().getPath());
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 403, null);
            return;
        }
        JsonObject body = "POST".equals(method) ? readBody(exchange) : null;
        String guid = path.length > 1 ? path[1] : null;
        boolean perDevice = path[0].equals("check-present-permissions") || path[0].equals("sensing-library");
        if (perDevice && !profiles.containsKey(guid)) {
            reply(exchange, 404, null);
            return;
        }
        switch (method + " " + path[0]) {
            case "POST user-device-properties":
                profiles.put(body.get("guid").getAsString(), body);
                reply(exchange, 200, new JsonObject());
                return;
            case "GET check-present-survey":
                String surveyHash = path.length > 2 ? surveys.get(path[2]) : null;
                JsonObject survey = new JsonObject();
                boolean present = surveyHash != null && profiles.containsKey(guid) && surveysAsked.add(guid + "/" + path[2]);
                survey.addProperty("present", present);
                if (present)
                    survey.addProperty("survey_hash", surveyHash);
                reply(exchange, 200, survey);
                return;
            case "GET check-present-permissions":
                JsonElement fineLocation = profiles.get(guid).get("accessFineLocation");
                JsonObject permissions = new JsonObject();
                permissions.addProperty("present", fineLocation == null || !fineLocation.getAsBoolean());
                reply(exchange, 200, permissions);
                return;
            case "GET sensing-library":
                if (!credentials.containsKey(guid))
                    configureCredentials(guid, guid, UUID.randomUUID().toString());
                reply(exchange, 200, credentials.get(guid));
                return;
            case "POST coarse-user-location":
                locations.computeIfAbsent(body.get("guid").getAsString(), g -> new JsonArray())
                        .addAll(body.getAsJsonArray("locations"));
                reply(exchange, 200, new JsonObject());
                return;
            default:
                reply(exchange, 404, null);
        }
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
