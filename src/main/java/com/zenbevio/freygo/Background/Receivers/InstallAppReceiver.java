/*
 * Reacts to a broadcast by sending a request to the purchaseCoinFromAppInstall endpoint through
 * RequestOkHttp. It does nothing unless the session's getModApp is false, the "send_from" extra
 * equals AppUtils.packageName, and the auth token is non-empty.
 */
package com.zenbevio.freygo.Background.Receivers;

import org.json.JSONException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.install.InstallCallback;
import app.util.AppUtils;
import app.session.UserSession;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class InstallAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ModelSystem system = UserSession.modelSystem;
        if (!system.getModApp() && intent != null) {
            String sender = intent.getStringExtra("send_from");
            // areEqual tolerates a null extra, which simply fails the match.
            if (Intrinsics.areEqual(sender, AppUtils.packageName)) {
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                if (system.getModAuthToken().length() > 0) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("user_key", system.getModAuthToken());
                        json.put("rnd_number", AppUtils.randomInRange(10000000, 100000000));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // InstallCallback receives the status and code from RequestOkHttp on the main
                    // thread, with 900 on failure.
                    RequestOkHttp request = new RequestOkHttp(new InstallCallback(context));
                    String[] params = new String[]{json.toString(), "AppPurchase/purchaseCoinFromAppInstall"};
                    request.execute(params);
                }
            }
        }

    }
}
