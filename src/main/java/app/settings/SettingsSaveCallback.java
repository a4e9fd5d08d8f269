/*
 * Finishes a settings save request: the loader is hidden and status 900 shows an error toast.
 * Status 200 sends the channel data over the socket, stores the new name and gender in the session
 * model, posts a sticky settings event and leaves the screen.
 */
package app.settings;

import org.json.JSONException;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.Toast;

import app.socket.SocketMain;
import app.constants.EventType;
import app.toast.ToastFactory;
import app.util.AppUtils;
import app.session.UserSession;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Settings.SettingsMain;

import org.json.JSONObject;

//UPDATE USER STATUS CALLBACK
public final class SettingsSaveCallback implements RequestOkHttp.HttpCallback {
    @Override
    public void finish(int status, String response) {
        View loader = settingsMain.findCachedView(R.id.settingsLoaderView);
        loader.setVisibility(View.GONE);
        // Other statuses hide the loader and do nothing else.
        switch (status) {
            case 900:
                ToastFactory.show(settingsMain, false, settingsMain.getString(R.string.later_error_text), Toast.LENGTH_SHORT);
                break;
            case 200:
                //update channel status, request
                channelData.remove("user_key");
                try {
                    channelData.put("process", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SocketMain.Companion.getInstance(settingsMain).emit("update_channel_app2server", channelData);
                UserSession.modelSystem.setModFullName(AppUtils.encodeUrl(settingsMain.fullName));
                UserSession.modelSystem.setModGender(settingsMain.gender);
                // A sticky post lets a subscriber that registers after this moment still receive
                // the settings event.
                EventBus.getDefault().postSticky(new EventBusPost(EventType.EVENT_SETTINGS.getCode()));
                settingsMain.onBackPressed();//finish
                break;
        }
    }
    public SettingsSaveCallback(SettingsMain settingsMain, JSONObject channelData) {
        super();
        this.settingsMain = settingsMain;
        this.channelData = channelData;
    }

    public final SettingsMain settingsMain;
    public final JSONObject channelData;
}
