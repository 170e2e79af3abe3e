// Stand-in for the app's remote API, for local runs and tests: reads the sample data file
// (/api/data.json on the classpath) and builds the JSON shapes of the app's models from it, in the
// requested language, with image URLs made absolute on the serving host and dates computed from now.
package api;

import com.google.gson.*;
import java.io.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

final class ApiData {
    static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    /** An answer option's question, and whether the option is the right one. */
    record Option(int question, boolean correct) {}

    final JsonObject root;
    final String origin;
    final int pageSize;
    final Map<Integer, Option> options = new HashMap<>();
    final Map<Integer, List<Integer>> questionsByCategory = new HashMap<>();

    ApiData(JsonObject root, String origin) {
        this.root = root;
        this.origin = origin;
        this.pageSize = root.has("pageSize") ? root.get("pageSize").getAsInt() : 3;
        for (JsonObject cat : list("lessonCategories")) {
            int catId = cat.get("id").getAsInt();
            List<Integer> qs = questionsByCategory.computeIfAbsent(catId, k -> new ArrayList<>());
            for (JsonObject card : objs(cat.getAsJsonArray("cards"))) {
                for (JsonObject q : objs(card.getAsJsonArray("questions"))) {
                    int qId = q.get("id").getAsInt();
                    qs.add(qId);
                    for (JsonObject o : objs(q.getAsJsonArray("options"))) {
                        options.put(o.get("id").getAsInt(), new Option(qId, o.get("correct").getAsBoolean()));
                    }
                }
            }
        }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = ApiData.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing classpath resource " + name);
            return in.readAllBytes();
        }
    }

    // ---- small helpers ----
    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    List<JsonObject> list(String key) {
        return objs(root.getAsJsonArray(key));
    }

    JsonObject find(String key, int id) {
        for (JsonObject o : list(key)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /** The asked language of a {"en": .., "es": ..} text, English when that language is missing. */
    static String text(JsonObject texts, String lang) {
        JsonElement v = texts.has(lang) ? texts.get(lang) : texts.get("en");
        return v.getAsString();
    }

    static String now() {
        return DATE.format(Instant.now());
    }

    /** "inDays" + "at" (UTC day offset and time of day) or "hoursAgo", relative to now. */
    static Instant when(JsonObject o) {
        if (o.has("hoursAgo")) {
            return Instant.now().truncatedTo(ChronoUnit.SECONDS).minus(o.get("hoursAgo").getAsLong(), ChronoUnit.HOURS);
        }
        LocalTime at = o.has("at") ? LocalTime.parse(o.get("at").getAsString()) : LocalTime.NOON;
        return LocalDate.now(ZoneOffset.UTC).plusDays(o.get("inDays").getAsLong()).atTime(at).toInstant(ZoneOffset.UTC);
    }

    /**
     * A copy of src with exactly the given keys, in that order (missing ones null), each value
     * resolved: {"en": .., "es": ..} texts become the asked language, "/media/.." and "/pages/.."
     * paths become absolute URLs on this server.
     */
    JsonObject shape(JsonObject src, String lang, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, resolve(src.get(k), lang));
        return o;
    }

    JsonElement resolve(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x, lang));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject src = e.getAsJsonObject();
            if (src.has("en")) return new JsonPrimitive(text(src, lang));
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : src.entrySet()) o.add(x.getKey(), resolve(x.getValue(), lang));
            return o;
        }
        String s = e.getAsJsonPrimitive().isString() ? e.getAsString() : "";
        return s.startsWith("/media/") || s.startsWith("/pages/") ? new JsonPrimitive(origin + s) : e;
    }

    JsonObject content(JsonObject c, String lang) {
        JsonObject o = shape(c, lang, "id", "collection", "title", "description", "image", "imagePath", "information", "type");
        JsonObject col = c.has("collection") ? find("collections", c.get("collection").getAsInt()) : null;
        o.add("collection", col == null ? JsonNull.INSTANCE : resolve(col.get("title"), lang));
        return o;
    }

    List<JsonObject> contentsOf(int collectionId, String lang) {
        return list("contents").stream().filter(c -> c.get("collection").getAsInt() == collectionId)
                .map(c -> content(c, lang)).toList();
    }

    /** Contents whose title or description, in the asked language, contains the query (any case). */
    List<JsonObject> search(String query, String lang) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        return list("contents").stream().filter(c -> (text(c.getAsJsonObject("title"), lang) + "\n"
                + text(c.getAsJsonObject("description"), lang)).toLowerCase(Locale.ROOT).contains(q))
                .map(c -> content(c, lang)).toList();
    }

    /** A collection with its first page of contents. */
    JsonObject collection(JsonObject col, String lang) {
        JsonObject o = shape(col, lang, "id", "title", "image", "contents");
        List<JsonObject> all = contentsOf(col.get("id").getAsInt(), lang);
        o.add("contents", array(all.subList(0, Math.min(pageSize, all.size()))));
        return o;
    }

    JsonObject event(JsonObject e, String lang) {
        JsonObject o = shape(e, lang, "id", "title", "place", "description", "date");
        o.addProperty("date", DATE.format(when(e)));
        return o;
    }

    /** Events soonest first, past ones included. */
    JsonArray events(JsonArray src, String lang) {
        return array(objs(src).stream().sorted(Comparator.comparing(ApiData::when)).map(e -> event(e, lang)).toList());
    }

    /** The first event still to come, or null. */
    JsonElement nextEvent(String lang) {
        Instant now = Instant.now();
        for (JsonElement e : events(root.getAsJsonArray("events"), lang)) {
            if (Instant.from(DATE.parse(e.getAsJsonObject().get("date").getAsString())).isAfter(now)) return e;
        }
        return JsonNull.INSTANCE;
    }

    JsonObject scientist(JsonObject s, String lang) {
        return shape(s, lang, "id", "type", "name", "occupancies", "image", "thumbnail");
    }

    List<JsonObject> scientists(String lang) {
        return list("scientists").stream().map(s -> scientist(s, lang)).toList();
    }

    JsonObject scientistDetail(JsonObject s, String lang) {
        JsonObject o = shape(s, lang, "id", "events", "videos", "biography");
        o.add("events", events(s.getAsJsonArray("events"), lang));
        o.add("videos", array(objs(s.getAsJsonArray("videos")).stream().map(v -> shape(v, lang, "title", "url", "image")).toList()));
        return o;
    }

    JsonObject home(String lang) {
        JsonObject o = new JsonObject();
        o.add("highlight", array(list("contents").stream().filter(c -> c.has("highlight") && c.get("highlight").getAsBoolean())
                .map(c -> content(c, lang)).toList()));
        o.add("scientists", array(scientists(lang)));
        o.add("collections", array(list("collections").stream().map(c -> collection(c, lang)).toList()));
        JsonObject welcome = shape(root.getAsJsonObject("welcome"), lang, "id", "language", "message", "image");
        welcome.addProperty("language", lang);
        o.add("welcome", welcome);
        o.add("events", nextEvent(lang));
        o.add("news", array(list("news").stream().map(n -> shape(n, lang, "id", "title", "link", "image")).toList()));
        JsonObject a = root.getAsJsonObject("astronomicalevent");
        JsonObject ae = shape(a, lang, "id", "title", "author", "date", "headline", "story", "icon");
        JsonObject author = a.has("author") ? find("scientists", a.get("author").getAsInt()) : null;
        ae.add("author", author == null ? JsonNull.INSTANCE : shape(author, lang, "id", "type", "name", "occupancies", "image"));
        ae.addProperty("date", DATE.format(when(a)));
        o.add("astronomicalevent", ae);
        return o;
    }

    JsonArray notifications(String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject n : list("notifications")) {
            JsonObject o = shape(n, lang, "id", "type", "content", "collection", "send_date");
            JsonObject c = n.has("content") ? find("contents", n.get("content").getAsInt()) : null;
            o.add("content", c == null ? JsonNull.INSTANCE : content(c, lang));
            JsonObject col = n.has("collection") ? find("collections", n.get("collection").getAsInt()) : null;
            o.add("collection", col == null ? JsonNull.INSTANCE : collection(col, lang));
            o.addProperty("send_date", DATE.format(when(n)));
            out.add(o);
        }
        return out;
    }

    /** A GeoJSON-style FeatureCollection; each feature's properties is a content without collection. */
    JsonObject observatories(String lang) {
        JsonArray features = new JsonArray();
        for (JsonObject ob : list("observatories")) {
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            geometry.addProperty("point", "Point");
            geometry.add("coordinates", ob.getAsJsonArray("coordinates").deepCopy());
            JsonObject f = new JsonObject();
            f.addProperty("type", "Feature");
            f.add("properties", content(ob, lang));
            f.add("geometry", geometry);
            features.add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        return o;
    }

    // ---- lessons ----

    JsonArray lessonTopics(String lang) {
        return array(list("lessons").stream().map(l -> shape(l, lang, "id", "name", "icon")).toList());
    }

    /** Percentage of the category's questions whose recorded option (question id to option id) is right. */
    int percentage(int categoryId, Map<Integer, Integer> answers) {
        List<Integer> qs = questionsByCategory.getOrDefault(categoryId, List.of());
        if (qs.isEmpty()) return 0;
        int right = 0;
        for (int q : qs) {
            Integer opt = answers.get(q);
            if (opt != null && options.get(opt).correct()) right++;
        }
        return Math.round(100f * right / qs.size());
    }

    /** A lesson category with its cards, and percentage/is_approval from the given answers. */
    JsonObject lessonCategory(JsonObject cat, String lang, Map<Integer, Integer> answers) {
        int id = cat.get("id").getAsInt();
        int pct = percentage(id, answers);
        JsonObject o = shape(cat, lang, "id", "cards", "percentage", "is_approval", "title", "time", "imagen",
                "active", "order", "approval", "category");
        JsonArray cards = new JsonArray();
        for (JsonObject c : objs(cat.getAsJsonArray("cards"))) {
            JsonObject co = shape(c, lang, "id", "image", "title", "text", "order", "lesson", "media", "questions");
            co.addProperty("order", cards.size() + 1);
            co.addProperty("lesson", id);
            if (c.has("media")) co.add("media", shape(c.getAsJsonObject("media"), lang, "url", "filename", "size", "tipo"));
            JsonArray qs = new JsonArray();
            for (JsonObject q : objs(c.getAsJsonArray("questions"))) {
                JsonObject qo = shape(q, lang, "id", "title", "answer", "card", "points", "options");
                qo.add("card", c.get("id"));
                qo.add("options", array(objs(q.getAsJsonArray("options")).stream()
                        .map(op -> shape(op, lang, "id", "option", "correct")).toList()));
                qs.add(qo);
            }
            co.add("questions", qs);
            cards.add(co);
        }
        o.add("cards", cards);
        o.addProperty("percentage", pct);
        o.addProperty("is_approval", pct >= cat.get("approval").getAsInt());
        return o;
    }

    /** Categories of one lesson topic (topicId), only the popular ones (topicId null, popular true), or all. */
    JsonArray lessonCategories(Integer topicId, boolean popularOnly, String lang, Map<Integer, Integer> answers) {
        return array(list("lessonCategories").stream()
                .filter(c -> topicId == null || c.get("category").getAsInt() == topicId)
                .filter(c -> !popularOnly || c.has("popular") && c.get("popular").getAsBoolean())
                .sorted(Comparator.comparingInt(c -> c.get("order").getAsInt()))
                .map(c -> lessonCategory(c, lang, answers)).toList());
    }

    JsonObject myLessons(String lang, Map<Integer, Integer> answers) {
        JsonArray lessons = new JsonArray();
        int approved = 0;
        double sum = 0;
        for (JsonObject cat : list("lessonCategories")) {
            int id = cat.get("id").getAsInt();
            boolean answered = false;
            for (int q : questionsByCategory.getOrDefault(id, List.of())) answered |= answers.containsKey(q);
            if (!answered) continue;
            JsonObject lc = lessonCategory(cat, lang, answers);
            lessons.add(lc);
            sum += lc.get("percentage").getAsInt();
            if (lc.get("is_approval").getAsBoolean()) approved++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("percentaje", lessons.size() == 0 ? 0.0 : sum / lessons.size());
        o.addProperty("total_lesson", lessons.size());
        o.addProperty("total_lesson_approval", approved);
        o.add("lessions", lessons);
        return o;
    }
}
