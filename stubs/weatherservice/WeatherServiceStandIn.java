package weatherservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the weather web service, which can't be reached from here: an HTTP server on
 * 127.0.0.1 and a free port that answers GET /data/2.5/weather?q=CITY&units=UNITS&appid=KEY with
 * the city's current weather from the table in cities.json beside this file. The table holds
 * temperatures in kelvin, the service's standard unit; units=metric gives them in °C. The key is
 * ignored.
 */
public class WeatherServiceStandIn {
    static final Path CITIES = Paths.get("stubs", "weatherservice", "cities.json");

    private final HttpServer server;
    private final JsonArray cities;
    /** The raw query of the last request served. */
    public volatile String lastQuery;

    private WeatherServiceStandIn(JsonArray cities) throws IOException {
        this.cities = cities;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/weather", this::answer);
        server.start();
    }

    public static WeatherServiceStandIn start() throws IOException {
        try (Reader reader = Files.newBufferedReader(CITIES, StandardCharsets.UTF_8)) {
            return new WeatherServiceStandIn(JsonParser.parseReader(reader).getAsJsonArray());
        }
    }

    /** http://127.0.0.1:PORT, to stand where the service's scheme and host are. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        lastQuery = query;
        String city = parameter(query, "q").trim();
        JsonObject reply = find(city);
        // Any key is served; the real service refuses a missing or invalid appid with 401.
        int status = 200;
        if (city.isEmpty()) {
            status = 400;
            reply = error(status, "Nothing to geocode");
        } else if (reply == null) {
            status = 404;
            reply = error(status, "city not found");
        } else if ("metric".equals(parameter(query, "units"))) {
            JsonObject main = reply.getAsJsonObject("main");
            for (String key : new String[] {"temp", "temp_min", "temp_max"}) {
                main.addProperty(key, Math.round((main.get(key).getAsDouble() - 273.15) * 100) / 100.0);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The URL-decoded value of a parameter in a raw query, or "" when it is absent. */
    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue[0].equals(name)) {
                    return keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return "";
    }

    /** A copy of the named city's reply, the name matched case-insensitively; null if unknown. */
    private JsonObject find(String city) {
        for (JsonElement entry : cities) {
            // Only the bare name matches here; the real service also accepts a name followed by a
            // comma and a country code.
            if (entry.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(city)) {
                return entry.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private static JsonObject error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("cod", Integer.toString(status));
        error.addProperty("message", message);
        return error;
    }
}
