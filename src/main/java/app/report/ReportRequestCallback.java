package app.report;

import app.mobile.main.background.api.ApiClient;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Content.Report.ReportMain;

import h.b.c_2;

public final class ReportRequestCallback implements RequestOkHttp.HttpCallback {

    public final ReportMain reportMain;

    public final c_2 channel;

    public ReportRequestCallback(ReportMain reportMain, c_2 payload) {
        this.reportMain = reportMain;
        this.channel = payload;
    }

    @Override
    public void finish(int i, String str) {
        // Any status other than 200 emits nothing and shows no toast. On success the stripped
        // payload is forwarded with process 3 before the toast.
        if (i == 200) {
            this.channel.b.remove("user_key");
            this.channel.b.remove("rnd_number");
            this.channel.w("process", 3);
            ApiClient.Companion.getInstance(this.reportMain.context).emit("update_channel_app2server", this.channel);
            this.reportMain.showReportedToast();
        }
    }
}
