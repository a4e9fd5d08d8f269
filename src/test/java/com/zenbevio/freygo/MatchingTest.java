/*
 * Exercises matching and peer signalling on the main screen against the in-process BackendServer.
 * sent() hooks the engine.io socket behind SocketMain and records every packet the app creates.
 * has and events pick socket.io event packets out of that list by name and parse their payloads,
 * so a test can assert which requests went out and in what order. person() connects a second user
 * on a plain socket.io client, so a test can play the other side of an offer and answer. Other
 * tests drive main.userPool and the MeshPeerManager directly with hand-built init, offer,
 * candidate and dispose messages and read their state.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources.ids.ViewIds;
import app.session.UserSession;
import app.socket.SocketMain;
import app.stream.peer.MeshPeerManager;
import app.stream.peer.PeerManager;
import app.util.AppUtils;

import backend.BackendServer;

import com.zenbevio.freygo.Background.Models.ModelSystem;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.parser.Packet;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.webrtc.VideoCapturer;

public class MatchingTest extends AppTest {

    @Test
    public void startFindsAPersonThroughOfferAndAnswerThenNextAndStop() throws Exception {
        ApplicationMain main = mainScreen("Ann", 2);
        // The hook records only packets created after it is attached, so it must be installed
        // before Start is clicked.
        List<String> sent = sent();
        // female, so she suits whichever gender filter the poll rolls
        BackendServer.User eve = BackendServer.register(UUID.randomUUID().toString(), "Eve", 2, "Germany", "DE");
        // A CopyOnWriteArrayList because the socket's listener adds from its own thread while the
        // test reads on the main thread.
        List<JSONObject> toEve = new CopyOnWriteArrayList<>();
        Socket person = person(eve, toEve);
        try {
            View start = main.findViewById(ViewIds.mainStreamStartButtonView);
            start.performClick();
            assertEquals(main.getString(R.string.wait_text), AppHost.text(main, ViewIds.mainStreamStartButtonTextView));
            assertFalse(start.isClickable());
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainDataSearchView).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainStreamStopButtonView).getVisibility());
            AppHost.idleUntil("stream start", () -> has(sent, "stream_start_channel_app2server"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // 40 of the 50 polls
            // Eve asks with filter 0, the value the screen labels both_text, so either gender
            // suits her.
            person.emit("request_channel_app2server", new JSONObject().put("filter_type", 0));
            Thread.sleep(300); // Eve waits first, so the app is paired with her and makes the offer
            AppHost.poll("the server asked", () -> has(sent, "request_channel_app2server"));
            // modelStream taking Eve's modId is the sign that the match event has reached the
            // screen.
            AppHost.idleUntil("Eve", () -> main.modelStream.getModId() == eve.modId);
            assertEquals("Eve", AppHost.text(main, ViewIds.mainDataFullnameView));
            assertEquals("Germany", AppHost.text(main, ViewIds.mainDataCountrynameView));
            assertEquals(R.drawable.avatar_female, shadowOf(((ImageView) main.findViewById(ViewIds.mainDataGenderIconView))
                    .getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainDataStatusLoaderView).getVisibility());

            AppHost.idleUntil("the offer", () -> !toEve.isEmpty());
            // The first message relayed to Eve must be the app's offer. Its senderId is the app
            // user's id, which the answer sends back as receiverId.
            JSONObject offer = toEve.get(0);
            assertEquals("offer", offer.getString("type"));
            // Only a minimal SDP body is sent; what is checked is that the answer reaches the app
            // and flips the status from loader to check.
            person.emit("peer_channel_app2server", new JSONObject().put("type", "answer").put("senderId", eve.modId)
                    .put("receiverId", offer.getInt("senderId")).put("sdp", "v=0"));
            View check = main.findViewById(ViewIds.mainDataStatusCheckView);
            AppHost.idleUntil("connected", () -> check.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(ViewIds.mainDataStatusLoaderView).getVisibility());
            assertEquals(main.getString(R.string.next_text), AppHost.text(main, ViewIds.mainStreamStartButtonTextView));

            // Pressing Start while connected, when it reads next_text, goes back to searching.
            start.performClick();
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainDataSearchView).getVisibility());
            assertEquals(main.getString(R.string.wait_text), AppHost.text(main, ViewIds.mainStreamStartButtonTextView));

            // Filter 2 is chosen just before Stop, so the checks below prove that stopping resets
            // the filter to 0 and its label to both_text.
            main.filterMain.highlightFilter((byte) 2);
            main.findViewById(ViewIds.mainStreamStopButtonView).performClick();
            AppHost.idleUntil("stream stop", () -> has(sent, "stream_stop_channel_app2server"));
            assertEquals(View.GONE, main.findViewById(ViewIds.mainStreamStopButtonView).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainSettingsButtonView).getVisibility());
            assertEquals(main.getString(R.string.start_text), AppHost.text(main, ViewIds.mainStreamStartButtonTextView));
            assertTrue(start.isClickable());
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainDataBaseView).getVisibility());
            assertEquals("Ann", AppHost.text(main, ViewIds.mainDataFullnameView));
            assertEquals(0, main.filterMain.filter);
            assertEquals(main.getString(R.string.both_text), AppHost.text(main, ViewIds.mainFilterTextView));
        } finally {
            // Eve's socket is closed in finally so it does not stay connected to the shared server
            // for later tests.
            person.disconnect();
        }
    }

    @Test
    public void aLocalRobotPlaysAndBannersFollowTheSearches() throws Exception {
        // matchMin and matchMax are static on the server, so the old values are saved here and put
        // back in finally.
        int min = BackendServer.matchMin, max = BackendServer.matchMax;
        BackendServer.matchMin = BackendServer.matchMax = 100;
        try {
            ApplicationMain main = mainScreen("Ann", 2);
            List<String> sent = sent();
            ViewGroup ads = main.findViewById(ViewIds.mainAdvertisementView);
            // The test waits for one loaded banner so there is an ad to attach when Start is
            // pressed.
            AppHost.idleUntil("a banner", () -> main.admobBanner.adList.size() == 1);
            View start = main.findViewById(ViewIds.mainStreamStartButtonView);
            start.performClick();
            // Trace: Start attaches one banner (1 child), choosing the robot removes it (0
            // children), and the next Start attaches a different view object, so each search gets
            // a new banner.
            assertEquals(1, ads.getChildCount());
            View first = ads.getChildAt(0);
            AppHost.poll("a local robot", () -> main.modelStream.getModIsRobot());
            assertTrue(has(sent, "request_local_channel_app2server"));
            assertFalse(has(sent, "request_channel_app2server"));
            assertEquals(0, ads.getChildCount());
            assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainBaseExoplayerView).getVisibility());
            View check = main.findViewById(ViewIds.mainDataStatusCheckView);
            AppHost.idleUntil("the robot playing", () -> check.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(ViewIds.mainDataStatusLoaderView).getVisibility());

            // Switching the camera while a robot plays must keep the same VideoCapturer instance.
            VideoCapturer camera = main.streamMain.rendererMain.peer.videoCapturer;
            main.findViewById(ViewIds.mainStreamChangeCamButtonView).performClick();
            assertSame(camera, main.streamMain.rendererMain.peer.videoCapturer);

            start.performClick();
            assertEquals(1, ads.getChildCount());
            assertFalse(first == ads.getChildAt(0));
        } finally {
            BackendServer.matchMin = min;
            BackendServer.matchMax = max;
        }
    }

    @Test
    public void thePollAsksTheServerOrTakesALocalRobot() throws Exception {
        ApplicationMain main = mainScreen("Ann", 2);
        List<String> sent = sent();
        ModelSystem system = UserSession.modelSystem;
        system.setModFlexpyRev(false); // no gift prompt on the fourth press
        // onlineCount, min, max, random, asks the server
        int[][] cases = {{5, 1, 5, 0, 1}, {5, 1, 10, 0, 0}, {5, 1, 10, 100, 1}, {5, 6, 10, 100, 0}};
        // Reading the rows: with 5 online, min 1 and max 5, the server is asked. Raising max to 10
        // with random 0 takes a local robot. Random 100 asks the server again. Raising min to 6
        // takes a local robot even with random 100.
        for (int[] c : cases) {
            AppUtils.onlineCount = c[0];
            system.setModMatchMin((byte) c[1]);
            system.setModMatchMax((byte) c[2]);
            system.setModMatchRandom((byte) c[3]);
            // The list is cleared each round so has() sees only this round's request.
            sent.clear();
            main.findViewById(ViewIds.mainStreamStartButtonView).performClick();
            // Either request ends the wait; the assertion then checks which of the two was sent.
            AppHost.poll("a request", () -> has(sent, "request_channel_app2server") || has(sent, "request_local_channel_app2server"));
            assertEquals(c[4] == 1, has(sent, "request_channel_app2server"));
            // Stop ends the search so the next case's Start begins a fresh one.
            main.findViewById(ViewIds.mainStreamStopButtonView).performClick();
        }
    }

    @Test
    public void theLocalPoolHandsOutEachIdOnceThenRefills() throws Exception {
        ApplicationMain main = mainScreen("Ann", 2);
        List<String> sent = sent();
        // 151 draws with filter 2 and then 250 with filter 0, each draw sending one request_local
        // packet.
        for (int i = 0; i < 151; i++) main.userPool.selectNextUser((byte) 2);
        for (int i = 0; i < 250; i++) main.userPool.selectNextUser((byte) 0);
        // 401 is 151 plus 250, one packet per draw.
        AppHost.idleUntil("the requests", () -> events(sent, "request_local_channel_app2server").size() == 401);
        List<Integer> ids = new ArrayList<>();
        for (JSONObject o : events(sent, "request_local_channel_app2server")) ids.add(o.getInt("id"));
        // Trace: the first 150 filter-2 draws cover 251 to 400 once each and the 151st repeats one
        // of them after the refill. The 249 filter-0 draws that follow cover 1 to 249 once each,
        // and the 250th again comes from a refilled pool.
        assertEquals(range(251, 400), new HashSet<>(ids.subList(0, 150)));
        assertTrue(range(251, 400).contains(ids.get(150)));
        assertEquals(range(1, 249), new HashSet<>(ids.subList(151, 400)));
        assertTrue(range(1, 249).contains(ids.get(400)));
    }

    @Test
    public void anInitOffersWhenAskedAndDisposeFreesTheSlot() throws Exception {
        ApplicationMain main = mainScreen("Ann", 2);
        List<String> sent = sent();
        PeerManager peer = main.streamMain.rendererMain.peer;
        // Trace: 7 (chStatus true) and 8 (false) fill the two slots, and 11 is refused. Disposing
        // 7 frees a slot for 9, which offers. Removing 8 frees one for 10, which does not offer.
        // So the offers go to 7 and then 9.
        peer.onSignalingMessage(init(7, true));
        peer.onSignalingMessage(init(8, false));
        peer.onSignalingMessage(init(11, true)); // both slots taken: no session for 11
        assertFalse(((MeshPeerManager) peer).peers.containsKey("11"));
        peer.onSignalingMessage(new JSONObject().put("type", "dispose").put("senderId", 7));
        peer.onSignalingMessage(init(9, true));
        peer.removePeer("8");
        peer.onSignalingMessage(init(10, false));
        // The wait ends at two offers, but the exact list below then fails if a third offer was
        // also sent.
        AppHost.idleUntil("two offers", () -> events(sent, "peer_channel_app2server").size() >= 2);
        List<String> to = new ArrayList<>();
        for (JSONObject o : events(sent, "peer_channel_app2server")) to.add(o.getString("type") + o.getString("receiverId"));
        assertEquals(List.of("offer7", "offer9"), to);
    }

    @Test
    public void aCandidateBeforeTheOfferWaitsForIt() throws Exception {
        ApplicationMain main = mainScreen("Ann", 2);
        MeshPeerManager peer = (MeshPeerManager) main.streamMain.rendererMain.peer;
        // The session for 7 exists but has no offer yet, so a candidate arriving now is held in
        // pendingCandidates; the offer must drain that queue.
        peer.onSignalingMessage(init(7, false));
        peer.onSignalingMessage(new JSONObject().put("type", "candidate").put("senderId", 7)
                .put("id", "audio").put("label", 0).put("candidate", "candidate:1 1 udp 1 127.0.0.1 9 typ host"));
        assertEquals(1, peer.peers.get("7").pendingCandidates.size());
        peer.onSignalingMessage(new JSONObject().put("type", "offer").put("senderId", 7).put("sdp", "v=0"));
        assertTrue(peer.peers.get("7").pendingCandidates.isEmpty());
    }

    private static JSONObject init(int sender, boolean offers) throws Exception {
        // chStatus decides whether the app answers the init with an offer, as the slot test shows.
        return new JSONObject().put("type", "init").put("senderId", sender).put("isAdmin", false).put("chStatus", offers);
    }

    private static Set<Integer> range(int first, int last) {
        // Both ends are included, so range(251, 400) holds 150 ids.
        Set<Integer> ids = new HashSet<>();
        for (int i = first; i <= last; i++) ids.add(i);
        return ids;
    }

    static boolean has(List<String> sent, String event) {
        return !events(sent, event).isEmpty();
    }

    /** The payloads of the sent events of that name. */
    static List<JSONObject> events(List<String> sent, String event) {
        List<JSONObject> found = new ArrayList<>();
        try {
            for (String packet : sent)
                if (packet.startsWith("2[\"" + event + "\"")) found.add(new JSONArray(packet.substring(1)).optJSONObject(1));
        } catch (JSONException e) {
            // The checked JSONException becomes an AssertionError so these helpers can be called
            // inside idleUntil and poll lambdas.
            throw new AssertionError(e);
        }
        return found;
    }

    /** The socket.io packets the app sends from now on. */
    static List<String> sent() throws Exception {
        // SocketMain's static instance is read with a null receiver, then its private socket, then
        // the Manager's private engine field.
        Field instance = SocketMain.class.getDeclaredField("instance");
        Field socket = SocketMain.class.getDeclaredField("socket");
        Field engine = Manager.class.getDeclaredField("engine");
        instance.setAccessible(true);
        socket.setAccessible(true);
        engine.setAccessible(true);
        Manager manager = ((Socket) socket.get(instance.get(null))).io();
        List<String> sent = new CopyOnWriteArrayList<>();
        ((io.socket.engineio.client.Socket) engine.get(manager)).on("packetCreate",
                args -> sent.add(String.valueOf(((Packet<?>) args[0]).data)));
        return sent;
    }

    /** A second user on a plain socket.io client; what the server relays to it goes to the list. */
    private static Socket person(BackendServer.User user, List<JSONObject> received) throws Exception {
        Socket socket = socketOf(user);
        socket.on("peer_channel_server2app", args -> received.add((JSONObject) args[0]));
        socket.connect();
        // The socket is returned only once it is connected, so emits made straight afterwards are
        // not lost.
        AppHost.idleUntil("the second user", socket::connected);
        return socket;
    }
}
