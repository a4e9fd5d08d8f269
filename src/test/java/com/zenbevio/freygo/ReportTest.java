/*
 * Checks the main screen's report button against BackendServer. match() posts an EventBusStream
 * for a freshly registered user, then the tests click Report. Three clicks on a real person must
 * file a single report on the server and show a single toast. With no match the click does
 * nothing. A robot match shows the toast but files no report and leaves reportedUserIds empty.
 */
package com.zenbevio.freygo;

import static app.resources.ids.ViewIds.mainReportButtonView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.BackendServer;

import com.zenbevio.freygo.Background.Events.EventBusStream;
import com.zenbevio.freygo.Content.Report.ReportMain;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends AppTest {

    @Test
    public void aPersonIsReportedOnceThenToasted() throws Exception {
        View report = mainScreen("Ann", 2).findViewById(mainReportButtonView);
        // The nanoTime suffix gives a key no earlier registration used, so Bob's report count
        // starts fresh.
        BackendServer.User bob = BackendServer.register("bob-" + System.nanoTime(), "Bob", 1, "Japan", "JP");
        match(bob.modId, false);
        // Three clicks, yet the counts below allow only one toast and one server report.
        for (int i = 0; i < 3; i++) report.performClick();
        AppHost.idleUntil("the toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("The user has been reported.", AppHost.lastToast());
        // The test waits a further second after the first toast so that any extra toast or request
        // from the later clicks would have arrived.
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, BackendServer.user(bob.modAuthToken).modReport);
    }

    @Test
    public void aRobotGetsTheToastOnlyAndOneselfNothing() throws Exception {
        View report = mainScreen("Ann", 2).findViewById(mainReportButtonView);
        // The click listener is the ReportMain itself, so its reportedUserIds can be read
        // directly.
        ReportMain reportMain = (ReportMain) shadowOf(report).getOnClickListener();
        report.performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(reportMain.reportedUserIds.isEmpty());
        BackendServer.User bob = BackendServer.register("bob-" + System.nanoTime(), "Bob", 1, "Japan", "JP");
        match(bob.modId, true);
        report.performClick();
        assertEquals("The user has been reported.", AppHost.lastToast());
        settle();
        // The robot match must not reach the server, so Bob's count stays at 0.
        assertEquals(0, BackendServer.user(bob.modAuthToken).modReport);
        assertTrue(reportMain.reportedUserIds.isEmpty());
    }

    /** A match with that user, posted as SocketMain posts the server's. */
    private static void match(int id, boolean robot) throws Exception {
        EventBus.getDefault().post(new EventBusStream(new JSONObject().put("modId", id).put("modFullName", "Bob")
                .put("modGender", 1).put("modCountry", "Japan").put("modCountryCode", "JP")
                .put("modRobot", robot).put("modChannelStatus", false)));
    }

    /** Gives any request a second to reach the server and come back. */
    private static void settle() {
        // The deadline is fixed before idling, so the wait lasts one real second however quickly
        // the looper drains.
        long end = System.currentTimeMillis() + 1000;
        AppHost.idleUntil("a second", () -> System.currentTimeMillis() > end);
    }
}
