/*
 * Opens the store from the main screen and drives purchases through BillingClient, whose flows end
 * as cancelled unless payNextFlowForTest was called first. The first test checks the shown total
 * and pack amounts, the partner app's market link, an unpaid flow that changes nothing, and a paid
 * flow whose coins reach the store, the main screen and the server. The second test checks that a
 * user whose server record has modApp set can't tap the partner button, and that a purchase the
 * server refuses only shows a toast.
 */
package com.zenbevio.freygo;

import static app.resources.ids.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.session.UserSession;
import app.util.AppUtils;

import backend.BackendServer;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {

    @Test
    public void storeShowsPacksOffersThePartnerAppAndCreditsAPaidPack() {
        ApplicationMain main = mainScreen("Ann", 2);
        BackendServer.User me = BackendServer.user(UserSession.modelSystem.getModAuthToken());
        Activity store = openStore(main);
        assertEquals("10", AppHost.text(store, appStoreTotalGemTextView));
        assertEquals("20 60 150", AppHost.text(store, storeProduct2AmountView) + " "
                + AppHost.text(store, storeProduct3AmountView) + " " + AppHost.text(store, storeProduct4AmountView));
        store.findViewById(storeButton1View).performClick();
        Intent market = shadowOf(store).getNextStartedActivity();
        assertEquals("market://details?id=" + AppUtils.packageName, market.getDataString());

        store.findViewById(storeButton4View).performClick();
        // Clickable again means the cancelled flow has ended; the loader must be gone and the
        // total unchanged.
        AppHost.idleUntil("the unpaid end", () -> store.findViewById(storeButton4View).isClickable());
        assertEquals(View.GONE, store.findViewById(loaderView).getVisibility());
        assertEquals("10", AppHost.text(store, appStoreTotalGemTextView));

        // Only the next flow pays; the button 3 pack adds 60, so 10 + 60 = 70 is expected
        // everywhere below.
        BillingClient.payNextFlowForTest();
        store.findViewById(storeButton3View).performClick();
        AppHost.idleUntil("the credit", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("Your coins have been added.", AppHost.lastToast());
        assertEquals("70", AppHost.text(store, appStoreTotalGemTextView));
        assertEquals("70", AppHost.text(main, mainTokenAmountView));
        assertEquals(70, BackendServer.user(me.modAuthToken).modCoin);
        assertTrue(store.findViewById(storeButton2View).isClickable());
    }

    @Test
    public void rewardedUserCannotTapThePartnerAppAndARefusalOnlyToasts() {
        BackendServer.User me = registeredUser("Ann", 2);
        // Set on the server record before the app starts, so the partner button comes up disabled.
        me.modApp = true;
        Activity store = openStore((ApplicationMain) AppHost.startApp());
        assertFalse(store.findViewById(storeButton1View).isClickable());
        // The server record is blocked after the store opened, and the paid pack 2 is then
        // expected to be refused, leaving 10 coins in the view and in UserSession.
        me.modBlock = true;
        BillingClient.payNextFlowForTest();
        store.findViewById(storeButton2View).performClick();
        AppHost.idleUntil("the refusal", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("Something went wrong. Please try again later.", AppHost.lastToast());
        assertEquals("10", AppHost.text(store, appStoreTotalGemTextView));
        assertEquals(10, UserSession.modelSystem.getModCoin());
    }

    /** Opens the store from the main screen's button and waits until Play has listed the packs. */
    private static Activity openStore(ApplicationMain main) {
        main.findViewById(mainStoreButtonView).performClick();
        Activity store = AppHost.follow(main);
        AppHost.idleUntil("the packs", () -> store.findViewById(storeButton2View).isClickable());
        return store;
    }
}
