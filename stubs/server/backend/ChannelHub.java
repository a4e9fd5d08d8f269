// Stand-in replacement for the app's backend server: the socket.io side (session, matching, WebRTC signaling relay).
package backend;

import app.util.AppUtils;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

/** Connected users keep a live channel copy of themselves, made from their connection token. */
final class ChannelHub {
    /** How long a requester waits for a real partner before it gets a robot. */
    static final long ROBOT_DELAY_MS = 2000;
    static final int ROBOTS = 400, FIRST_FEMALE_ROBOT = 251;
    static final String[] MALE_NAMES = {"Liam", "Noah", "Mateo", "Luca", "Omar", "Kenji", "Arjun", "Diego"};
    static final String[] FEMALE_NAMES = {"Emma", "Sofia", "Mia", "Aiko", "Leila", "Nora", "Ana", "Priya"};
    static final String[][] COUNTRIES = {{"United Kingdom", "GB"}, {"Germany", "DE"}, {"Brazil", "BR"}, {"Japan", "JP"},
            {"India", "IN"}, {"Turkey", "TR"}, {"Spain", "ES"}, {"Canada", "CA"}};

    /** One connection's copy of its user. */
    static final class Channel {
        final SocketIOClient client;
        int id, gender, coin, report, filter;
        String fullName, country, countryCode;
        boolean streaming;
        final List<Integer> reported = new ArrayList<>();
        ScheduledFuture<?> robotTimer;

        Channel(SocketIOClient client) { this.client = client; }
    }

    private static final Map<UUID, Channel> channels = new ConcurrentHashMap<>();
    private static final Map<UUID, Channel> waiting = new LinkedHashMap<>();
    private static SocketIOServer server;
    private static ScheduledExecutorService timer;

