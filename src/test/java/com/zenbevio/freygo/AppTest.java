/*
 * Base class for app tests. The server replacement starts once per class. After each test,
 * reflection resets the socket singleton, the default EventBus and the session, so the next test
 * builds them fresh. registeredUser stores a token in preferences before launch, so startApp
 * reaches the main screen instead of login. socketOf builds a separate client for a server-side
 * user.
 */
package com.zenbevio.freygo;

import android.content.Context;

import app.constants.PrefKey;
import app.crypto.AesCipher;
import app.prefs.PrefStore;
import app.session.UserSession;
import app.socket.SocketMain;
import app.util.AppUtils;

import backend.BackendServer;

import com.zenbevio.freygo.Background.Models.ModelSystem;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Runs against the server replacement; each test starts as a fresh install. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void closeSession() throws Exception {
        Field socket = SocketMain.class.getDeclaredField("instance");
        socket.setAccessible(true);
        // The socket is disconnected before the field is cleared so its connection does not
        // outlive the test.
        if (socket.get(null) != null) ((SocketMain) socket.get(null)).disconnect();
        socket.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing defaultInstance drops every subscriber the finished test's activities
        // registered, and the next EventBus.getDefault builds a new bus.
        bus.set(null, null);
        UserSession.modelSystem = new ModelSystem();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a user on the server and stores its token as this install's, as a past login would. */
    protected static BackendServer.User registeredUser(String name, int gender) {
        String token = UUID.randomUUID().toString();
        PrefStore prefs = new PrefStore(context());
        prefs.put(PrefKey.SHARED_AUTH_TOKEN.getPrefValue(), token);
        // commit writes synchronously, so the token is in place before the app reads preferences
        // at launch.
        prefs.editor.commit();
        return BackendServer.register(token, name, gender, "United States", "US");
    }

    /** Starts the app as a registered user and returns the main screen it reaches. */
    protected static ApplicationMain mainScreen(String name, int gender) {
        registeredUser(name, gender);
        return (ApplicationMain) AppHost.startApp();
    }

    /** A plain socket.io client for that user, a second person on the server; not yet connected. */
    protected static Socket socketOf(BackendServer.User user) throws Exception {
        JSONObject token = new JSONObject().put("id", user.modId).put("fullname", user.modFullName)
                .put("gender", user.modGender).put("country", user.modCountry).put("country_code", user.modCountryCode)
                .put("coin", user.modCoin).put("report", 0);
        StringBuilder hex = new StringBuilder();
        // The user's JSON is encrypted with the app's AesCipher and hex-encoded for the token
        // query parameter. %02x on a Byte prints it unsigned, so -1 becomes ff.
        for (byte b : new AesCipher().encrypt(token.toString())) hex.append(String.format("%02x", b));
        IO.Options options = new IO.Options();
        // forceNew keeps this client from sharing a connection with any other socket to the same
        // server.
        options.forceNew = true;
        return IO.socket(AppUtils.serverUrl + "?token=" + hex, options);
    }
}
