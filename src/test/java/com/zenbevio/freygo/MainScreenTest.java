/*
 * Checks the main screen's wiring. The settings and store buttons must start SettingsMain and
 * StoreMain. The volume button, pressed with every stream at level 3, must turn the speakerphone
 * on and leave every stream volume unchanged. The second test builds a separate ApplicationMain
 * through an ActivityController and checks its HandlerMain. pollTask must still be queued on its
 * handler while the screen lives and must be gone once the screen is paused, stopped and
 * destroyed.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import app.resources.ids.ViewIds;

import com.zenbevio.freygo.Handler.HandlerMain;
import com.zenbevio.freygo.Settings.SettingsMain;
import com.zenbevio.freygo.Store.StoreMain;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

public class MainScreenTest extends AppTest {

    @Test
    public void buttonsOpenSettingsAndStoreAndShowTheVolume() {
        ApplicationMain main = mainScreen("Ann", 2);
        main.findViewById(ViewIds.mainSettingsButtonView).performClick();
        assertEquals(SettingsMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(ViewIds.mainStoreButtonView).performClick();
        assertEquals(StoreMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Every stream is set to one known level, so the loop after the click can prove the button
        // changed none of them.
        for (int stream : ShadowAudioManager.ALL_STREAMS) audio.setStreamVolume(stream, 3, 0);
        assertTrue(main.findViewById(ViewIds.mainVolumeButtonView).performClick());
        for (int stream : ShadowAudioManager.ALL_STREAMS) assertEquals(3, audio.getStreamVolume(stream));
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void thePollLoopEndsWithTheScreen() {
        // The screen returned here is dropped; only the controller's screen built below is
        // examined.
        mainScreen("Ann", 2);
        ActivityController<ApplicationMain> screen = Robolectric.buildActivity(ApplicationMain.class).setup();
        HandlerMain poll = screen.get().handlerMain;
        // After 300 ms of looper time everything due has run, so a pollTask still queued is
        // waiting for a later turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(poll.handler.hasCallbacks(poll.pollTask));
        screen.pause().stop().destroy();
        // Idling again would run any pollTask left from before destroy; the assertion requires
        // that none remain queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(poll.handler.hasCallbacks(poll.pollTask));
    }
}
