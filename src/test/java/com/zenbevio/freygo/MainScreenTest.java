package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import app.resources.ids.ViewIds;

import com.zenbevio.freygo.Settings.SettingsMain;
import com.zenbevio.freygo.Store.StoreMain;

import org.junit.Test;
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
        for (int stream : ShadowAudioManager.ALL_STREAMS) audio.setStreamVolume(stream, 3, 0);
        assertTrue(main.findViewById(ViewIds.mainVolumeButtonView).performClick());
        for (int stream : ShadowAudioManager.ALL_STREAMS) assertEquals(3, audio.getStreamVolume(stream));
        assertTrue(audio.isSpeakerphoneOn());
    }
}
