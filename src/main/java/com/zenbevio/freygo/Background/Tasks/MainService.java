package com.zenbevio.freygo.Background.Tasks;

import app.core.base.common.crypto.CipherHelper;
import app.util.AppUtils;
import app.cookie.ApiClientFactory;
import app.core.base.session.UserSession;

import com.zenbevio.freygo.Api.ApiService;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import e.n.c.g_2;

import h.b.c_2;

import i.d_2;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MainService {
    public final MainService.MainServiceCallback callback;
    public d_2<List<ModelSystem>> userValuesCall;

    public interface MainServiceCallback {
        void onBlock();

        void onFail();

        void onLogin();

        void onSuccess();
    }

    public MainService(MainService.MainServiceCallback callback) {
        this.callback = callback;
        Map usData = new TreeMap();

        AppUtils utils = AppUtils.instance;
        ApiService service = ApiClientFactory.createApiService("http://api.backend-host.example/");
        CipherHelper cipher = new CipherHelper();
        c_2 json = new c_2();
        json.y("user_key", UserSession.modelSystem.getModAuthToken());
        int rndNumber = utils.randomInRange(1000000, 10000000);
        json.w("rnd_number", rndNumber);
        if (!usData.isEmpty()) {
            for (Object key : usData.entrySet()) {
                Map.Entry item = (Map.Entry) key;
                json.y((String) item.getKey(), (String) item.getValue());
            }
        }

        String request = json.toString();
        g_2.b(request, "json.toString()");
        byte[] emdata = cipher.encrypt(request);
        if (emdata == null) {
            g_2.f();
            throw null;
        } else {
            char[] DIGITS = CipherHelper.HEX_DIGITS;
            char[] hexChars = new char[emdata.length * 2];

            for(int j = 0; j < emdata.length; ++j) {
                int v = emdata[j] & 255;
                hexChars[j * 2] = DIGITS[v >>> 4 & 15];
                hexChars[j * 2 + 1] = DIGITS[v & 15];
            }

            String token = new String(hexChars);
            this.userValuesCall = service.getUserValues(token);
        }
    }
}
