/*
 * Launches the app at the preparation screen and answers its permission requests as Robolectric's
 * ShadowActivity records them. Each tap of the permission button must ask for the next missing
 * group with its own request code. Audio comes first with 201 and is asked again after a denial,
 * then camera with 200, then both storage permissions together with 202. The status views show
 * which groups are granted. Once all are granted, the permission view hides, the loader shows, and
 * the app moves on to LoginMain.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import app.resources.ids.ViewIds;

import com.zenbevio.freygo.Login.LoginMain;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionTest extends AppTest {

    @Test
    public void buttonAsksForEachMissingGroupUntilAllAreGranted() {
        Activity preparation = AppHost.launch();
        View permissions = preparation.findViewById(ViewIds.preparationPermissionsView);
        AppHost.idleUntil("the permissions view", () -> permissions.getVisibility() == View.VISIBLE);
        answer(preparation, 201, false, Manifest.permission.RECORD_AUDIO); // denied: asked again
        assertEquals(View.VISIBLE, permissions.getVisibility());
        answer(preparation, 201, true, Manifest.permission.RECORD_AUDIO);
        assertEquals(View.VISIBLE, permissions.getVisibility());
        // With audio granted and camera not yet granted, the two status views must differ:
        // check_icon for audio, error_icon for camera.
        assertEquals(preparation.getString(R.string.check_icon), AppHost.text(preparation, ViewIds.audioPermsStatusView));
        assertEquals(preparation.getString(R.string.error_icon), AppHost.text(preparation, ViewIds.camPermsStatusView));
        answer(preparation, 200, true, Manifest.permission.CAMERA);
        assertEquals(View.VISIBLE, permissions.getVisibility());
        answer(preparation, 202, true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(View.GONE, permissions.getVisibility());
        assertEquals(View.VISIBLE, preparation.findViewById(ViewIds.preparationLoaderView).getVisibility());
        assertTrue(AppHost.follow(preparation) instanceof LoginMain);
    }

    /** Taps the button, checks what the app asks for, and answers as the user would. */
    private static void answer(Activity activity, int code, boolean grant, String... expected) {
        // Order matters: click, read the recorded request, drop the started intent, grant on the
        // application shadow, then call onRequestPermissionsResult by hand with matching results.
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(ViewIds.permissionButtonView).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The intent is discarded so that the intent queue holds only the app's own activity
        // starts.
        shadow.getNextStartedActivity(); // the system's permission dialog
        assertEquals(code, request.requestCode);
        assertArrayEquals(expected, request.requestedPermissions);
        // Granting on the application shadow makes the app's own permission checks agree with the
        // results passed below.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(expected);
        // Zeros are PERMISSION_GRANTED; a denial fills the array with -1, PERMISSION_DENIED.
        int[] results = new int[expected.length];
        if (!grant) Arrays.fill(results, -1);
        activity.onRequestPermissionsResult(code, expected, results);
    }
}
