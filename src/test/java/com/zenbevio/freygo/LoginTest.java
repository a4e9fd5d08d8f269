/*
 * Starts the app at LoginMain and walks the registration form. Complete becomes clickable only
 * once the name has at least three characters ("Zoë" yes, "Zo" no) and a gender is chosen. The two
 * info buttons open adServerUrl pages 2 and 3. Complete registers the user on BackendServer and
 * moves through PreparationMain to ApplicationMain. The server keeps the name URL-encoded, and
 * decodeUrl must give it back exactly. The second test stops BackendServer to check that a failed
 * registration hides the loader and shows the later_error_text toast.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.resources.ids.ViewIds;
import app.session.UserSession;
import app.util.AppUtils;

import backend.BackendServer;

import com.zenbevio.freygo.Login.LoginMain;
import com.zenbevio.freygo.Preparation.PreparationMain;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void completeNeedsNameOfThreeAndGenderThenRegisters_infoOpensBrowser() {
        LoginMain login = (LoginMain) AppHost.startApp();
        EditText name = login.findViewById(ViewIds.loginFullNameEditTextView);
        View complete = login.findViewById(ViewIds.loginCompleteButtonView);
        name.setText("Zoë");
        // A valid name alone is not enough: Complete stays unclickable until a gender button is
        // pressed.
        assertFalse(complete.isClickable());
        login.findViewById(ViewIds.loginFemaleButtonView).performClick();
        assertTrue(complete.isClickable());
        name.setText("Zo");
        assertFalse(complete.isClickable());
        // The '+' must survive URL encoding and decoding and must not turn into a space, which the
        // server-side check below confirms.
        name.setText("Zoë+Li");
        login.findViewById(ViewIds.loginInfo1ButtonView).performClick();
        assertEquals(AppUtils.adServerUrl + "/Info/page/2", browsed(login));
        login.findViewById(ViewIds.loginInfo2ButtonView).performClick();
        assertEquals(AppUtils.adServerUrl + "/Info/page/3", browsed(login));
        complete.performClick();
        Activity preparation = AppHost.follow(login);
        assertTrue(preparation instanceof PreparationMain);
        BackendServer.User user = BackendServer.user(UserSession.modelSystem.getModAuthToken());
        assertEquals("Zoë+Li", AppUtils.decodeUrl(user.modFullName));
        // The female button pressed above is stored as gender 2.
        assertEquals(2, user.modGender);
        Activity main = AppHost.follow(preparation);
        assertTrue(main instanceof ApplicationMain);
        assertEquals("Zoë+Li", AppHost.text(main, ViewIds.mainDataFullnameView));
    }

    @Test
    public void registeringWhileTheServerIsDownShowsTheErrorToast() throws Exception {
        LoginMain login = (LoginMain) AppHost.startApp();
        ((EditText) login.findViewById(ViewIds.loginFullNameEditTextView)).setText("Zoë");
        login.findViewById(ViewIds.loginFemaleButtonView).performClick();
        View loader = login.findViewById(ViewIds.loginLoaderView);
        // The server is stopped inside try so that finally restarts it even when an assertion
        // fails, leaving later tests a running backend.
        try {
            BackendServer.stop();
            login.findViewById(ViewIds.loginCompleteButtonView).performClick();
            AppHost.idleUntil("the loader to hide", () -> loader.getVisibility() == View.GONE);
            assertEquals(login.getString(R.string.later_error_text), AppHost.lastToast());
        } finally {
            BackendServer.start();
        }
    }

    private static String browsed(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each info click is checked
        // against its own intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
