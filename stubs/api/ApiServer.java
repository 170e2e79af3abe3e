// Stand-in for the app's remote API, for local runs and tests: a small HTTP server on the JDK's
// built-in com.sun.net.httpserver that answers the app's REST routes (under /api/) from the sample
// data file, issues lesson tokens and records answers in memory, and serves placeholder images
// (/media/*.png) and tiny pages (/pages/*) for the links in the data.
package api;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String JSON = "application/json; charset=utf-8";

    /** An HTTP error answer: status, a short detail message and, for 405, the allowed method. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String allow;
        HttpError(int status, String detail, String allow) {
            super(detail, null, false, false);
            this.status = status;
            this.allow = allow;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-stub");
        t.setDaemon(true);
        return t;
    });
    private final ApiData data;
    private final byte[] placeholder;
    /** Issued lesson tokens, each with its recorded answers (question id to option id). */
    private final Map<String, Map<Integer, Integer>> tokens = new ConcurrentHashMap<>();

    private ApiServer(HttpServer server, JsonObject root, byte[] placeholder) {
        this.server = server;
        this.placeholder = placeholder;
        this.data = new ApiData(root, "http://127.0.0.1:" + server.getAddress().getPort());
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        JsonObject root = JsonParser.parseString(new String(ApiData.resource("/api/data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        byte[] png = ApiData.resource("/api/placeholder.png");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            return new ApiServer(http, root, png);
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
    }

    public String baseUrl() {
        return data.origin + "/api/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(api.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                send(ex, 200, JSON, GSON.toJson(route(method, path, query, ex.getRequestHeaders().getFirst("Authorization"))));
            } else if (path.matches("/media/.+\\.png")) {
                allow(method, "GET");
                send(ex, 200, "image/png", placeholder);
            } else if (path.matches("/pages/.+")) {
                allow(method, "GET");
                String name = escape(path.substring(7));
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1><p>Local placeholder page.</p></body></html>");
            } else {
                throw notFound();
            }
        } catch (HttpError e) {
            if (e.allow != null) ex.getResponseHeaders().set("Allow", e.allow);
            send(ex, e.status, JSON, GSON.toJson(Map.of("detail", e.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 500, JSON, GSON.toJson(Map.of("detail", "Server error: " + e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static HttpError notFound() {
        return new HttpError(404, "Not found.", null);
    }

    private static void allow(String method, String allowed) {
        if (!method.equals(allowed) && !(allowed.equals("GET") && method.equals("HEAD"))) {
            throw new HttpError(405, "Method \"" + method + "\" not allowed.", allowed);
        }
    }

    // ---- routes ----

    /** Route shapes (numeric segments as "#"); all answer GET except the POST ones. */
    private static final Set<String> ROUTES = Set.of("contents/home", "contents/collections/#", "contents/search",
            "contents/events", "contents/notificactions", "contents/observatories", "lessons", "lessons/token",
            "lessons/popular", "lessons/my-lessons", "lessons/#", "lessons/answer/#", "lessons/status/#",
            "scientists", "scientists/#");
    private static final Set<String> POST_ROUTES = Set.of("lessons/token", "lessons/answer/#");

    private JsonElement route(String method, String path, Map<String, String> q, String auth) {
        String lang = "es".equals(q.get("lang")) ? "es" : "en";
        String[] seg = path.substring("/api/".length()).split("/");
        // Numeric segments become "#", so "lessons/12" and "lessons/popular" are different routes.
        String[] shape = seg.clone();
        for (int i = 0; i < shape.length; i++) if (shape[i].matches("\\d{1,9}")) shape[i] = "#";
        String key = String.join("/", shape);
        if (!ROUTES.contains(key)) throw notFound();
        allow(method, POST_ROUTES.contains(key) ? "POST" : "GET");
        int id = shape[shape.length - 1].equals("#") ? Integer.parseInt(seg[seg.length - 1]) : 0;
        switch (key) {
            case "contents/home": return data.home(lang);
            case "contents/collections/#":
                if (data.find("collections", id) == null) throw notFound();
                return page(data.contentsOf(id, lang), path, q);
            case "contents/search": return page(data.search(q.get("search"), lang), path, q);
            case "contents/events": return data.events(data.root.getAsJsonArray("events"), lang);
            case "contents/notificactions": return data.notifications(lang);
            case "contents/observatories": return data.observatories(lang);
            case "lessons": return data.lessonTopics(lang);
            case "lessons/token": {
                byte[] b = new byte[20];
                RANDOM.nextBytes(b);
                String token = HexFormat.of().formatHex(b);
                tokens.put(token, new ConcurrentHashMap<>());
                return GSON.toJsonTree(Map.of("token", token));
            }
            case "lessons/popular": return data.lessonCategories(null, true, lang, answers(auth));
            case "lessons/my-lessons": return data.myLessons(lang, answers(auth));
            case "lessons/#": {
                Map<Integer, Integer> answers = answers(auth);
                if (data.find("lessons", id) == null) throw notFound();
                return data.lessonCategories(id, false, lang, answers);
            }
            case "lessons/answer/#": {
                Map<Integer, Integer> answers = answers(auth);
                ApiData.Option option = data.options.get(id);
                if (option == null) throw notFound();
                answers.put(option.question(), id);
                return GSON.toJsonTree(Map.of("date", ApiData.now()));
            }
            case "lessons/status/#": {
                Map<Integer, Integer> answers = answers(auth);
                JsonObject cat = data.find("lessonCategories", id);
                if (cat == null) throw notFound();
                return data.lessonCategory(cat, lang, answers);
            }
            case "scientists": return page(data.scientists(lang), path, q);
            default: { // "scientists/#"
                JsonObject sc = data.find("scientists", id);
                if (sc == null) throw notFound();
                return data.scientistDetail(sc, lang);
            }
        }
    }

    /** The recorded answers of the request's token ("Authorization: Token <t>"), or a 401. */
    private Map<Integer, Integer> answers(String auth) {
        if (auth == null || !auth.startsWith("Token ")) {
            throw new HttpError(401, "Authentication credentials were not provided.", null);
        }
        Map<Integer, Integer> answers = tokens.get(auth.substring(6).trim());
        if (answers == null) throw new HttpError(401, "Invalid token.", null);
        return answers;
    }

    /** One page ("page" query parameter, from 1) with count, absolute next/previous links and results. */
    private JsonObject page(List<JsonObject> items, String path, Map<String, String> q) {
        int size = data.pageSize;
        String p = q.getOrDefault("page", "1");
        int page = p.matches("\\d{1,9}") ? Integer.parseInt(p) : 0;
        int pages = Math.max(1, (items.size() + size - 1) / size);
        if (page < 1 || page > pages) throw new HttpError(404, "Invalid page.", null);
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.add("next", page < pages ? pageLink(path, q, page + 1) : JsonNull.INSTANCE);
        o.add("previous", page > 1 ? pageLink(path, q, page - 1) : JsonNull.INSTANCE);
        o.add("results", ApiData.array(items.subList((page - 1) * size, Math.min(page * size, items.size()))));
        return o;
    }

    private JsonElement pageLink(String path, Map<String, String> q, int page) {
        StringBuilder sb = new StringBuilder(data.origin).append(path).append('?');
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (e.getKey().equals("page")) continue;
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
              .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        return new JsonPrimitive(sb.append("page=").append(page).toString());
    }
}
