/*
 * Runs one encrypted form POST off the main thread and reports the outcome through a callback. The
 * caller passes the plaintext payload as the first argument and the endpoint path as the second.
 * The payload is encrypted, hex-encoded and sent as the "token" field. The response body goes to
 * onPostExecute, which turns it into a status and code for HttpCallback, using 900 for every
 * failure.
 */
package com.zenbevio.freygo.Api;

import android.os.AsyncTask;

import app.crypto.AesCipher;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RequestOkHttp extends AsyncTask<String, Void, String> {
    public final HttpCallback callback;
    public final AesCipher cipher;
    public final OkHttpClient httpClient;

    @Override
    public String doInBackground(String... params) {
        String request = "";
        if (params == null) {
            Intrinsics.checkNotNullParameter(params, "params");
            throw null;
        }

        try {
            byte[] encrypted = cipher.encrypt(params[0]);
            if (encrypted == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            char[] hexDigits = AesCipher.Companion.getHexDigits();
            char[] hexChars = new char[encrypted.length * 2];
            for (int j = 0; j < encrypted.length; j++) {
                // Masking with 0xFF turns a negative byte into 0..255. For example, byte -1 gives
                // v 255, so both characters come from index 15 of the digit table, high nibble
                // first.
                int v = encrypted[j] & 0xFF;
                hexChars[j * 2] = hexDigits[v >>> 4 & 0xF];
                hexChars[j * 2 + 1] = hexDigits[v & 0xF];
            }
            request = new String(hexChars);
        } catch (Exception localException) {
        }

        // An empty string here means encryption failed, and the method returns it without touching
        // the network.
        if (request.length() > 0) {
            StringBuilder url = new StringBuilder();
            url.append("http://api.backend-host.example/").append(params[1]);

            RequestBody postData = new FormBody.Builder().add("token", request).build();
            request = url.toString();
            Request.Builder builder = new Request.Builder().url(request);

            Request requestData = builder.post(postData).build();

            try {
                Response response = httpClient.newCall(requestData).execute();
                ResponseBody body = response.body();
                if (body != null) {
                    return body.string();
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (Exception localException) {
                return "";
            }
        }
        return request;
    }

    @Override
    public void onPostExecute(String result) {
        if (result == null) {
            Intrinsics.checkNotNullParameter(result, "result");
            throw null;
        }
        super.onPostExecute(result);
        if (result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                // "code" is read with get and then turned into a string, so it may be any JSON
                // type; a missing key throws JSONException and lands in the 900 branch.
                callback.finish(json.getInt("status"), json.get("code").toString());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.finish(900, "");
            }
        } else {
            // No answer: the request failed or the server is unreachable
            callback.finish(900, "");
        }
    }

    public RequestOkHttp(RequestOkHttp.HttpCallback callback) {
        this.callback = callback;
        this.cipher = new AesCipher();
        HostCookieJar cookieJar = new HostCookieJar();
        // Every task builds its own client, but cookies are shared through HostCookieJar's store.
        this.httpClient = new okhttp3.OkHttpClient.Builder().cookieJar(cookieJar).build();
    }

    public interface HttpCallback {
        void finish(int status, String data);
    }
}
