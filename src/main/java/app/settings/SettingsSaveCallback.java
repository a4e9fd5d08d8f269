package app.settings;

import android.view.View;

import app.core.api.ApiClient;
import app.constants.EventType;
import app.toast.ToastFactory;
import app.util.AppUtils;
import app.session.UserSession;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Settings.SettingsMain;

import h.b.c_2;

//UPDATE USER STATUS CALLBACK
public final class SettingsSaveCallback implements RequestOkHttp.HttpCallback {
    @Override
    public void finish(int status, String response) {
        View loader = settingsMain.findCachedView(R.id.settingsLoaderView);
        loader.setVisibility(View.GONE);
        // Statuses other than 900 and 200 only hide the loader.
        switch (status) {
            case 900:
                ToastFactory.show(settingsMain, false, settingsMain.getString(R.string.later_error_text), 0);
                break;
            case 200:
                //update channel status, request
                channelData.b.remove("user_key");
                channelData.w("process", 0);
                ApiClient.Companion.getInstance(settingsMain).sendUpdatedChannelDataToServer("update_channel_app2server", channelData);
                // The full name is stored after passing through encodeUrl, while gender is stored
                // as given.
                UserSession.modelSystem.setModFullName(AppUtils.instance.encodeUrl(settingsMain.fullName));
                UserSession.modelSystem.setModGender(settingsMain.gender);
                // EVENT_SETTINGS is posted before the screen closes, so subscribers see it while
                // settings is still open.
                h.a.a.c_2.b().i(new EventBusPost(EventType.EVENT_SETTINGS.getCode()));
                settingsMain.onBackPressed();//finish
                break;
        }
    }
    //Init
    public SettingsSaveCallback(SettingsMain settingsMain, c_2 channelData) {
        super();
        this.settingsMain = settingsMain;
        this.channelData = channelData;
    }

    public final SettingsMain settingsMain;
    public final c_2 channelData;
}
