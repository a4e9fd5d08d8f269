/*
 * Drives the main screen's Start and Stop buttons under Robolectric and checks the gift prompt. It
 * stays hidden after three presses and appears on the fourth, and Done or Cancel hides it again.
 * Done must also store the SHARED_GIFT flag and start a VIEW intent at the store page for the
 * app's own package. A flag set before the screen opens keeps the prompt hidden. The helpers share
 * the main looper and the preference file the app reads, so each test only counts presses.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import app.constants.PrefKey;
import app.resources.ids.ViewIds;

import java.time.Duration;

import org.junit.Test;

public class GiftTest extends AppTest {

    @Test
    public void theFourthPressShowsTheGiftAndDoneOpensTheStore() {
        ApplicationMain main = mainScreen("Ann", 2);
        View gift = main.findViewById(ViewIds.mainGiftView);
        // Three full rounds must leave the prompt hidden, so the press that shows it is exactly
        // the fourth.
        press(main, 3);
        assertEquals(View.GONE, gift.getVisibility());
        press(main, 1);
        assertEquals(View.VISIBLE, gift.getVisibility());
        // Done is checked without idling: the stored flag, the hidden view and the started intent
        // are all expected straight after the click.
        main.findViewById(ViewIds.mainGiftDoneButtonView).performClick();
        assertTrue(preferences().getBoolean(PrefKey.SHARED_GIFT.getPrefValue(), false));
        assertEquals(View.GONE, gift.getVisibility());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void cancelHidesTheGift() {
        ApplicationMain main = mainScreen("Ann", 2);
        press(main, 4);
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.mainGiftView).getVisibility());
        main.findViewById(ViewIds.mainGiftCancelButtonView).performClick();
        // Cancel's result is read only after the looper has run 600 ms of tasks, so a delayed hide
        // has had its turn.
        idle();
        assertEquals(View.GONE, main.findViewById(ViewIds.mainGiftView).getVisibility());
    }

    @Test
    public void aGiftOnceSentIsNotAskedAgain() {
        // commit writes synchronously, so the flag is in the file before the screen below is
        // created and reads it.
        preferences().edit().putBoolean(PrefKey.SHARED_GIFT.getPrefValue(), true).commit();
        ApplicationMain main = mainScreen("Ann", 2);
        press(main, 4);
        assertEquals(View.GONE, main.findViewById(ViewIds.mainGiftView).getVisibility());
    }

    /** Presses Start (and Stop after it) the given number of times. */
    private static void press(ApplicationMain main, int times) {
        // Each round idles after Start so queued main-thread work runs. Stop is pressed only if
        // streamMain.isStreaming is set, so a Start that began no stream still counts as a press.
        for (int i = 0; i < times; i++) {
            main.findViewById(ViewIds.mainStreamStartButtonView).performClick();
            idle();
            if (main.streamMain.isStreaming) main.findViewById(ViewIds.mainStreamStopButtonView).performClick();
        }
    }

    private static void idle() {
        // Advances the paused main looper's clock by 600 ms and runs every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static SharedPreferences preferences() {
        // Opens the same private preference file the app writes, named by PrefKey.PREF_NAME.
        return context().getSharedPreferences(PrefKey.PREF_NAME.getPrefValue(), Context.MODE_PRIVATE);
    }
}
