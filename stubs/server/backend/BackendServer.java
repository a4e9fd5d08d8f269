// Stand-in replacement for the app's backend server: HTTP on 127.0.0.1:80, socket.io on 127.0.0.1:3000, users in memory.
package backend;

import app.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/** Users by auth token and the HTTP endpoints; {@link ChannelHub} is the socket.io side. Every state change runs under LOCK. */
public final class BackendServer {
    public static final int HTTP_PORT = 80, SOCKET_PORT = 3000, OK = 200, REFUSED = 900;
    public static final int FIRST_USER_ID = 1000, NEW_USER_COINS = 10, INSTALL_COINS = 7, BLOCK_AFTER_REPORTS = 3;
    /** Coin packs of the store, as AppUtils.products: product id to amount. */
    public static final Map<String, Integer> PACKS = Map.of("coin_pack_20", 20, "coin_pack_60", 60, "coin_pack_150", 150);
    static final Object LOCK = new Object();
    static final Gson GSON = new Gson();

    // Server config sent with each boot, and the country of loopback/private callers; tests may change them.
    public static volatile int matchRandom = 100, matchMin = 1, matchMax = 2, femaleDegree = 50, filteredFemaleDegree = 80;
    public static volatile String iceServers = "";
    public static volatile String homeCountry = "United States", homeCountryCode = "US";
    /** A few public address prefixes and their country; others answer ModelLocation's defaults. */
    static final String[][] GEO = {{"8.8.", "United States", "US"}, {"1.1.", "Australia", "AU"}, {"193.", "Germany", "DE"}};

    /** The stored record; field names as ModelSystem's so Gson writes them as the app reads them. */
    public static final class User {
        public String modAuthToken, modFullName, modCountry, modCountryCode;
        public int modId, modGender, modCoin, modReport;
        public boolean modBlock, modApp, modFacebookShare, modIsNew;
    }

