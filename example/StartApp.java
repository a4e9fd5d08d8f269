/*
 * Drives a fresh install end to end through AppHost, with BackendServer started first so the app's
 * requests have a server to answer them. startApp allows the permissions and returns the first
 * screen past preparation. Only when that screen is LoginMain does the test fill in the form and
 * move on, and print reads the name and coins only on a screen that has the coin view.
 */
import android.app.Activity;
import android.widget.EditText;

import app.resources.ids.ViewIds;

import backend.BackendServer;

import com.zenbevio.freygo.AppHost;
import com.zenbevio.freygo.AppTestRunner;
import com.zenbevio.freygo.Login.LoginMain;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app on Robolectric against the server replacement, as a new install: prints the screen it
 * reaches, registers through the login screen when asked, and prints the main screen.
 * Run: mvn -B -q test -Dtest=StartApp -Dname=YourName
 */
@RunWith(AppTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity screen = AppHost.startApp();
        print(screen);
        if (screen instanceof LoginMain) {
            ((EditText) screen.findViewById(ViewIds.loginFullNameEditTextView)).setText(System.getProperty("name", "Guest"));
            screen.findViewById(ViewIds.loginMaleButtonView).performClick();
            screen.findViewById(ViewIds.loginCompleteButtonView).performClick();
            // Completing the login opens two screens in turn, and each follow waits for the
            // activity the previous one started before it creates that activity.
            screen = AppHost.follow(AppHost.follow(screen));
            print(screen);
        }
    }

    private static void print(Activity screen) {
        String line = "Screen: " + screen.getClass().getSimpleName();
        // A null lookup marks any screen without the coin view, and such a screen prints only its
        // class name.
        if (screen.findViewById(ViewIds.mainTokenAmountView) != null) {
            line += " | name: " + AppHost.text(screen, ViewIds.mainDataFullnameView)
                    + " | coins: " + AppHost.text(screen, ViewIds.mainTokenAmountView);
        }
        System.out.println(line);
    }
}
