/*
 * Stand-in for the app's API server, which cannot be had. It serves every RemoteConfigApi
 * endpoint on 127.0.0.1 from the JSON files under stubs/server/data: lists are filtered by the
 * request's store, category and type ids and paged 30 to a page, and a request whose hash does not
 * sign its timestamp (AppUtils.getHash) is refused. Like a remote server it answers after a short
 * delay, not within the same frame as the request.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {

    static final int PAGE_SIZE = 30;
    static final int LATENCY_MS = 100;
    static final String APP_PACKAGE = "shopall.compare.onlineshopping.shopping";

    private final Path data;
    private final HttpServer server;
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    public ApiServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        // Requests are answered side by side, as a real server does
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer(Paths.get("stubs/server/data"));
        api.server.start();
        return api;
    }

    // The server's address, e.g. http://127.0.0.1:40123
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parameters(exchange);
        try {
            Thread.sleep(LATENCY_MS);
        } catch (InterruptedException ignored) {
        }
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        int status = 200;
        String body;
        try {
            if (!signed(params)) {
                status = 401;
                body = "{\"error\":\"bad signature\"}";
            } else {
                body = route(path, params);
                if (body == null) {
                    status = 404;
                    body = "{\"error\":\"not found\"}";
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(String[] path, Map<String, String> params) throws IOException {
        if (path.length == 1 && path[0].equals("countries")) {
            return read("countries.json");
        }
        if (path.length == 1 && path[0].equals("adconfig")) {
            return read("adconfig.json");
        }
        if (path.length == 1 && path[0].equals("pushtoken")) {
            pushTokens.put(params.get("userId"), params.get("token"));
            return "{\"registered\":true}";
        }
        if (path.length < 2 || !path[0].equals("countries")) {
            return null;
        }
        String country = path[1];
        if (path.length == 2) {
            return read("countries/" + country + ".json");
        }
        switch (path[2]) {
            case "aboutus":
                return read("aboutus/" + country + ".json");
            case "stores": {
                String countryData = read("countries/" + country + ".json");
                if (countryData == null) {
                    return null;
                }
                JsonObject stores = new JsonObject();
                stores.add("stores", new Gson().fromJson(countryData, JsonObject.class).get("stores"));
                return stores.toString();
            }
            case "stories":
                return read("stories/" + country + ".json");
            case "coupons":
                return page(read("coupons/" + country + ".json"), params);
            case "deals":
                return page(read("deals/" + country + ".json"), params);
            case "daydeals":
                return page(read("daydeals/" + country + ".json"), params);
            default:
                return null;
        }
    }

    // Keeps the deals that match every filter given, then returns the requested page of them
    private String page(String json, Map<String, String> params) {
        if (json == null) {
            return null;
        }
        JsonObject list = new Gson().fromJson(json, JsonObject.class);
        JsonArray matching = new JsonArray();
        for (JsonElement deal : list.getAsJsonArray("deals")) {
            JsonObject item = deal.getAsJsonObject();
            if (matches(item, "store_id", params.get("stores"))
                    && matches(item, "category_id", params.get("categories"))
                    && matches(item, "type", params.get("types"))) {
                matching.add(item);
            }
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            pageItems.add(matching.get(i));
        }
        list.add("deals", pageItems);
        return list.toString();
    }

    private static boolean matches(JsonObject item, String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        Set<String> ids = new HashSet<>(Arrays.asList(wanted.split(",")));
        return item.has(field) && ids.contains(item.get(field).getAsString());
    }

    // The hash must be the app's signature of the timestamp sent with it
    static boolean signed(Map<String, String> params) throws Exception {
        String ts = params.get("ts");
        if (ts == null) {
            return false;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((APP_PACKAGE + ":" + ts).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(params.get("hash"));
    }

    private String read(String file) throws IOException {
        Path path = data.resolve(file).normalize();
        if (!path.startsWith(data) || !Files.isRegularFile(path)) {
            return null;
        }
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