    static final Map<String, User> users = new HashMap<>();
    static final Set<String> usedPurchaseTokens = new HashSet<>();
    static int nextId = FIRST_USER_ID;
    private static HttpServer http;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: HTTP on 127.0.0.1:" + HTTP_PORT + ", socket.io on 127.0.0.1:" + SOCKET_PORT);
        Thread.currentThread().join();
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (http != null) return;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), HTTP_PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; }));
        server.start();
        try {
            ChannelHub.start(SOCKET_PORT);
        } catch (RuntimeException e) {
            server.stop(0);
            throw e;
        }
        http = server;
    }

    public static synchronized void stop() {
        if (http == null) return;
        ChannelHub.stop();
        http.stop(0);
        http = null;
    }

    /** Forgets every user and purchase and drops every socket connection. */
    public static void reset() {
        ChannelHub.dropAll();
        synchronized (LOCK) { users.clear(); usedPurchaseTokens.clear(); nextId = FIRST_USER_ID; }
    }

    /** The stored record of that auth token, or null. */
    public static User user(String authToken) {
        synchronized (LOCK) { return users.get(authToken); }
    }

    /** Registers (or renames) the user of that auth token, as AppLogin/setLoginRegister does. */
    public static User register(String authToken, String fullName, int gender, String country, String countryCode) {
        synchronized (LOCK) {
            User u = users.get(authToken);
            if (u == null) {
                u = new User();
                u.modAuthToken = authToken;
                u.modId = nextId++;
                u.modCoin = NEW_USER_COINS;
                u.modIsNew = true;
                u.modCountry = URLEncoder.encode(country, StandardCharsets.UTF_8);
                u.modCountryCode = countryCode;
                users.put(authToken, u);
            }
            u.modFullName = fullName;
            u.modGender = gender;
            return u;
        }
    }

    static User userById(int id) {
        for (User u : users.values()) if (u.modId == id) return u;
        return null;
    }

    /** AesCipher's token: hex of AES/CBC/NoPadding (key AppUtils.aesKey, IV AppUtils.aesIv) over zero-padded UTF-8 JSON. */
    static JsonObject decrypt(String hex) {
        try {
            if (hex == null || hex.isEmpty() || hex.length() % 32 != 0) return null;
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppUtils.aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AppUtils.aesIv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(data);
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) end--;
            return GSON.fromJson(new String(plain, 0, end, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        try { return o.get(key).getAsInt(); } catch (RuntimeException e) { return -1; }
    }

    /** A 24x16 flag of one solid colour whose hue follows from the country code, so two countries differ. */
    static byte[] flag(String code) throws IOException {
        String c = code.toUpperCase();
        float hue = (((c.charAt(0) - 'A') * 26 + (c.charAt(1) - 'A')) * 0.618034f) % 1f;
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.8f, 0.9f);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 24; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (ex.getRequestMethod().equals("GET")) {
            if (path.equals("json")) {
                String[] c = country(ex.getRemoteAddress().getAddress());
                JsonObject o = new JsonObject();
                o.addProperty("country_name", c[0]);
                o.addProperty("country_code", c[1]);
                send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("AppImage/getFlag/[A-Za-z]{2}")) {
                send(ex, 200, "image/png", flag(path.substring(path.length() - 2)));
            } else if (path.matches("AppMedia/getMedia/[0-9a-f]{32}")) {
                send(ex, 200, "video/mp4", new byte[0]);
            } else send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), token = null;
        for (String pair : body.split("&"))
            if (pair.startsWith("token=")) token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
        JsonObject in = ex.getRequestMethod().equals("POST") ? decrypt(token) : null;
        if (path.equals("AppMain/getBoot")) {
            if (in == null) { send(ex, 400, "text/plain", new byte[0]); return; }
            send(ex, 200, "application/json", ("[" + boot(str(in, "user_key")) + "]").getBytes(StandardCharsets.UTF_8));
            return;
        }
        int[] status = {REFUSED};
        Object code = switch (path) {
            case "AppLogin/setLoginRegister", "AppSetting/updateUserData", "AppReport/setReportUser",
                 "AppPayout/payoutCoinForFilter", "AppPurchase/purchaseCoinFromAppInstall",
                 "AppPurchase/purchaseCoinFromStore" -> in == null ? "bad token" : answer(path, in, ex, status);
            default -> null;
        };
        if (code == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        JsonObject out = new JsonObject();
        out.addProperty("status", status[0]);
        out.add("code", GSON.toJsonTree(code));
        send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Does one RequestOkHttp endpoint; sets status[0] to OK when done and returns the answer's code. */
    private static Object answer(String path, JsonObject in, HttpExchange ex, int[] status) {
        User blocked = null;
        Object code;
        synchronized (LOCK) {
            if (path.equals("AppLogin/setLoginRegister")) {
                String auth = str(in, "auth"), name = str(in, "fullname");
                int gender = num(in, "gender");
                if (auth.isEmpty() || name.isEmpty() || (gender != 1 && gender != 2)) return "invalid";
                String[] c = country(ex.getRemoteAddress().getAddress());
                code = register(auth, name, gender, c[0], c[1]).modId;
                status[0] = OK;
                return code;
            }
            User u = users.get(str(in, "user_key"));
            if (u == null) return "unknown user";
            if (u.modBlock) return "blocked";
            switch (path) {
                case "AppSetting/updateUserData" -> {
                    String name = str(in, "fullname");
                    int gender = num(in, "gender");
                    if (name.isEmpty() || (gender != 1 && gender != 2)) return "invalid";
                    u.modFullName = name;
                    u.modGender = gender;
                    code = u.modId;
                }
                case "AppReport/setReportUser" -> {
                    User r = userById(num(in, "user_id"));
                    if (r == u) return "invalid";
                    if (r != null && ++r.modReport >= BLOCK_AFTER_REPORTS && !r.modBlock) {
                        r.modBlock = true;
                        blocked = r;
                    }
                    code = r == null ? 0 : r.modReport;
                }
                case "AppPayout/payoutCoinForFilter" -> {
                    if (u.modCoin < AppUtils.filterCost) return "balance too low";
                    code = u.modCoin -= AppUtils.filterCost;
                }
                case "AppPurchase/purchaseCoinFromAppInstall" -> {
                    if (u.modApp) return "already rewarded";
                    u.modApp = true;
                    code = u.modCoin += INSTALL_COINS;
                }
                default -> { // AppPurchase/purchaseCoinFromStore
                    Integer amount = PACKS.get(str(in, "product_id"));
                    String purchase = str(in, "purchase_token");
                    if (amount == null || purchase.isEmpty() || !usedPurchaseTokens.add(purchase)) return "refused";
                    code = u.modCoin += amount;
                }
            }
            status[0] = OK;
        }
        if (blocked != null) ChannelHub.block(blocked.modId);
        return code;
    }

    private static String boot(String authToken) {
        synchronized (LOCK) {
            User u = users.get(authToken);
            JsonObject o = u == null ? new JsonObject() : GSON.toJsonTree(u).getAsJsonObject();
            o.addProperty("modIsLogin", u == null);
            if (u == null || u.modBlock) return o.toString();
            u.modIsNew = false; // new until its first boot
            o.addProperty("modIceServers", iceServers);
            o.addProperty("modMatchRandom", matchRandom);
            o.addProperty("modMatchMin", matchMin);
            o.addProperty("modMatchMax", matchMax);
            o.addProperty("modFemaleDegree", femaleDegree);
            o.addProperty("modFilteredFemaleDegree", filteredFemaleDegree);
            o.addProperty("modFlexpyRev", true);
            return o.toString();
        }
    }

    /** {country name, code} of a caller's address. */
    static String[] country(InetAddress a) {
        byte[] b = a.getAddress();
        if (a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress() || (b.length == 16 && (b[0] & 0xfe) == 0xfc))
            return new String[]{homeCountry, homeCountryCode};
        for (String[] row : GEO) if (a.getHostAddress().startsWith(row[0])) return new String[]{row[1], row[2]};
        return new String[]{"Default", "DF"};
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
