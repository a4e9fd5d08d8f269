/*
 * Tests connectivity off the main thread by opening a TCP connection to the backend host on port
 * 80, then passes true or false to a callback on the main thread.
 */
package com.zenbevio.freygo.Background.Permissions;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class NetworkChecker extends AsyncTask<String, Void, Boolean> {
    public final NetworkChecker.NetworkCheckerCallback callback;

    @Override
    public Boolean doInBackground(String... params) {
        if (params == null) {
            Intrinsics.checkNotNullParameter(params, "params");
            throw null;
        }
        boolean result = false;

        try {
            Socket socket = new Socket();
            InetSocketAddress address = new InetSocketAddress("backend-host.example", 80);

            // The connect waits at most 1500 ms; a refused, unresolved or timed-out connection
            // throws IOException and leaves result false.
            socket.connect(address, 1500);
            socket.close();
            result = true;
        } catch (IOException e) {
            // an unreachable host is reported as no connection
        }

        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The Boolean is unboxed here; doInBackground always returns a non-null value.
        this.callback.setResult(result);
    }

    public NetworkChecker(NetworkChecker.NetworkCheckerCallback callback) {
        this.callback = callback;
    }

    public interface NetworkCheckerCallback {
        void setResult(boolean result);
    }
}
