// Replacement for the app's REST API (every AppApi call), used by the tests and the start: an
// in-memory server on 127.0.0.1 that computes each answer from its state (seeded from /seed.json)
// and the request. Errors are JSON bodies; nothing redirects; paths route with or without a final /.
package com.selritra.kazuwifi2.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers every request under one lock. handle serves stored media by path; otherwise it uses up a
 * pending failNext status, or strips /api/v2 and one trailing slash and lets route dispatch on the
 * method plus the path, with each number replaced by #. All state lives in the maps below and
 * changes only inside handle, seed or the synchronized hooks. Errors travel as Fail exceptions
 * carrying a status and a JSON body; parse and type errors become 400 and other runtime errors
 * 500. Tokens come only from login and are never removed.
 */
public class ApiServer implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"),
            DATA_URI = Pattern.compile("data:image/(\\w+);base64,(.*)", Pattern.DOTALL);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"),
            LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"), SENT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmZ");
    private static final String[] USER_KEYS = {"email", "first_name", "last_name", "birth_date", "gender", "phone", "photo"},
            STORE_KEYS = {"title", "description", "phone", "phone_ext", "phone_additional", "email", "address", "address_extra",
                    "city", "state", "zip_field", "offer", "wifi_speed", "instagram_access_token", "facebook", "site", "instagram", "twitter"},
            AD_KEYS = {"created", "updated", "start_date", "end_date", "rsvp_email", "event_location", "event_start_date",
                    "event_end_date", "description", "image"};

    private final HttpServer http;
    private final String host;
    private final byte[] placeholder;
    private final Map<Integer, JsonObject> users = new TreeMap<>(), stores = new TreeMap<>(), ads = new TreeMap<>();
    private final Map<Integer, String> categories = new TreeMap<>();
    private final Map<Integer, Set<Integer>> preferred = new HashMap<>(), likedStores = new HashMap<>(),
            rsvps = new HashMap<>(), sent = new HashMap<>();
    private final Map<Integer, TreeMap<LocalDate, Integer>> visits = new HashMap<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<JsonObject> posted = new ArrayList<>();
    private final List<String> resets = new ArrayList<>();
    private int nextUser, nextAd, failNext, status;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        // Every seeded logo and image is served as this one 64×64 single-colour PNG, whatever name
        // the seed gives it.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0x3F51B5);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        placeholder = png.toByteArray();
        seed(GSON.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/seed.json"), UTF_8), JsonObject.class));
        http.createContext("/", this);
    }

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        s.http.start();
        return s;
    }

    public String baseUrl() { return host + "/api/v2/"; }

    public void stop() { http.stop(0); }

    /** Test hook: the next API request fails with this status and a JSON detail body. */
    public synchronized void failNext(int status) { failNext = status; }

    public synchronized List<JsonObject> postedAds() { return new ArrayList<>(posted); }

    public synchronized String password(String email) { return str(find(email), "password"); }

    /** Test hook: the stored account (with what logins and PATCH /users/{id}/ sent), or null. */
    public synchronized JsonObject account(String email) { JsonObject u = find(email); return u == null ? null : u.deepCopy(); }

    public synchronized int totalViews(int adId) { return views.getOrDefault(adId, 0); }

    public synchronized List<String> resetRequests() { return new ArrayList<>(resets); }

    public synchronized boolean didRsvp(int userId, int adId) { return set(rsvps, userId).contains(adId); }

    public synchronized Set<Integer> likedStores(int userId) { return new TreeSet<>(set(likedStores, userId)); }

    public synchronized Map<LocalDate, Integer> visits(int storeId) { return new TreeMap<>(visitsOf(storeId)); }

    /** Logs in as POST /auth/login does and returns the token, or null for wrong credentials. */
    public synchronized String login(String email, String password) {
        try { return login(obj("username", email, "password", password)).get("token").getAsString(); } catch (Fail f) { return null; }
    }

    synchronized boolean checkLogin(String username, String password) {
        JsonObject u = find(username);
        return u != null && str(u, "password").equals(password);
    }

    synchronized void addVisit(int storeId) { visitsOf(storeId).merge(LocalDate.now(), 1, Integer::sum); }

    private void seed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("categories"))
            categories.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("title").getAsString());
        String now = OffsetDateTime.now().format(STAMP);
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject(), o = obj("id", s.get("id"));
            int id = s.get("id").getAsInt(), category = s.get("category").getAsInt();
            for (String k : STORE_KEYS) o.addProperty(k, str(s, k));
            JsonArray hours = new JsonArray();
            for (JsonElement d : s.getAsJsonArray("days")) hours.add(obj("day", d, "opening_time", s.get("open"), "closing_time", s.get("close")));
            stores.put(id, merge(o, obj("slug", str(s, "title").toLowerCase(Locale.ROOT).replaceAll("\\W+", "-"),
                    "logo", media(str(s, "logo")), "image", media(str(s, "image")), "created", now, "updated", now,
                    "timezone", ZoneId.systemDefault().getId(), "is_active", true, "is_free", s.get("is_free"), "account", 1,
                    "min_rssi", -75, "geom", obj("lat", s.get("lat"), "lon", s.get("lon")),
                    "category", obj("id", category, "title", categories.get(category)), "store_hours", hours)));
            JsonArray week = s.getAsJsonArray("visits_by_weekday");
            // Fills sixty days of visits, today included, from the store's weekday counts, which
            // are indexed Monday first (getValue() - 1); days whose count is zero get no entry.
            for (LocalDate d = today.minusDays(59); !d.isAfter(today); d = d.plusDays(1)) {
                int n = week.get(d.getDayOfWeek().getValue() - 1).getAsInt();
                if (n > 0) visitsOf(id).put(d, n);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(++nextUser, u);
            u.addProperty("id", nextUser);
            for (JsonElement c : u.remove("preferred").getAsJsonArray()) set(preferred, nextUser).add(c.getAsInt());
            for (JsonElement c : u.remove("liked_stores").getAsJsonArray()) set(likedStores, nextUser).add(c.getAsInt());
        }
        JsonArray seeded = seed.getAsJsonArray("ads");
        for (JsonElement e : seeded) {
            JsonObject a = e.getAsJsonObject();
            // Seeded ads get creation dates one day apart, with the last one a day old: with 3
            // seeded ads, ad 1 is 3 days old and ad 3 is 1 day old, since nextAd is still 0, then
            // 1, then 2 here.
            OffsetDateTime created = OffsetDateTime.now().minusDays(seeded.size() - nextAd);
            ads.put(++nextAd, merge(a, obj("id", nextAd, "created", created.format(STAMP), "updated", created.format(STAMP),
                    "start_date", created.format(STAMP), "end_date", created.plusDays(60).format(STAMP), "image", media(str(a, "image")))));
            if (a.has("event_in_days")) {
                LocalDateTime start = today.plusDays(a.get("event_in_days").getAsInt()).atTime(20, 0);
                merge(a, obj("event_start_date", start.format(LOCAL), "event_end_date", start.plusHours(3).format(LOCAL)));
            }
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonElement out;
        status = 200;
        try {
            if (path.startsWith("/media/") && media.containsKey(path.substring(7))) {
                send(ex, 200, "image/" + path.substring(path.lastIndexOf('.') + 1), media.get(path.substring(7)));
                return;
            }
            if (failNext != 0) {
                status = failNext;
                failNext = 0;
                throw new Fail(status, obj("detail", "Failure requested by the test (" + status + ")."));
            }
            out = route(ex, path.replaceFirst("^/api/v2", "").replaceFirst("(.)/$", "$1"));
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException
                 | ClassCastException | DateTimeException e) {
            status = 400;
            out = obj("detail", "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = obj("detail", "Server error: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
    }

    private JsonElement route(HttpExchange ex, String p) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        JsonElement parsed = body.isBlank() ? new JsonObject() : GSON.fromJson(body, JsonElement.class);
        if (!parsed.isJsonObject()) throw new Fail(400, obj("detail", "Expected a JSON object."));
        JsonObject b = parsed.getAsJsonObject();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery(), UTF_8);
        List<Integer> n = new ArrayList<>();
        for (Matcher m = Pattern.compile("/(\\d+)").matcher(p); m.find(); ) n.add(Integer.parseInt(m.group(1)));
        switch (ex.getRequestMethod() + " " + p.replaceAll("/\\d+", "/#")) {
            case "POST /users": return register(b);
            case "POST /auth/login": return login(b);
            case "POST /auth/forgot-password": return forgot(b);
            case "POST /auth/change-password": return changePassword(users.get(me(ex)), b);
            case "GET /users/#": return user(users.get(self(ex, n.get(0))));
            case "PATCH /users/#":
                JsonObject u = users.get(self(ex, n.get(0)));
                for (Map.Entry<String, JsonElement> e : b.entrySet())
                    if (!e.getKey().matches("id|username"))
                        u.add(e.getKey(), e.getValue());
                return user(u);
            case "GET /users/#/preferred-categories": return obj("results", categories(set(preferred, self(ex, n.get(0)))));
            case "PUT /users/#/preferred-categories":
                int owner = self(ex, n.get(0));
                Set<Integer> ids = new TreeSet<>();
                for (JsonElement e : b.getAsJsonArray("category_ids"))
                    if (!categories.containsKey(e.getAsInt())) throw bad("category_ids", "Invalid pk \"" + e + "\" - object does not exist.");
                    else ids.add(e.getAsInt());
                preferred.put(owner, ids);
                return obj("results", categories(ids));
            case "GET /users/#/liked-stores":
                List<JsonElement> liked = new ArrayList<>();
                for (int id : set(likedStores, self(ex, n.get(0)))) liked.add(stores.get(id));
                return page(liked, Map.of(), liked.size());
            case "POST /users/#/liked-stores":
                int store = found(stores, b.has("store_id") ? b.get("store_id").getAsInt() : 0);
                set(likedStores, self(ex, n.get(0))).add(store);
                status = 201;
                return stores.get(store);
            case "DELETE /users/#/liked-stores/#":
                set(likedStores, self(ex, n.get(0))).remove(n.get(1));
                return new JsonObject();
            case "GET /categories": me(ex); return categories(categories.keySet());
            case "GET /stores": me(ex); return page(new ArrayList<>(stores.values()), q, 1000);
            case "GET /stores/#":
                me(ex);
                JsonArray v = new JsonArray();
                visitsOf(found(stores, n.get(0))).forEach((d, c) -> v.add(obj("date", d.toString(), "visits", c)));
                return merge(stores.get(n.get(0)).deepCopy(), obj("visits", v));
            case "GET /ads": return listAds(me(ex), q);
            case "POST /ads": return postAd(me(ex), b);
            case "POST /ads/view":
                me(ex);
                for (JsonElement e : b.has("ad_ids") ? b.getAsJsonArray("ad_ids") : new JsonArray())
                    if (ads.containsKey(e.getAsInt())) views.merge(e.getAsInt(), 1, Integer::sum);
                return new JsonObject();
            case "POST /ads/#/rsvp":
                int user = me(ex), rsvp = found(ads, n.get(0));
                set(rsvps, user).add(rsvp);
                return ad(ads.get(rsvp), user);
            default: throw new Fail(404, obj("detail", "Not found."));
        }
    }

    private JsonObject register(JsonObject b) {
        String email = str(b, "email").trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(email).matches()) throw bad("email", "Enter a valid email address.");
        if (find(email) != null) throw bad("email", "A user with that email already exists.");
        if (str(b, "password").isEmpty()) throw bad("password", "This field may not be blank.");
        JsonObject u = b.deepCopy();
        u.remove("username");
        users.put(++nextUser, merge(u, obj("id", nextUser, "email", email)));
        status = 201;
        return user(u);
    }

    private JsonObject login(JsonObject b) {
        JsonObject u = find(str(b, "username"));
        if (u == null || !str(u, "password").equals(str(b, "password")))
            throw bad("non_field_errors", "Unable to log in with provided credentials.");
        if (b.has("push_token")) u.add("push_token", b.get("push_token"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        return obj("token", token, "user", user(u));
    }

    private JsonObject forgot(JsonObject b) {
        String email = str(b, "email").trim();
        if (!EMAIL.matcher(email).matches()) throw bad("email", "Enter a valid email address.");
        if (find(email) == null) throw bad("email", "There is no user registered with this email address.");
        resets.add(email.toLowerCase(Locale.ROOT));
        return obj("detail", "Password reset e-mail has been sent.");
    }

    private JsonObject changePassword(JsonObject u, JsonObject b) {
        if (!str(u, "password").equals(str(b, "old_password")))
            throw bad("old_password", "Your old password was entered incorrectly.");
        String password = str(b, "new_password");
        if (password.isEmpty()) throw bad("new_password", "This field may not be blank.");
        u.addProperty("password", password);
        return obj("detail", "New password has been saved.");
    }

    private JsonObject listAds(int user, Map<String, String> q) {
        List<JsonObject> all = new ArrayList<>(ads.values());
        Collections.reverse(all);
        if (q.containsKey("lat") && q.containsKey("lon")) {
            double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
            all.sort(Comparator.comparingDouble(a -> {
                // Only the ad's first store counts, and distance is a flat approximation with
                // longitude scaled by cos(latitude), which is enough for ordering.
                JsonObject g = stores.get(a.getAsJsonArray("stores").get(0).getAsInt()).getAsJsonObject("geom");
                double dy = g.get("lat").getAsDouble() - lat, dx = (g.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                return dx * dx + dy * dy;
            }));
        }
        JsonObject o = page(all, q, 10);
        JsonArray results = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("results")) {
            set(sent, e.getAsJsonObject().get("id").getAsInt()).add(user);
            results.add(ad(e.getAsJsonObject(), user));
        }
        return merge(o, obj("results", results));
    }

    private JsonObject postAd(int user, JsonObject b) {
        JsonArray st = b.has("stores") ? b.getAsJsonArray("stores") : new JsonArray();
        if (st.size() == 0) throw bad("stores", "This list may not be empty.");
        for (JsonElement e : st) if (!stores.containsKey(e.getAsInt())) throw bad("stores", "Invalid pk \"" + e + "\" - object does not exist.");
        int type = b.has("type") ? b.get("type").getAsInt() : 0;
        if (type < 0 || type > 5) throw bad("type", "\"" + type + "\" is not a valid choice.");
        JsonObject a = b.deepCopy();
        for (String k : new String[]{"start_date", "end_date", "event_start_date", "event_end_date"}) {
            if (!b.has(k) && k.startsWith("event")) continue;
            try {
                LocalDateTime t = OffsetDateTime.parse(str(b, k), SENT).toLocalDateTime();
                if (k.startsWith("event")) a.addProperty(k, t.format(LOCAL));
            } catch (DateTimeException e) {
                throw bad(k, "Datetime has wrong format. Use yyyy-MM-ddTHH:mm+hhmm.");
            }
        }
        Matcher img = DATA_URI.matcher(str(b, "image"));
        if (b.has("image") && !img.matches()) throw bad("image", "Send the image as a base64 data URI.");
        String now = OffsetDateTime.now().format(STAMP);
        ads.put(++nextAd, merge(a, obj("id", nextAd, "created", now, "updated", now)));
        if (b.has("image")) {
            media.put("ad" + nextAd + "." + img.group(1), Base64.getMimeDecoder().decode(img.group(2)));
            a.addProperty("image", host + "/media/ad" + nextAd + "." + img.group(1));
        }
        posted.add(b);
        status = 201;
        return ad(a, user);
    }

    private JsonObject ad(JsonObject a, int user) {
        int id = a.get("id").getAsInt(), storeVisits = 0;
        JsonObject o = obj("id", id, "type", a.get("type"));
        for (String k : AD_KEYS) o.addProperty(k, str(a, k));
        LocalDate since = LocalDate.parse(str(a, "created").substring(0, 10));
        for (JsonElement s : a.getAsJsonArray("stores")) for (int v : visitsOf(s.getAsInt()).tailMap(since).values()) storeVisits += v;
        // In this stub is_liked and total_likes are fixed at false and 0; total_visits adds the
        // visits of all the ad's stores from its creation day on.
        return merge(o, obj("stores", a.get("stores"), "is_featured", a.has("is_featured") && a.get("is_featured").getAsBoolean(),
                "did_rsvp", set(rsvps, user).contains(id), "is_liked", false, "total_likes", 0,
                "total_views", views.getOrDefault(id, 0), "total_sent", set(sent, id).size(), "total_visits", storeVisits,
                "facebook_event_native_url", host + "/events/" + id));
    }

    private static JsonObject user(JsonObject u) {
        JsonObject o = obj("id", u.get("id"));
        for (String k : USER_KEYS) o.addProperty(k, str(u, k));
        return o;
    }

    private JsonArray categories(Set<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) a.add(obj("id", id, "title", categories.get(id)));
        return a;
    }

    private static JsonObject page(List<? extends JsonElement> all, Map<String, String> q, int defaultSize) {
        int size = Integer.parseInt(q.getOrDefault("page_size", "" + defaultSize)), page = Integer.parseInt(q.getOrDefault("page", "1"));
        JsonArray a = new JsonArray();
        // Page 2 with page_size 10 takes indexes 10 to 19, clipped to the list; the long product
        // keeps a large page number from overflowing.
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), (long) page * size); i++) a.add(all.get(i));
        return obj("count", all.size(), "results", a);
    }

    private int me(HttpExchange ex) {
        String token = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "").replaceFirst("^Token\\b", "").trim();
        if (token.isEmpty()) throw new Fail(401, obj("detail", "Authentication credentials were not provided."));
        if (!tokens.containsKey(token)) throw new Fail(401, obj("detail", "Invalid token."));
        return tokens.get(token);
    }

    private int self(HttpExchange ex, int userId) {
        if (me(ex) != userId) throw new Fail(403, obj("detail", "You do not have permission to perform this action."));
        return userId;
    }

    private static int found(Map<Integer, JsonObject> m, int id) {
        if (!m.containsKey(id)) throw new Fail(404, obj("detail", "Not found."));
        return id;
    }

    private JsonObject find(String login) {
        for (JsonObject u : users.values()) if (str(u, "email").equalsIgnoreCase(Objects.toString(login, "").trim())) return u;
        return null;
    }

    /** Decodes a query or form text: "a=1&b" gives a=1, b="". */
    static Map<String, String> params(String raw, Charset cs) {
        Map<String, String> m = new HashMap<>();
        for (String kv : Objects.toString(raw, "").split("&"))
            m.put(URLDecoder.decode(kv.replaceFirst("=.*", ""), cs), URLDecoder.decode(kv.replaceFirst("^[^=]*=?", ""), cs));
        return m;
    }

    private TreeMap<LocalDate, Integer> visitsOf(int store) { return visits.computeIfAbsent(store, k -> new TreeMap<>()); }

    private String media(String name) {
        media.put(name, placeholder);
        return host + "/media/" + name;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> m, int key) { return m.computeIfAbsent(key, k -> new TreeSet<>()); }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    private static Fail bad(String field, String message) { return new Fail(400, obj(field, List.of(message))); }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }
}
