/*
 * Builds the boot request for the current user. A JSON object holding the session auth token and a
 * random number is encrypted, hex-encoded and wrapped in a Retrofit call to getUserValues on the
 * fixed backend URL. The call is only prepared in the constructor; nothing here runs it or invokes
 * the callback.
 */
package com.zenbevio.freygo.Background.Tasks;

import app.crypto.AesCipher;
import app.util.AppUtils;
import app.cookie.ApiClientFactory;
import app.session.UserSession;

import com.zenbevio.freygo.Api.ApiService;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import retrofit2.Call;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MainService {
    public final MainService.MainServiceCallback callback;
    public Call<List<ModelSystem>> userValuesCall;

    public interface MainServiceCallback {
        void onBlock();

        void onFail();

        void onLogin();

        void onSuccess();
    }

    public MainService(MainService.MainServiceCallback callback) {
        this.callback = callback;
        // Entries in this map are merged into the JSON in key order, because it is a TreeMap. Keys
        // and values must be Strings, or the cast throws and is caught below.
        Map extraFields = new TreeMap();

        ApiService service = ApiClientFactory.createApiService("http://api.backend-host.example/");
        AesCipher cipher = new AesCipher();
        JSONObject json = new JSONObject();
        byte[] encrypted = null;
        try {
            json.put("user_key", UserSession.modelSystem.getModAuthToken());
            int rndNumber = AppUtils.randomInRange(1000000, 10000000);
            json.put("rnd_number", rndNumber);
            if (!extraFields.isEmpty()) {
                for (Object entry : extraFields.entrySet()) {
                    Map.Entry item = (Map.Entry) entry;
                    json.put((String) item.getKey(), (String) item.getValue());
                }
            }

            String request = json.toString();
            Intrinsics.checkNotNullExpressionValue(request, "json.toString()");
            encrypted = cipher.encrypt(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure above, whether in building the JSON or in encryption, leaves encrypted null,
        // so the constructor throws instead of producing a call.
        if (encrypted == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            char[] hexDigits = AesCipher.Companion.getHexDigits();
            char[] hexChars = new char[encrypted.length * 2];

            // This is the same hex encoding as in RequestOkHttp: n bytes become 2n characters, so
            // 16 bytes give a 32-character token.
            for(int j = 0; j < encrypted.length; ++j) {
                int v = encrypted[j] & 255;
                hexChars[j * 2] = hexDigits[v >>> 4 & 15];
                hexChars[j * 2 + 1] = hexDigits[v & 15];
            }

            String token = new String(hexChars);
            this.userValuesCall = service.getUserValues(token);
        }
    }
}
