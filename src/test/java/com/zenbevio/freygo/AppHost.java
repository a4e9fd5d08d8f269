/*
 * Test helpers that play the system's part under Robolectric. launch and start build activities
 * through their lifecycle, and follow turns the intent an activity started into the next screen.
 * allowPermissions grants each permission request as a user would. Waiting is done by stepping the
 * paused main looper in a loop with a 20-second real-time limit, so a wait fails with the name of
 * what it waited for instead of hanging.
 */
package com.zenbevio.freygo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ids.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The host's part: launches screens as the system does, answers permission requests as a user's tap would. */
public final class AppHost {
    private AppHost() {
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        stepUntil(what, condition, Duration.ZERO);
    }

    /** Advances the main looper by HandlerMain's 100 ms polls until the condition holds, for up to 20 s. */
    public static void poll(String what, BooleanSupplier condition) {
        stepUntil(what, condition, Duration.ofMillis(100));
    }

    private static void stepUntil(String what, BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idleFor(ZERO) runs only tasks already due, while a 100 ms step also advances the
            // looper clock so delayed posts come due. The condition is checked after each step, so
            // a condition that is already true still costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // The short real sleep gives background threads time to deliver results between
                // steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity from the package's launch intent. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The class is loaded from the component name, and asSubclass throws
            // ClassCastException unless it is an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, as a system launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the activity opens, and opens it. */
    public static Activity follow(Activity from) {
        // peek leaves the intent queued, so getNextStartedActivity below still returns it and
        // consumes it.
        idleUntil("the screen after " + from.getLocalClassName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the permissions button and allows what the app asks, until the permissions view goes away. */
    public static void allowPermissions(Activity activity) {
        View permissions = activity.findViewById(ViewIds.preparationPermissionsView);
        idleUntil("the permissions view", () -> permissions.getVisibility() == View.VISIBLE);
        ShadowActivity shadow = shadowOf(activity);
        // Each button press requests one group, so the loop runs one round per missing group until
        // the permissions view is no longer visible.
        while (permissions.getVisibility() == View.VISIBLE) {
            activity.findViewById(ViewIds.permissionButtonView).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            shadow.getNextStartedActivity(); // the system's permission dialog
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** Launches the app, allows its permissions and returns the screen it then opens. */
    public static Activity startApp() {
        Activity preparation = launch();
        allowPermissions(preparation);
        return follow(preparation);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the last toast shown. */
    public static String lastToast() {
        ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
        // The message is taken from the second child of the toast's view, which must be a
        // TextView.
        return ((TextView) layout.getChildAt(1)).getText().toString();
    }
}
