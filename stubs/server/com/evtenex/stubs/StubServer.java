// Stand-in for the platform's web API, which can't be had here: a small working replacement
// written from the app's callers (ApiClient's paths and the fields the screens read). State lives
// in memory, seeded from data/stub-data.json; each request reads and changes it for real.
package com.evtenex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {

    /** The setting that names the port; 8080 without it. */
    public static final String PORT_SETTING = "stub.port";

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer http;
    private final String base;
    private final JsonObject data;
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, Integer> confirmedQrTokens = new HashMap<>();
    private final List<String> readyRooms = new ArrayList<>();
    private final List<JsonObject> depositOrders = new ArrayList<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://localhost:" + http.getAddress().getPort();
    }

    /** Starts a server with fresh state on the port (0 takes a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger(PORT_SETTING, 8080));
        System.out.println("Stub API on " + server.url());
    }

    /** A refusal: the status and the message that the app shows. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/uploads/avatars/") && avatars.containsKey(path)) {
                send(ex, 200, "image/jpeg", avatars.get(path));
            } else if (path.startsWith("/downloads/")) {
                send(ex, 200, "application/octet-stream", packageFile(path));
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                JsonObject reply;
                synchronized (this) {
                    reply = "GET".equals(ex.getRequestMethod()) ? get(path, query) : post(ex, path, body);
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Refusal r) {
            JsonObject err = new JsonObject();
            err.addProperty("message", r.getMessage());
            send(ex, r.status, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("message", "Geçersiz istek: " + e);
            send(ex, 400, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject get(String path, Map<String, String> q) {
        if (path.equals("/user/profile")) return wrap("user", userJson(user(intParam(q, "user_id"))));
        if (path.equals("/user/stats")) return stats(user(intParam(q, "user_id")));
        if (path.equals("/mobile/home")) return home();
        if (path.startsWith("/mobile/game/")) return gameDetail(path.substring("/mobile/game/".length()));
        if (path.equals("/client/update-check")) return updateCheck(q.getOrDefault("version", ""));
        if (path.equals("/notifications/unread")) return notifications(intParam(q, "user_id"));
        if (path.equals("/market/listings")) return listings();
        if (path.equals("/friends/conversations")) return conversations(intParam(q, "user_id"));
        if (path.equals("/friends/list")) return friendList(intParam(q, "user_id"));
        if (path.equals("/friends/messages")) return messages(intParam(q, "user_id"), intParam(q, "with_user"));
        if (path.equals("/security/hwid-status")) {
            JsonObject r = new JsonObject();
            r.addProperty("is_hwid_locked", bool(user(intParam(q, "user_id")), "hwid_locked"));
            return r;
        }
        if (path.equals("/clips/feed")) return clips();
        throw new Refusal(404, "Bulunamadı: " + path);
    }

    private JsonObject post(HttpExchange ex, String path, byte[] raw) {
        if (path.equals("/user/avatar/upload")) return uploadAvatar(ex, raw);
        JsonObject b = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (path) {
            case "/auth/login": return login(b);
            case "/auth/register": return register(b);
            case "/notifications/mark-read": return markRead(b);
            case "/notifications/mark-all-read": return markAllRead(b);
            case "/wallet/deposit-init": return depositInit(b);
            case "/market/buy": return buy(b);
            case "/market/transfer-balance": return transfer(b);
            case "/friends/add": return addFriend(b);
            case "/friends/voice/join": return joinLobby(b);
            case "/friends/message/send": return sendMessage(b);
            case "/friends/messages/read": return readMessages(b);
            case "/security/toggle-hwid-lock": return toggleHwid(b);
            case "/auth/qr-confirm": return qrConfirm(b);
            case "/tournaments/match-ready": return matchReady(b);
            default:
                if (path.matches("/clips/\\d+/like")) return likeClip(Integer.parseInt(path.split("/")[2]));
                throw new Refusal(404, "Bulunamadı: " + path);
        }
    }

    // ── Users and auth ──────────────────────────────────────────────

    private JsonObject login(JsonObject b) {
        String identifier = str(b, "identifier");
        String password = str(b, "password");
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if ((identifier.equalsIgnoreCase(str(u, "username")) || identifier.equalsIgnoreCase(str(u, "email")))
                    && password.equals(str(u, "password"))) {
                return wrap("user", userJson(u));
            }
        }
        throw new Refusal(401, "Kullanıcı adı / e-posta veya şifre hatalı.");
    }

    private JsonObject register(JsonObject b) {
        String[] fields = {"full_name", "username", "email", "phone", "birth_date", "address", "password"};
        for (String f : fields) {
            if (str(b, f).isEmpty()) throw new Refusal(400, "Eksik alan: " + f);
        }
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equalsIgnoreCase(str(b, "username"))) throw new Refusal(409, "Bu kullanıcı adı alınmış.");
            if (str(u, "email").equalsIgnoreCase(str(b, "email"))) throw new Refusal(409, "Bu e-posta zaten kayıtlı.");
        }
        JsonObject u = new JsonObject();
        int id = nextId("users");
        u.addProperty("id", id);
        for (String f : fields) u.addProperty(f, str(b, f));
        u.addProperty("role", "player");
        u.addProperty("friend_code", "GG-" + (5000 + id));
        u.addProperty("wallet_balance", 0.0);
        u.addProperty("ep_balance", 0);
        u.addProperty("status", "online");
        u.addProperty("status_text", "Çevrimiçi");
        u.addProperty("total_matches", 0);
        u.addProperty("wins", 0);
        u.addProperty("avatar_url", "");
        arr("users").add(u);
        return wrap("user", userJson(u));
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("id", u.get("id").getAsInt());
        r.addProperty("username", str(u, "username"));
        r.addProperty("email", str(u, "email"));
        r.addProperty("wallet_balance", u.get("wallet_balance").getAsDouble());
        r.addProperty("ep_balance", u.get("ep_balance").getAsInt());
        r.addProperty("role", str(u, "role"));
        String avatar = link(str(u, "avatar_url"));
        // A user who has set no avatar has none: null.
        r.add("avatar_url", avatar.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(avatar));
        return r;
    }

    private JsonObject stats(JsonObject u) {
        int matches = u.get("total_matches").getAsInt();
        int wins = u.get("wins").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("total_matches", matches);
        r.addProperty("win_rate", matches == 0 ? 0 : wins * 100 / matches);
        r.addProperty("friend_count", friendIds(u.get("id").getAsInt()).size());
        r.addProperty("rank_icon", matches >= 100 ? "💎" : matches >= 20 ? "🥇" : "🥉");
        return r;
    }

    private JsonObject uploadAvatar(HttpExchange ex, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new Refusal(400, "Çok parçalı form bekleniyor.");
        Map<String, byte[]> parts = multipart(raw, type.substring(type.indexOf("boundary=") + 9));
        if (!parts.containsKey("file") || !parts.containsKey("user_id")) throw new Refusal(400, "Dosya veya user_id eksik.");
        JsonObject u = user(Integer.parseInt(new String(parts.get("user_id"), StandardCharsets.UTF_8).trim()));
        String path = "/uploads/avatars/" + u.get("id").getAsInt() + "-" + System.nanoTime() + ".jpg";
        avatars.put(path, parts.get("file"));
        u.addProperty("avatar_url", path);
        JsonObject r = new JsonObject();
        r.addProperty("message", "Avatar güncellendi!");
        r.addProperty("avatar_url", link(path));
        return r;
    }

    // ── Games ───────────────────────────────────────────────────────

    private JsonObject home() {
        JsonArray gold = new JsonArray();
        JsonArray featured = new JsonArray();
        long online = 0, downloads = 0;
        for (JsonElement e : arr("games")) {
            JsonObject g = e.getAsJsonObject();
            online += g.get("active_online_count").getAsLong();
            downloads += g.get("download_count").getAsLong();
            featured.add(gameJson(g));
            if (bool(g, "gold")) gold.add(gameJson(g));
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("total_players", arr("users").size());
        stats.addProperty("active_onlines", online);
        stats.addProperty("total_games", arr("games").size());
        stats.addProperty("total_downloads", downloads);
        JsonArray ads = new JsonArray();
        for (JsonElement e : arr("advertisements")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("image_url", link(str(ad, "image_url")));
            ads.add(ad);
        }
        JsonObject r = new JsonObject();
        r.add("stats", stats);
        r.add("gold_sponsored", gold);
        r.add("featured_games", featured);
        r.add("advertisements", ads);
        return r;
    }

    private JsonObject gameJson(JsonObject g) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"id", "slug", "title", "category_name", "summary_tr", "active_online_count", "download_count", "rating", "is_pvp"}) {
            r.add(f, g.get(f));
        }
        r.addProperty("cover_image", link("/images/" + str(g, "slug") + "-cover.png"));
        r.addProperty("banner_image", link("/images/" + str(g, "slug") + "-banner.png"));
        return r;
    }

    private JsonObject gameDetail(String slug) {
        JsonObject g = game(slug);
        JsonObject r = new JsonObject();
        r.add("game", gameJson(g));
        r.add("announcements", gameRows("announcements", slug, "title"));
        r.add("leaderboard", gameRows("leaderboard", slug, "username", "level", "points"));
        r.add("clans", gameRows("clans", slug, "name", "points"));
        r.addProperty("apk_download_url", base + "/downloads/games/" + slug + "." + str(g, "format"));
        r.addProperty("package_name", str(g, "package_name"));
        return r;
    }

    /** The rows of a data table that belong to the game, each with the given fields. */
    private JsonArray gameRows(String table, String slug, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : arr(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!slug.equals(str(row, "game_slug"))) continue;
            JsonObject r = new JsonObject();
            for (String f : fields) r.add(f, row.get(f));
            rows.add(r);
        }
        return rows;
    }

    /** A game's package, built from its data: an APK, or an XAPK with a split, an OBB and manifest.json. */
    private byte[] packageFile(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/downloads/client/" + file) && file.endsWith(".apk")) {
            return apk("com.evtenex.client", file.substring(0, file.length() - 4));
        }
        int dot = file.lastIndexOf('.');
        if (!path.startsWith("/downloads/games/") || dot < 0) throw new Refusal(404, "Dosya yok: " + path);
        JsonObject g = game(file.substring(0, dot));
        if (!file.substring(dot + 1).equals(str(g, "format"))) throw new Refusal(404, "Dosya yok: " + path);
        String pkg = str(g, "package_name");
        if (str(g, "format").equals("apk")) return apk(pkg, "1.0");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        JsonObject manifest = new JsonObject();
        manifest.addProperty("package_name", pkg);
        manifest.addProperty("name", str(g, "title"));
        manifest.addProperty("version_code", 1);
        entries.put("manifest.json", manifest.toString().getBytes(StandardCharsets.UTF_8));
        entries.put("config.arm64_v8a.apk", zip(Map.of("lib/arm64-v8a/libgame.so", ("native code of " + pkg).getBytes(StandardCharsets.UTF_8))));
        entries.put(pkg + ".apk", apk(pkg, "1.0"));
        entries.put("Android/obb/" + pkg + "/main.1." + pkg + ".obb", ("game data of " + str(g, "title")).repeat(64).getBytes(StandardCharsets.UTF_8));
        return zip(entries);
    }

    private static byte[] apk(String pkg, String version) {
        String manifest = "<manifest package=\"" + pkg + "\" android:versionName=\"" + version + "\"/>";
        return zip(Map.of("AndroidManifest.xml", manifest.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(e.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid placeholder picture whose colour follows from its name. */
    private static byte[] image(String path) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject updateCheck(String version) {
        JsonObject client = data.getAsJsonObject("client");
        String latest = str(client, "latest_version");
        JsonObject r = new JsonObject();
        r.addProperty("has_update", compareVersions(version, latest) < 0);
        r.addProperty("latest_version", latest);
        r.addProperty("download_url", base + "/downloads/client/" + latest + ".apk");
        r.add("file_size", client.get("file_size"));
        r.add("release_notes", client.get("release_notes"));
        r.add("is_mandatory", client.get("is_mandatory"));
        return r;
    }

    /** Compares "v1.0.1"-style versions part by part as numbers. */
    static int compareVersions(String a, String b) {
        String[] pa = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] pb = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    // ── Notifications and wallet ────────────────────────────────────

    private JsonObject notifications(int userId) {
        JsonArray list = new JsonArray();
        int unread = 0;
        for (JsonElement e : arr("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("user_id").getAsInt() != userId) continue;
            if (n.get("is_read").getAsInt() == 0) unread++;
            JsonObject r = n.deepCopy();
            r.remove("user_id");
            list.add(r);
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", unread);
        r.add("notifications", list);
        return r;
    }

    private JsonObject markRead(JsonObject b) {
        for (JsonElement e : arr("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsInt() == b.get("id").getAsInt()) {
                n.addProperty("is_read", 1);
                return wrapString("message", "Okundu.");
            }
        }
        throw new Refusal(404, "Bildirim bulunamadı.");
    }

    private JsonObject markAllRead(JsonObject b) {
        int userId = b.get("user_id").getAsInt();
        for (JsonElement e : arr("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("user_id").getAsInt() == userId) n.addProperty("is_read", 1);
        }
        return wrapString("message", "Tüm bildirimler okundu.");
    }

    /** Opens a pending order; the payment provider is a billing service and answers unpaid. */
    private JsonObject depositInit(JsonObject b) {
        JsonObject u = user(b.get("user_id").getAsInt());
        double amount = b.get("amount").getAsDouble();
        String method = str(b, "method");
        if (amount <= 0) throw new Refusal(400, "Tutar sıfırdan büyük olmalı.");
        if (!method.equals("credit_card") && !method.equals("papara") && !method.equals("crypto")) {
            throw new Refusal(400, "Geçersiz ödeme yöntemi.");
        }
        JsonObject order = new JsonObject();
        String orderId = "DEP-" + (1000 + depositOrders.size() + 1);
        order.addProperty("order_id", orderId);
        order.add("user_id", u.get("id"));
        order.addProperty("amount", amount);
        order.addProperty("method", method);
        order.addProperty("status", "pending");
        depositOrders.add(order);
        JsonObject r = wrapString("message", String.format(Locale.ROOT, "%.2f ₺ ödeme talebi oluşturuldu, ödeme bekleniyor.", amount));
        r.addProperty("order_id", orderId);
        return r;
    }

    // ── Market ──────────────────────────────────────────────────────

    private JsonObject listings() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("listings")) {
            JsonObject l = e.getAsJsonObject();
            if (bool(l, "sold")) continue;
            JsonObject r = new JsonObject();
            for (String f : new String[]{"id", "title", "description", "price", "category", "game_title"}) r.add(f, l.get(f));
            r.addProperty("price_formatted", String.format(new Locale("tr", "TR"), "%,.2f ₺", l.get("price").getAsDouble()));
            r.addProperty("category_name", categoryName(str(l, "category")));
            r.addProperty("image_url", link("/images/listing-" + l.get("id").getAsInt() + ".png"));
            r.addProperty("seller_name", str(user(l.get("seller_id").getAsInt()), "username"));
            list.add(r);
        }
        return wrap("listings", list);
    }

    private static String categoryName(String category) {
        switch (category) {
            case "code": return "E-Pin / Kod";
            case "currency": return "Oyun Parası";
            default: return "Eşya";
        }
    }

    private JsonObject buy(JsonObject b) {
        JsonObject listing = null;
        for (JsonElement e : arr("listings")) {
            if (e.getAsJsonObject().get("id").getAsInt() == b.get("listing_id").getAsInt()) listing = e.getAsJsonObject();
        }
        if (listing == null) throw new Refusal(404, "İlan bulunamadı.");
        if (bool(listing, "sold")) throw new Refusal(409, "Bu ilan satılmış.");
        JsonObject buyer = user(b.get("buyer_id").getAsInt());
        double price = listing.get("price").getAsDouble();
        double balance = buyer.get("wallet_balance").getAsDouble();
        if (balance < price) throw new Refusal(402, "Yetersiz bakiye.");
        buyer.addProperty("wallet_balance", balance - price);
        listing.addProperty("sold", true);
        listing.add("buyer_id", buyer.get("id"));
        return wrapString("credentials_data", str(listing, "credentials_data"));
    }

    private JsonObject transfer(JsonObject b) {
        JsonObject u = user(b.get("user_id").getAsInt());
        double amount = b.get("amount").getAsDouble();
        double balance = u.get("wallet_balance").getAsDouble();
        if (amount <= 0) throw new Refusal(400, "Tutar sıfırdan büyük olmalı.");
        if (amount > balance) throw new Refusal(400, "Yetersiz bakiye.");
        u.addProperty("wallet_balance", balance - amount);
        return wrapString("message", String.format(Locale.ROOT, "%.2f ₺ %s hesabınıza aktarıldı.", amount, str(b, "game_name")));
    }

    // ── Friends and messages ────────────────────────────────────────

    private List<Integer> friendIds(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : arr("friendships")) {
            int a = e.getAsJsonArray().get(0).getAsInt(), b = e.getAsJsonArray().get(1).getAsInt();
            if (a == userId) ids.add(b);
            else if (b == userId) ids.add(a);
        }
        return ids;
    }

    private JsonObject friendCard(JsonObject u) {
        JsonObject r = new JsonObject();
        r.add("id", u.get("id"));
        r.addProperty("username", str(u, "username"));
        r.addProperty("avatar", link(str(u, "avatar_url")));
        r.addProperty("is_online", str(u, "status").equals("offline") ? 0 : 1);
        r.addProperty("status_text", str(u, "status_text"));
        return r;
    }

    private JsonObject conversations(int userId) {
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new HashMap<>();
        for (JsonElement e : arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            int from = m.get("sender_id").getAsInt(), to = m.get("receiver_id").getAsInt();
            if (from != userId && to != userId) continue;
            int other = from == userId ? to : from;
            last.put(other, m);
            if (to == userId && !bool(m, "is_read")) unread.merge(other, 1, Integer::sum);
        }
        List<Map.Entry<Integer, JsonObject>> rows = new ArrayList<>(last.entrySet());
        rows.sort((x, y) -> str(y.getValue(), "created_at").compareTo(str(x.getValue(), "created_at")));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> row : rows) {
            JsonObject friend = user(row.getKey());
            JsonObject r = new JsonObject();
            r.addProperty("friend_id", row.getKey());
            r.addProperty("username", str(friend, "username"));
            r.addProperty("avatar_url", link(str(friend, "avatar_url")));
            r.addProperty("last_message", str(row.getValue(), "message"));
            r.addProperty("last_time", str(row.getValue(), "created_at").substring(11));
            r.addProperty("is_online", str(friend, "status").equals("offline") ? 0 : 1);
            r.addProperty("is_in_game", str(friend, "status").equals("in_game") ? 1 : 0);
            r.addProperty("unread_count", unread.getOrDefault(row.getKey(), 0));
            list.add(r);
        }
        JsonArray online = new JsonArray();
        for (int id : friendIds(userId)) {
            if (!str(user(id), "status").equals("offline")) online.add(friendCard(user(id)));
        }
        JsonObject r = new JsonObject();
        r.add("conversations", list);
        r.add("online_friends", online);
        return r;
    }

    private JsonObject friendList(int userId) {
        JsonArray inGame = new JsonArray(), online = new JsonArray(), offline = new JsonArray();
        for (int id : friendIds(userId)) {
            JsonObject u = user(id);
            String status = str(u, "status");
            (status.equals("in_game") ? inGame : status.equals("online") ? online : offline).add(friendCard(u));
        }
        JsonArray lobbies = new JsonArray();
        for (JsonElement e : arr("voice_lobbies")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            for (String f : new String[]{"id", "title", "game", "ping"}) r.add(f, l.get(f));
            r.addProperty("users_count", l.getAsJsonArray("members").size());
            lobbies.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("voice_lobbies", lobbies);
        r.add("in_game_friends", inGame);
        r.add("online_friends", online);
        r.add("offline_friends", offline);
        return r;
    }

    private JsonObject addFriend(JsonObject b) {
        int userId = b.get("user_id").getAsInt();
        String code = str(b, "friend_code");
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!code.equalsIgnoreCase(str(u, "friend_code"))) continue;
            int friendId = u.get("id").getAsInt();
            if (friendId == userId) throw new Refusal(400, "Kendinizi arkadaş olarak ekleyemezsiniz.");
            if (friendIds(userId).contains(friendId)) throw new Refusal(409, str(u, "username") + " zaten arkadaşınız.");
            JsonArray pair = new JsonArray();
            pair.add(userId);
            pair.add(friendId);
            arr("friendships").add(pair);
            return wrapString("message", str(u, "username") + " arkadaş olarak eklendi.");
        }
        throw new Refusal(404, "Bu kodla bir oyuncu bulunamadı.");
    }

    private JsonObject joinLobby(JsonObject b) {
        for (JsonElement e : arr("voice_lobbies")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("id").getAsInt() != b.get("lobby_id").getAsInt()) continue;
            JsonArray members = l.getAsJsonArray("members");
            if (!members.contains(b.get("user_id"))) members.add(b.get("user_id"));
            JsonObject r = wrapString("message", str(l, "title") + " odasına katıldınız.");
            r.addProperty("users_count", members.size());
            return r;
        }
        throw new Refusal(404, "Lobi bulunamadı.");
    }

    private JsonObject messages(int userId, int withUser) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            int from = m.get("sender_id").getAsInt(), to = m.get("receiver_id").getAsInt();
            if (!((from == userId && to == withUser) || (from == withUser && to == userId))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("sender_id", from);
            r.addProperty("message", str(m, "message"));
            r.addProperty("time_str", str(m, "created_at").substring(11));
            r.addProperty("created_at", str(m, "created_at"));
            list.add(r);
        }
        return wrap("messages", list);
    }

    private JsonObject sendMessage(JsonObject b) {
        String text = str(b, "message").trim();
        if (text.isEmpty()) throw new Refusal(400, "Mesaj boş olamaz.");
        user(b.get("sender_id").getAsInt());
        user(b.get("receiver_id").getAsInt());
        JsonObject m = new JsonObject();
        m.add("sender_id", b.get("sender_id"));
        m.add("receiver_id", b.get("receiver_id"));
        m.addProperty("message", text);
        m.addProperty("created_at", LocalDateTime.now().format(STAMP));
        m.addProperty("is_read", false);
        arr("messages").add(m);
        return wrapString("message", "Gönderildi.");
    }

    private JsonObject readMessages(JsonObject b) {
        int userId = b.get("user_id").getAsInt(), withUser = b.get("with_user").getAsInt();
        int marked = 0;
        for (JsonElement e : arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("sender_id").getAsInt() == withUser && m.get("receiver_id").getAsInt() == userId && !bool(m, "is_read")) {
                m.addProperty("is_read", true);
                marked++;
            }
        }
        JsonObject r = wrapString("message", "Okundu.");
        r.addProperty("marked", marked);
        return r;
    }

    // ── Security, QR, clips, tournaments ────────────────────────────

    private JsonObject toggleHwid(JsonObject b) {
        JsonObject u = user(b.get("user_id").getAsInt());
        boolean locked = !bool(u, "hwid_locked");
        u.addProperty("hwid_locked", locked);
        u.addProperty("hwid", str(b, "hwid"));
        JsonObject r = new JsonObject();
        r.addProperty("is_hwid_locked", locked);
        r.addProperty("message", locked ? "🛡️ Hesabınız bu cihaza kilitlendi." : "🔓 Donanım kilidi kaldırıldı.");
        return r;
    }

    private JsonObject qrConfirm(JsonObject b) {
        String token = str(b, "token");
        if (token.isEmpty()) throw new Refusal(400, "QR kodu geçersiz.");
        JsonObject u = user(b.get("user_id").getAsInt());
        confirmedQrTokens.put(token, u.get("id").getAsInt());
        return wrapString("message", str(u, "username") + " için web / PC girişi onaylandı.");
    }

    private JsonObject clips() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("clips")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject author = user(c.get("user_id").getAsInt());
            JsonObject r = new JsonObject();
            for (String f : new String[]{"id", "title", "likes_count", "game_title"}) r.add(f, c.get(f));
            r.addProperty("username", str(author, "username"));
            r.addProperty("avatar_url", link(str(author, "avatar_url")));
            r.addProperty("video_url", base + "/clips/" + c.get("id").getAsInt() + ".mp4");
            list.add(r);
        }
        return wrap("clips", list);
    }

    private JsonObject likeClip(int id) {
        for (JsonElement e : arr("clips")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() != id) continue;
            boolean liked = !bool(c, "liked");
            c.addProperty("liked", liked);
            c.addProperty("likes_count", c.get("likes_count").getAsInt() + (liked ? 1 : -1));
            JsonObject r = new JsonObject();
            r.addProperty("is_liked", liked);
            r.add("likes_count", c.get("likes_count"));
            return r;
        }
        throw new Refusal(404, "Klip bulunamadı.");
    }

    private JsonObject matchReady(JsonObject b) {
        String room = str(b, "room_code");
        if (room.isEmpty()) throw new Refusal(400, "Oda kodu eksik.");
        readyRooms.add(room);
        return wrapString("message", room + " odası için hazır olduğunuz bildirildi!");
    }

    // ── Helpers ─────────────────────────────────────────────────────

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private int nextId(String name) {
        int max = 0;
        for (JsonElement e : arr(name)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private JsonObject user(int id) {
        for (JsonElement e : arr("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Refusal(404, "Kullanıcı bulunamadı.");
    }

    private JsonObject game(String slug) {
        for (JsonElement e : arr("games")) {
            if (slug.equals(str(e.getAsJsonObject(), "slug"))) return e.getAsJsonObject();
        }
        throw new Refusal(404, "Oyun bulunamadı: " + slug);
    }

    private String link(String path) {
        return path.isEmpty() ? "" : base + path;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add(key, value);
        return r;
    }

    private static JsonObject wrapString(String key, String value) {
        JsonObject r = new JsonObject();
        r.addProperty(key, value);
        return r;
    }

    private static int intParam(Map<String, String> q, String key) {
        if (!q.containsKey(key)) throw new Refusal(400, key + " eksik.");
        return Integer.parseInt(q.get(key));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The parts of a multipart/form-data body by name, each as its raw bytes. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] value = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, value, 0, value.length);
            parts.put(name, value);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
