/*
 * Handles the HTTP result of a report request for ReportMain. On status 200 it strips user_key and
 * rnd_number from the shared payload, sets process to 3, emits it as update_channel_app2server and
 * shows the reported toast. Any other status is ignored, with no reset and no toast.
 */
package app.report;

import org.json.JSONException;
import app.socket.SocketMain;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Content.Report.ReportMain;

import org.json.JSONObject;

public final class ReportRequestCallback implements RequestOkHttp.HttpCallback {

    public final ReportMain reportMain;

    public final JSONObject channel;

    public ReportRequestCallback(ReportMain reportMain, JSONObject payload) {
        this.reportMain = reportMain;
        this.channel = payload;
    }

    @Override
    public void finish(int status, String response) {
        if (status == 200) {
            this.channel.remove("user_key");
            this.channel.remove("rnd_number");
            try {
                // When FilterRequestCallback sends the same event, it carries process 2 instead.
                this.channel.put("process", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocketMain.Companion.getInstance(this.reportMain.context).emit("update_channel_app2server", this.channel);
            this.reportMain.showReportedToast();
        }
    }
}
