package app.filter;

import app.mobile.main.background.api.ApiClient;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Content.Filter.FilterMain;

import h.b.c_2;

public final class FilterRequestCallback implements RequestOkHttp.HttpCallback {

    public final FilterMain filterMain;

    public final c_2 channel;

    public FilterRequestCallback(FilterMain filterMain, c_2 payload) {
        this.filterMain = filterMain;
        this.channel = payload;
    }

    @Override
    public void finish(int i, String str) {
        // Only status 200 counts as success. Any other code, including other 2xx codes, takes the
        // reset path.
        if (i == 200) {
            // user_key and rnd_number are removed from the caller's own payload object before it
            // is forwarded with process 2.
            this.channel.b.remove("user_key");
            this.channel.b.remove("rnd_number");
            this.channel.w("process", 2);
            ApiClient.Companion.getInstance(this.filterMain.context).emit("update_channel_app2server", this.channel);
            return;
        }
        // Request failed: reset the filter selection
        filterMain.filter = 0;
        filterMain.callback.setFilter((byte) 0);
        filterMain.highlightFilter((byte) 0);
        filterMain.updateFilterText((byte) 0);
    }
}
