// Stub server standing in for the WordPress site, the COVID APIs and the app-update server: it computes
// every reply from the JSON files in its data folder.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static String url;

    /** Starts the server once per JVM on a free port of 127.0.0.1 and returns its base URL. */
    public static synchronized String start() {
        if (url != null) return url;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            Thread starter = new Thread(server::start); // its dispatcher thread inherits daemon: the JVM can exit
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return url = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException | InterruptedException e) { throw new IllegalStateException(e); }
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonElement reply;
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes();
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            reply = error(500, "stub_error: " + e);
        }
        JsonObject failure = reply.isJsonObject() && reply.getAsJsonObject().has("code") ? reply.getAsJsonObject().getAsJsonObject("data") : null;
        byte[] body = reply.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(failure == null ? 200 : failure.get("status").getAsInt(), body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static JsonElement route(String method, String path, Map<String, String> q) throws IOException {
        if (method.equals("POST") && path.equals("/retrieve.php")) return read("retrieve.json");
        if (!method.equals("GET")) return error(404, "not_found");
        if (path.equals("/data.json")) return read("data.json");
        if (path.equals("/v2/state_district_wise.json")) return read("districts.json");
        if (path.equals("/v3/covid-19/all")) return read("world.json");
        List<JsonObject> posts = objects("posts.json"), categories = objects("categories.json"), found = new ArrayList<>();
        JsonArray out = new JsonArray();
        if (path.equals("/wp-json/wp/v2/categories")) {
            for (JsonObject c : categories) {
                int count = (int) posts.stream().filter(p -> in(p, c.get("id").getAsInt())).count();
                c.addProperty("count", count);
                // Unlike WordPress, this list ignores "page" and accepts any "per_page", where
                // WordPress pages categories and rejects a per_page above 100.
                if ((count > 0 || !"true".equals(q.get("hide_empty"))) && out.size() < num(q, "per_page", 10)) out.add(c);
            }
            return out;
        }
        for (JsonObject p : posts) if (path.equals("/wp-json/wp/v2/posts/" + p.get("id").getAsString())) return wp(p, categories, q);
        if (path.startsWith("/wp-json/wp/v2/posts/")) return error(404, "rest_post_invalid_id");
        if (!path.equals("/wp-json/wp/v2/posts")) return error(404, "not_found");
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        for (JsonObject p : posts) {
            String text = rendered(p, "title") + " " + rendered(p, "content");
            // Search covers only title and content, where WordPress also searches the excerpt;
            // "categories" is read as one id, so a comma-separated list, which WordPress accepts,
            // fails to parse and comes back as a 500.
            if ((!q.containsKey("categories") || in(p, num(q, "categories", 0))) && text.toLowerCase(Locale.ROOT).contains(search)
                    && (!q.containsKey("sticky") || p.get("sticky").getAsBoolean() == q.get("sticky").equals("true")))
                found.add(p);
        }
        found.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed()); // newest first
        int page = num(q, "page", 1), perPage = num(q, "per_page", 10), start = (page - 1) * perPage;
        if (page > 1 && start >= found.size()) return error(400, "rest_post_invalid_page_number");
        // No X-WP-Total or X-WP-TotalPages header is sent with the page, unlike WordPress.
        for (JsonObject p : found.subList(start, Math.min(found.size(), start + perPage))) out.add(wp(p, categories, q));
        return out;
    }

    /** The post as WordPress sends it: with its link, without the data-only "image", with "_embedded" if asked. */
    private static JsonObject wp(JsonObject post, List<JsonObject> categories, Map<String, String> q) {
        JsonObject out = post.deepCopy();
        out.addProperty("link", "https://news.example/?p=" + post.get("id"));
        JsonElement image = out.remove("image");
        List<JsonObject> terms = new ArrayList<>();
        for (JsonObject c : categories) if (in(post, c.get("id").getAsInt())) terms.add(c);
        if (q.containsKey("_embed")) out.add("_embedded", new Gson().toJsonTree(Map.of("wp:term", List.of(terms),
                "wp:featuredmedia", image == null ? List.of() : List.of(Map.of("source_url", image)))));
        return out;
    }

    private static boolean in(JsonObject post, int category) {
        return post.getAsJsonArray("categories").contains(new JsonPrimitive(category));
    }

    private static String rendered(JsonObject post, String field) {
        return post.getAsJsonObject(field).get("rendered").getAsString();
    }

    private static int num(Map<String, String> q, String name, int byDefault) {
        return q.containsKey(name) ? Integer.parseInt(q.get(name)) : byDefault;
    }

    /** From the folder in "stubs.data" when it has the file, else from stubs/data. */
    private static JsonElement read(String file) throws IOException {
        Path path = Path.of(System.getProperty("stubs.data", "stubs/data"), file);
        return JsonParser.parseString(Files.readString(Files.exists(path) ? path : Path.of("stubs/data", file)));
    }

    private static List<JsonObject> objects(String file) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : read(file).getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        return q;
    }

    /** A WordPress-style error reply: {"code": ..., "data": {"status": ...}}. */
    private static JsonElement error(int status, String code) {
        // WordPress error replies also carry a "message" field, which this stub leaves out.
        return new Gson().toJsonTree(Map.of("code", code, "data", Map.of("status", status)));
    }
}
