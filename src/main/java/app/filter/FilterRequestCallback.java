/*
 * Handles the HTTP result of a filter request for FilterMain. On status 200 it strips user_key and
 * rnd_number from the channel object, sets process to 2 and emits it as update_channel_app2server
 * over the socket. On any other status it resets the filter to 0 in FilterMain's field, callback,
 * highlight and label.
 */
package app.filter;

import org.json.JSONException;
import app.socket.SocketMain;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Content.Filter.FilterMain;

import org.json.JSONObject;

public final class FilterRequestCallback implements RequestOkHttp.HttpCallback {

    public final FilterMain filterMain;

    public final JSONObject channel;

    public FilterRequestCallback(FilterMain filterMain, JSONObject payload) {
        this.filterMain = filterMain;
        this.channel = payload;
    }

    @Override
    public void finish(int status, String response) {
        if (status == 200) {
            // channel is the caller's own payload object, so these removals also change it for the
            // caller.
            this.channel.remove("user_key");
            this.channel.remove("rnd_number");
            try {
                this.channel.put("process", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocketMain.Companion.getInstance(this.filterMain.context).emit("update_channel_app2server", this.channel);
            return;
        }
        // Request failed: reset the filter selection
        filterMain.filter = 0;
        filterMain.callback.setFilter((byte) 0);
        filterMain.highlightFilter((byte) 0);
        filterMain.updateFilterText((byte) 0);
    }
}
