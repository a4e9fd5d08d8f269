/*
 * Launches the app from the start and checks where each kind of user lands. A registered user
 * reaches ApplicationMain showing the name and the server's starting coins, and an unknown user
 * goes to LoginMain. A blocked user sees PreparationMain's block view once permissions are
 * granted. When the boot request or the earlier network check fails, PreparationMain shows the
 * later-error toast and keeps its loader, with the permissions view hidden.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.resources.ids.ViewIds;

import backend.BackendServer;

import com.zenbevio.freygo.Login.LoginMain;

import org.robolectric.shadows.ShadowToast;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void registeredUserReachesTheMainScreen() {
        registeredUser("Ann", 2);
        Activity main = AppHost.startApp();
        assertTrue(main instanceof ApplicationMain);
        assertEquals("Ann", AppHost.text(main, ViewIds.mainDataFullnameView));
        assertEquals(String.valueOf(BackendServer.NEW_USER_COINS), AppHost.text(main, ViewIds.mainTokenAmountView));
    }

    @Test
    public void newUserGoesToLogin() {
        assertTrue(AppHost.startApp() instanceof LoginMain);
    }

    @Test
    public void blockedUserSeesTheBlockView() {
        registeredUser("Bob", 1).modBlock = true;
        Activity preparation = AppHost.launch();
        AppHost.allowPermissions(preparation);
        View block = preparation.findViewById(ViewIds.preparationBlockView);
        AppHost.idleUntil("the block view", () -> block.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedStepShowsTheToastAndKeepsTheLoader() throws Exception {
        try {
            Activity preparation = AppHost.launch(); // the network check passes, the boot fails
            View permissions = preparation.findViewById(ViewIds.preparationPermissionsView);
            // The permissions view showing proves the network check has passed before the server
            // goes down.
            AppHost.idleUntil("the permissions view", () -> permissions.getVisibility() == View.VISIBLE);
            BackendServer.stop();
            // Clears earlier toasts so the wait below counts only the one from the failed step.
            ShadowToast.reset();
            AppHost.allowPermissions(preparation);
            assertLaterToastOnLoader(preparation);
            ShadowToast.reset();
            // The server is still stopped, so this launch fails at the network check instead.
            assertLaterToastOnLoader(AppHost.launch()); // the network check fails
        } finally {
            // Restarted in finally so later tests find a running server.
            BackendServer.start();
        }
    }

    private static void assertLaterToastOnLoader(Activity preparation) {
        AppHost.idleUntil("the toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(preparation.getString(R.string.later_error_text), AppHost.lastToast());
        assertEquals(View.VISIBLE, preparation.findViewById(ViewIds.preparationLoaderView).getVisibility());
        assertEquals(View.GONE, preparation.findViewById(ViewIds.preparationPermissionsView).getVisibility());
    }
}
