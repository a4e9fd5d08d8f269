/*
 * Sends the partner app's install broadcast through the application context and checks the reward
 * it brings. With the store open and its packs loaded, one broadcast naming the app's own package
 * must raise the balance to 17 on the server, in the store and on the main screen, and must
 * disable storeButton1. A repeated broadcast, another sender or a missing sender must leave the
 * server's count unchanged. settle idles for a wall-clock second so that any request a broadcast
 * starts can reach BackendServer before the counts are read.
 */
package com.zenbevio.freygo;

import static app.resources.ids.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import app.session.UserSession;
import app.util.AppUtils;

import backend.BackendServer;

import org.junit.Test;

public class InstallRewardTest extends AppTest {

    @Test
    public void thePartnersBroadcastRewardsOnceAndRefreshesStoreAndMainScreen() {
        ApplicationMain main = mainScreen("Ann", 2);
        String token = UserSession.modelSystem.getModAuthToken();
        main.findViewById(mainStoreButtonView).performClick();
        Activity store = AppHost.follow(main);
        // storeButton2 turning clickable is taken as the sign that the packs have loaded, so the
        // reward's refresh lands on a ready store.
        AppHost.idleUntil("the packs", () -> store.findViewById(storeButton2View).isClickable());
        installed(AppUtils.packageName);
        AppHost.idleUntil("the reward", () -> "17".equals(AppHost.text(store, appStoreTotalGemTextView)));
        assertEquals("17", AppHost.text(main, mainTokenAmountView));
        assertEquals(17, BackendServer.user(token).modCoin);
        assertFalse(store.findViewById(storeButton1View).isClickable());
        BackendServer.user(token).modApp = false; // the server would pay again: the app must not ask
        installed(AppUtils.packageName);
        settle();
        assertEquals(17, BackendServer.user(token).modCoin);
        assertEquals(17, UserSession.modelSystem.getModCoin());
    }

    @Test
    public void anotherSenderIsNotRewarded() {
        String token = registeredUser("Ann", 2).modAuthToken;
        AppHost.startApp();
        installed("com.example.other");
        installed(null);
        settle();
        // Both the server and the session must still hold the 10 the registration started with, so
        // neither broadcast paid anything.
        assertEquals(10, BackendServer.user(token).modCoin);
        assertEquals(10, UserSession.modelSystem.getModCoin());
    }

    /** The partner app's broadcast, as the system delivers it to the manifest's receiver. */
    private static void installed(String sender) {
        // The receiver is reached by the action name alone; the package to reward, or null,
        // travels in the send_from extra.
        context().sendBroadcast(new Intent("com.zenbevio.partner.APP_INSTALLED").putExtra("send_from", sender));
    }

    private static void settle() {
        // The deadline is fixed before idling starts, so the wait lasts one real second however
        // quickly the looper drains.
        long end = System.currentTimeMillis() + 1000;
        AppHost.idleUntil("a second", () -> System.currentTimeMillis() > end);
    }
}
