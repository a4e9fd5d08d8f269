/*
 * Handles the reply to an HTTP request and acts only on status 200. On success it turns on the app
 * flag in the shared session model and updates its token with a fixed 7. It then sends a JSON
 * payload of process 1 and amount 7 to the server over the socket. Last, it posts an install event
 * on the default EventBus so subscribers can react.
 */
package app.install;

import android.content.Context;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import app.socket.SocketMain;
import app.constants.EventType;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstallCallback implements RequestOkHttp.HttpCallback {
    /**
     * Kept so the socket singleton can be fetched when the reply arrives.
     */
    public final Context appContext;

    public InstallCallback(Context context) {
        this.appContext = context;
    }

    @Override // com.zenbevio.freygo.Api.RequestOkHttp.HttpCallback
    public void finish(int statusCode, String response) {
        // Any other code, including other 2xx codes, leaves the session untouched and sends
        // nothing.
        if (statusCode == 200) {
            ModelSystem modelSystem = UserSession.modelSystem;
            modelSystem.setModApp(true);
            // The same 7 goes out below as the "amount" field, so the local update and the server
            // message agree.
            modelSystem.updateToken((short) 7, true);
            JSONObject json = new JSONObject();
            // put only fails on a null key
            try {
                json.put("process", 1);
                json.put("amount", 7);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            SocketMain.Companion.getInstance(this.appContext).emit("update_channel_app2server", json);
            // The event is posted only after the emit call, so subscribers see the session flag
            // already set.
            EventBus.getDefault().post(new EventBusPost(EventType.EVENT_APP_INSTALL.getCode()));
        }
    }
}
