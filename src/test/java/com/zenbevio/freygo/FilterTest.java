/*
 * Tests the main screen's gender filter against the server replacement. Each test sets the user's
 * coins, picks a filter through the panel, and posts a robot match on EventBus as SocketMain
 * would. It then checks the coins shown, filterType and the filter label. channelCoin reads the
 * server's channel state by reflection to confirm the charge there as well.
 */
package com.zenbevio.freygo;

import static android.os.Looper.getMainLooper;
import static app.resources.ids.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.session.UserSession;

import backend.BackendServer;

import com.zenbevio.freygo.Background.Events.EventBusStream;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;

public class FilterTest extends AppTest {

    @Test
    public void aMaleMatchChargesTheMaleFilter() {
        ApplicationMain main = mainScreen("Ann", 2);
        String token = UserSession.modelSystem.getModAuthToken();
        tap(main, mainFilterButtonView);
        assertEquals(View.VISIBLE, main.findViewById(mainFilterView).getVisibility());
        tap(main, mainFilterMaleButtonView);
        assertEquals(Color.BLACK, color(main, mainFilterMaleStatusView));
        tap(main, mainFilterDoneButtonView);
        assertEquals(View.GONE, main.findViewById(mainFilterView).getVisibility());
        assertEquals("Male", AppHost.text(main, mainFilterTextView));
        assertEquals(1, main.filterType);
        main.findViewById(mainStreamStartButtonView).performClick();
        // A new user has 10 coins here, so the 2-coin male filter leaves 8, and poll waits until
        // both the server user and the live channel show 8.
        AppHost.poll("the charged match", () -> BackendServer.user(token).modCoin == 8 && channelCoin(token) == 8);
        assertEquals(1, main.modelStream.getModGender());
        assertEquals("8", AppHost.text(main, mainTokenAmountView));
    }

    @Test
    public void genderNeedsTheFilterCostAndCancelAppliesNothing() throws Exception {
        // Setting modCoin on the returned server user before launch starts the app with exactly
        // the 2-coin filter cost.
        registeredUser("Ann", 2).modCoin = 2;
        ApplicationMain main = (ApplicationMain) AppHost.startApp();
        tap(main, mainFilterButtonView);
        tap(main, mainFilterFemaleButtonView);
        assertEquals(Color.BLACK, color(main, mainFilterFemaleStatusView));
        tap(main, mainFilterCancelButtonView);
        assertEquals(View.GONE, main.findViewById(mainFilterView).getVisibility());
        assertEquals("Both", AppHost.text(main, mainFilterTextView));
        // Cancel discards the female choice, so filterType stays 0 and the next match costs
        // nothing, leaving 2 coins.
        assertEquals(0, main.filterType);
        match(2);
        assertEquals("2", AppHost.text(main, mainTokenAmountView));
        // At 1 coin, below the cost of 2, neither gender can be chosen: each tap shows the toast
        // and Both stays marked.
        UserSession.modelSystem.setModCoin((short) 1);
        tap(main, mainFilterButtonView);
        tap(main, mainFilterBothButtonView);
        for (int id : new int[] {mainFilterMaleButtonView, mainFilterFemaleButtonView}) {
            tap(main, id);
            assertEquals("You do not have enough coins.", AppHost.lastToast());
        }
        assertEquals(Color.BLACK, color(main, mainFilterBothStatusView));
    }

    @Test
    public void refusedPayoutOrTooFewCoinsResetTheFilter() throws Exception {
        ApplicationMain main = mainScreen("Ann", 2);
        BackendServer.User me = BackendServer.user(UserSession.modelSystem.getModAuthToken());
        choose(main, mainFilterFemaleButtonView);
        assertEquals("Female", AppHost.text(main, mainFilterTextView));
        match(1);
        // A match of gender 1 under the Female filter is not charged, so the count stays at 10.
        assertEquals("10", AppHost.text(main, mainTokenAmountView));
        // The server user now has no coins, so the next matching match shows 8 on screen, but the
        // refusal then returns the filter to Both.
        me.modCoin = 0;
        match(2);
        assertEquals("8", AppHost.text(main, mainTokenAmountView));
        AppHost.idleUntil("the refusal", () -> main.filterType == 0);
        assertEquals("Both", AppHost.text(main, mainFilterTextView));
        choose(main, mainFilterMaleButtonView);
        // At 3 local coins the next matching match charges 2 and leaves 1, which is below the
        // cost, so the filter drops to Both straight away.
        UserSession.modelSystem.setModCoin((short) 3);
        match(1);
        assertEquals("1", AppHost.text(main, mainTokenAmountView));
        assertEquals(0, main.filterType);
        assertEquals("Both", AppHost.text(main, mainFilterTextView));
    }

    private static void tap(ApplicationMain main, int id) {
        main.findViewById(id).performClick();
        // Advances the looper 300 ms so the work the tap posted has run before the next check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void choose(ApplicationMain main, int id) {
        tap(main, mainFilterButtonView);
        tap(main, id);
        tap(main, mainFilterDoneButtonView);
    }

    private static int color(ApplicationMain main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /** A robot match of that gender, posted as SocketMain posts the server's. */
    private static void match(int gender) throws Exception {
        // The event reaches whatever subscribers the current main screen registered on the default
        // bus, which AppTest resets after each test.
        EventBus.getDefault().post(new EventBusStream(new JSONObject().put("modId", 300).put("modFullName", "Mia")
                .put("modGender", gender).put("modCountry", "Japan").put("modCountryCode", "JP")
                .put("modRobot", true).put("modChannelStatus", false)));
    }

    /** The coins of that user's live channel on the server. */
    private static int channelCoin(String token) {
        try {
            Field channels = Class.forName("backend.ChannelHub").getDeclaredField("channels");
            channels.setAccessible(true);
            // The private id and coin fields of each channel are read by name. The channel whose
            // id equals the user's modId gives the result, and -1 means none is live yet, which
            // keeps poll waiting.
            for (Object channel : ((Map<?, ?>) channels.get(null)).values()) {
                Field id = channel.getClass().getDeclaredField("id"), coin = channel.getClass().getDeclaredField("coin");
                id.setAccessible(true);
                coin.setAccessible(true);
                if (id.getInt(channel) == BackendServer.user(token).modId) return coin.getInt(channel);
            }
            return -1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
