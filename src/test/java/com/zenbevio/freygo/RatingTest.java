/*
 * Checks the first-run tooltip and the rating prompt that follows it on the main screen.
 * ratingView waits for the tooltip and presses its done button. That must store SHARED_TOOLTIP
 * and, once the looper idles, swap the tooltip for the rating view. Done with no star toasts
 * main_rating_no_text and keeps the view. Two stars show the 2-star status text, toast success,
 * hide the view after idling and store SHARED_RATING. Five stars hide the view at once and open
 * the app's store page.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import app.constants.PrefKey;
import app.resources.ids.ViewIds;

import java.time.Duration;

import org.junit.Test;

public class RatingTest extends AppTest {

    @Test
    public void tooltipThenRatingWithNoStarThenALowOne() {
        ApplicationMain main = ratingView();
        View rating = main.findViewById(ViewIds.mainRatingBaseView);
        // Done is pressed before any star is set, so the rating is still at its initial value.
        main.findViewById(ViewIds.mainRatingDoneButtonView).performClick();
        assertEquals(main.getString(R.string.main_rating_no_text), AppHost.lastToast());
        // The looper is idled so any delayed hide would have run; the view staying visible shows
        // that a no-star Done keeps it open.
        idle();
        assertEquals(View.VISIBLE, rating.getVisibility());

        ((RatingBar) main.findViewById(ViewIds.mainRatingView)).setRating(2);
        // The status text is read right after setRating with no idling, so it must follow the
        // rating synchronously.
        assertEquals(main.getString(R.string.main_rating_2_star_text), AppHost.text(main, ViewIds.mainRatingStatusView));
        main.findViewById(ViewIds.mainRatingDoneButtonView).performClick();
        assertEquals(main.getString(R.string.main_rating_success_text), AppHost.lastToast());
        // The 2-star hide is checked only after idling, unlike the 5-star case, where the view is
        // gone straight after the click.
        idle();
        assertEquals(View.GONE, rating.getVisibility());
        assertTrue(preferences().getBoolean(PrefKey.SHARED_RATING.getPrefValue(), false));
    }

    @Test
    public void aHighRatingOpensTheStorePage() {
        ApplicationMain main = ratingView();
        ((RatingBar) main.findViewById(ViewIds.mainRatingView)).setRating(5);
        assertEquals(main.getString(R.string.main_rating_5_star_text), AppHost.text(main, ViewIds.mainRatingStatusView));
        main.findViewById(ViewIds.mainRatingDoneButtonView).performClick();
        assertEquals(View.GONE, main.findViewById(ViewIds.mainRatingBaseView).getVisibility());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    /** First run: the tooltip slides in; its done button brings the rating view. */
    private static ApplicationMain ratingView() {
        ApplicationMain main = mainScreen("Ann", 2);
        View tooltip = main.findViewById(ViewIds.mainTooltipView);
        View rating = main.findViewById(ViewIds.mainRatingBaseView);
        AppHost.idleUntil("the tooltip", () -> tooltip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rating.getVisibility());
        main.findViewById(ViewIds.mainTooltipDoneButtonView).performClick();
        // The flag is checked before idling, so it must be written by the click itself.
        assertTrue(preferences().getBoolean(PrefKey.SHARED_TOOLTIP.getPrefValue(), false));
        idle();
        assertEquals(View.GONE, tooltip.getVisibility());
        assertEquals(View.VISIBLE, rating.getVisibility());
        return main;
    }

    private static void idle() {
        // Runs 600 ms of main-looper tasks, enough for the delayed view changes these tests wait
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static android.content.SharedPreferences preferences() {
        // Reads the same private preference file the app writes, named by PrefKey.PREF_NAME.
        return context().getSharedPreferences(PrefKey.PREF_NAME.getPrefValue(), Context.MODE_PRIVATE);
    }
}