    static void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer s = new SocketIOServer(config);
        s.addConnectListener(ChannelHub::connect);
        s.addDisconnectListener(ChannelHub::disconnect);
        s.addEventListener("request_channel_app2server", Map.class, (c, d, ack) -> request(c, d));
        s.addEventListener("request_local_channel_app2server", Map.class, (c, d, ack) -> c.sendEvent(
                "request_channel_server2app", robot(toInt(d == null ? null : d.get("id")))));
        s.addEventListener("peer_channel_app2server", Map.class, (c, d, ack) -> relay(d));
        s.addEventListener("update_channel_app2server", Map.class, (c, d, ack) -> update(c, d));
        s.addEventListener("stream_start_channel_app2server", Object.class, (c, d, ack) -> streaming(c, true));
        s.addEventListener("stream_stop_channel_app2server", Object.class, (c, d, ack) -> streaming(c, false));
        timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "backend-robots"); t.setDaemon(true); return t; });
        s.start();
        server = s;
    }

    static void stop() {
        dropAll();
        server.stop();
        timer.shutdownNow();
    }

    static void dropAll() {
        for (Channel ch : new ArrayList<>(channels.values())) ch.client.disconnect();
        synchronized (BackendServer.LOCK) { waiting.clear(); channels.clear(); }
    }

    private static void connect(SocketIOClient client) {
        JsonObject token = BackendServer.decrypt(client.getHandshakeData().getSingleUrlParam("token"));
        Channel ch = new Channel(client);
        boolean blocked;
        synchronized (BackendServer.LOCK) {
            BackendServer.User user = token == null ? null : BackendServer.userById(BackendServer.num(token, "id"));
            if (user == null) { client.disconnect(); return; }
            blocked = user.modBlock;
            ch.id = user.modId;
            ch.fullName = BackendServer.str(token, "fullname");
            ch.gender = BackendServer.num(token, "gender");
            ch.country = BackendServer.str(token, "country");
            ch.countryCode = BackendServer.str(token, "country_code");
            ch.coin = BackendServer.num(token, "coin");
            ch.report = BackendServer.num(token, "report");
            if (!blocked) channels.put(client.getSessionId(), ch);
        }
        if (blocked) {
            client.sendEvent("block_channel_server2app", Map.of());
            client.disconnect();
            return;
        }
        client.sendEvent("init", Map.of());
        sendCount();
    }

    private static void disconnect(SocketIOClient client) {
        synchronized (BackendServer.LOCK) {
            leaveQueue(client.getSessionId());
            if (channels.remove(client.getSessionId()) == null) return;
        }
        sendCount();
    }

    private static void sendCount() {
        server.getBroadcastOperations().sendEvent("online_count_server2app", Map.of("count", channels.size()));
    }

    /** Pairs the requester with a waiting user whose gender and filter suit it, or queues it until a robot is due. */
    private static void request(SocketIOClient client, Map<?, ?> data) {
        Channel me = channels.get(client.getSessionId()), partner = null;
        if (me == null) return;
        Map<String, Object> forMe, forPartner;
        synchronized (BackendServer.LOCK) {
            leaveQueue(me.client.getSessionId());
            me.filter = Math.max(0, toInt(data == null ? null : data.get("filter_type")));
            for (Channel other : waiting.values())
                if (other.id != me.id && suits(me.filter, other.gender) && suits(other.filter, me.gender)) { partner = other; break; }
            if (partner == null) {
                waiting.put(me.client.getSessionId(), me);
                me.robotTimer = timer.schedule(() -> robotFor(me), ROBOT_DELAY_MS, TimeUnit.MILLISECONDS);
                return;
            }
            leaveQueue(partner.client.getSessionId());
            forMe = data(partner, true);
            forPartner = data(me, false);
        }
        me.client.sendEvent("request_channel_server2app", forMe);
        partner.client.sendEvent("request_channel_server2app", forPartner);
    }

    private static void robotFor(Channel me) {
        synchronized (BackendServer.LOCK) {
            if (waiting.get(me.client.getSessionId()) != me) return;
            waiting.remove(me.client.getSessionId());
        }
        int first = me.filter == 2 ? FIRST_FEMALE_ROBOT : 1, last = me.filter == 1 ? FIRST_FEMALE_ROBOT - 1 : ROBOTS;
        me.client.sendEvent("request_channel_server2app", robot(ThreadLocalRandom.current().nextInt(first, last + 1)));
    }

    private static void leaveQueue(UUID session) {
        Channel ch = waiting.remove(session);
        if (ch != null && ch.robotTimer != null) ch.robotTimer.cancel(false);
    }

    private static boolean suits(int filter, int gender) {
        return filter == 0 || filter == gender;
    }

    private static Map<String, Object> data(Channel ch, boolean offers) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("modId", ch.id);
        m.put("modFullName", ch.fullName);
        m.put("modGender", ch.gender);
        m.put("modCountry", ch.country);
        m.put("modCountryCode", ch.countryCode);
        m.put("modRobot", false);
        m.put("modChannelStatus", offers);
        return m;
    }

    /** Robot ids 1..250 are male, 251..400 female; name and country follow from the id. */
    static Map<String, Object> robot(int id) {
        boolean female = id >= FIRST_FEMALE_ROBOT;
        String[] names = female ? FEMALE_NAMES : MALE_NAMES, country = COUNTRIES[Math.floorMod(id, COUNTRIES.length)];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("modId", id);
        m.put("modFullName", URLEncoder.encode(names[Math.floorMod(id, names.length)], StandardCharsets.UTF_8));
        m.put("modGender", female ? 2 : 1);
        m.put("modCountry", URLEncoder.encode(country[0], StandardCharsets.UTF_8));
        m.put("modCountryCode", country[1]);
        m.put("modRobot", true);
        m.put("modChannelStatus", false);
        return m;
    }

    /** Hands a signaling message on unchanged to the connected user whose id is its receiverId. */
    private static void relay(Map<?, ?> data) {
        if (data == null) return;
        int receiver = toInt(data.get("receiverId"));
        for (Channel ch : channels.values())
            if (ch.id == receiver) ch.client.sendEvent("peer_channel_server2app", data);
    }

    /** process 0: fullname/gender; 1: coin += amount; 2: coin -= the filter's cost; 3: a report of user_id was made. */
    private static void update(SocketIOClient client, Map<?, ?> d) {
        Channel ch = channels.get(client.getSessionId());
        if (ch == null || d == null) return;
        synchronized (BackendServer.LOCK) {
            switch (toInt(d.get("process"))) {
                case 0 -> {
                    if (d.get("fullname") != null) ch.fullName = d.get("fullname").toString();
                    if (d.get("gender") != null) ch.gender = toInt(d.get("gender"));
                }
                case 1 -> ch.coin += Math.max(0, toInt(d.get("amount")));
                case 2 -> ch.coin -= AppUtils.filterCost;
                case 3 -> ch.reported.add(toInt(d.get("user_id")));
                default -> { }
            }
        }
    }

    private static void streaming(SocketIOClient client, boolean on) {
        Channel ch = channels.get(client.getSessionId());
        if (ch == null) return;
        synchronized (BackendServer.LOCK) {
            ch.streaming = on;
            if (!on) leaveQueue(client.getSessionId());
        }
    }

    /** Tells every connection of a just-blocked user so; the app then disconnects. */
    static void block(int userId) {
        for (Channel ch : channels.values())
            if (ch.id == userId) {
                synchronized (BackendServer.LOCK) { leaveQueue(ch.client.getSessionId()); }
                ch.client.sendEvent("block_channel_server2app", Map.of());
            }
    }

    static int toInt(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try { return Integer.parseInt(String.valueOf(o).trim()); } catch (NumberFormatException e) { return -1; }
    }
}
