/*
 * Opens the settings screen from the main screen's button and edits the signed-in user's name and
 * gender. A two-letter name is refused with a toast, the loader stays hidden and the screen stays
 * open. A valid name with the male button is then expected on the server record, in UserSession
 * and on the main screen once settings closes. Cancel closes a freshly opened settings screen at
 * once.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.resources.ids.ViewIds;
import app.session.UserSession;
import app.util.AppUtils;

import backend.BackendServer;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void updateShortNameAndCancel() {
        ApplicationMain main = mainScreen("Ann", 2);
        BackendServer.User user = BackendServer.user(UserSession.modelSystem.getModAuthToken());
        Activity settings = openSettings(main);
        assertEquals("Ann", AppHost.text(settings, ViewIds.settingsFullNameEditTextView));
        ((EditText) settings.findViewById(ViewIds.settingsFullNameEditTextView)).setText("Al");
        settings.findViewById(ViewIds.settingsUpdateButtonView).performClick();
        assertEquals(settings.getString(R.string.settings_fullname_error_text), AppHost.lastToast());
        assertEquals(View.GONE, settings.findViewById(ViewIds.settingsLoaderView).getVisibility());
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(ViewIds.settingsFullNameEditTextView)).setText("Bea+Ruiz");
        settings.findViewById(ViewIds.settingsMaleButtonView).performClick();
        settings.findViewById(ViewIds.settingsUpdateButtonView).performClick();
        AppHost.idleUntil("settings to close", settings::isFinishing);
        assertEquals("Bea+Ruiz", AppUtils.decodeUrl(user.modFullName));
        // The male button gives gender 1; the user was registered with 2.
        assertEquals(1, user.modGender);
        assertEquals("Bea+Ruiz", AppUtils.decodeUrl(UserSession.modelSystem.getModFullName()));
        assertEquals(1, UserSession.modelSystem.getModGender());
        assertEquals("Bea+Ruiz", AppHost.text(main, ViewIds.mainDataFullnameView));

        settings = openSettings(main);
        settings.findViewById(ViewIds.settingsCancelButtonView).performClick();
        assertTrue(settings.isFinishing());
    }

    private static Activity openSettings(ApplicationMain main) {
        // Settings is started from the main screen, so the test follows that launch to get the new
        // activity.
        main.findViewById(ViewIds.mainSettingsButtonView).performClick();
        return AppHost.follow(main);
    }
}
