/*
 * Drives the app against BackendServer to check what the server pushes to a running main screen.
 * In one test, a second registered user files enough reports against the signed-in user, and the
 * app must then leave the main screen for PreparationMain's block view. In the other, a second
 * user's socket connects and AppUtils.onlineCount must follow the number of connections.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.resources.ids.ViewIds;
import app.session.UserSession;
import app.util.AppUtils;

import backend.BackendServer;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Preparation.PreparationMain;

import io.socket.client.Socket;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;

public class ServerEventsTest extends AppTest {

    @Test
    public void reportedUserIsSentBackToTheBlockView() throws Exception {
        ApplicationMain main = mainScreen("Bob", 1);
        BackendServer.User bob = BackendServer.user(UserSession.modelSystem.getModAuthToken());
        String reporter = otherUser().modAuthToken;
        // All reports come from the same reporter, so the threshold is reached through repeated
        // reports from one user.
        for (int i = 0; i < BackendServer.BLOCK_AFTER_REPORTS; i++) {
            JSONObject report = new JSONObject().put("user_key", reporter).put("user_id", bob.modId);
            // The request's result is ignored; its effect is checked on the app's screens instead.
            new RequestOkHttp((status, code) -> { }).execute(report.toString(), "AppReport/setReportUser");
        }
        Activity preparation = AppHost.follow(main);
        assertTrue(preparation instanceof PreparationMain);
        View block = preparation.findViewById(ViewIds.preparationBlockView);
        AppHost.idleUntil("the block view", () -> block.getVisibility() == View.VISIBLE);
    }

    @Test
    public void onlineCountFromTheServerSetsThePollCount() throws Exception {
        BackendServer.reset(); // no connections left from earlier tests
        mainScreen("Ann", 2);
        // The app's own connection gives the first count.
        AppHost.idleUntil("a count of 1", () -> AppUtils.onlineCount == 1);
        Socket other = socketOf(otherUser());
        try {
            other.connect();
            AppHost.idleUntil("a count of 2", () -> AppUtils.onlineCount == 2);
        } finally {
            // In finally, so the extra socket is closed even when the wait fails.
            other.disconnect();
        }
    }

    private static BackendServer.User otherUser() {
        return BackendServer.register(UUID.randomUUID().toString(), "Eve", 2, "Germany", "DE");
    }
}
