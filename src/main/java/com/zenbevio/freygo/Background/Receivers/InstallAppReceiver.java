package com.zenbevio.freygo.Background.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.install.InstallCallback;
import app.util.AppUtils;
import app.core.base.session.UserSession;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import e.n.c.g_2;

import h.b.c_2;

public final class InstallAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ModelSystem system = UserSession.modelSystem;
        if (!system.getModApp() && intent != null) {
            String sender = intent.getStringExtra("send_from");
            AppUtils utils = AppUtils.instance;
            if (g_2.a(sender, AppUtils.packageName)) {
                if (context == null) {
                    g_2.f();
                    throw null;
                }

                if (system.getModAuthToken().length() > 0) {
                    c_2 json = new c_2();
                    json.y("user_key", system.getModAuthToken());
                    json.w("rnd_number", utils.randomInRange(10000000, 100000000));
                    RequestOkHttp request = new RequestOkHttp(new InstallCallback(context));
                    String[] params = new String[]{json.toString(), "AppPurchase/purchaseCoinFromAppInstall"};
                    request.execute(params);
                }
            }
        }

    }
}
