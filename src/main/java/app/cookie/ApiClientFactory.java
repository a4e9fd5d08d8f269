/*
 * Builds a Retrofit-backed ApiService whose OkHttp client keeps cookies in a MemoryCookieJar,
 * decodes bodies with Gson and runs callbacks on the Android main looper. Before creating the
 * proxy it checks that the base URL's path ends with a slash. It also walks ApiService and every
 * interface it extends, rejecting any that declares type parameters.
 */
package app.cookie;

import com.google.gson.Gson;
import com.zenbevio.freygo.Api.ApiService;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientFactory {

    /**
     * Builds an ApiService for url. Throws IllegalArgumentException if the URL does not end
     * in '/' or if ApiService or any interface it extends declares type parameters.
     */
    public static final ApiService createApiService (String url) {

        Retrofit retrofit = null;
        OkHttpClient httpClient = null;
        // Each call gets a new jar, but the jar reads and writes the shared AppUtils.cookieStore,
        // so services built for the same host see the same cookies.
        CookieJar cookieJar = new MemoryCookieJar();
        httpClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();

        //Retrofit setup with Gson converter
        // HttpUrl.get throws IllegalArgumentException for a malformed URL.
        HttpUrl baseUrl = HttpUrl.get(url);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> segments = baseUrl.pathSegments();
        // The last path segment is empty only for a trailing slash: a path of /api/ gives segments
        // api and the empty string and passes, while /api gives just api and throws.
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = new Gson();
        Objects.requireNonNull(httpClient, "client == null");
        // Callbacks are delivered on the main looper, as on a device.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit hands each asynchronous callback to this executor, which posts it so callbacks
        // run on the main thread.
        Executor callbackExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson)).callbackExecutor(callbackExecutor).build();

        //service must be a non-generic interface
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // This is a breadth-first walk over ApiService and its super-interfaces; an interface
        // reached by two paths is simply checked twice.
        ArrayDeque<Class<?>> queue = new ArrayDeque<>(1);
        queue.add(ApiService.class);
        while (!queue.isEmpty()) {
            Class<?> candidate = queue.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                // The message also names ApiService when the offending type is one of its
                // super-interfaces.
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(queue, candidate.getInterfaces());
        }

        return retrofit.create(ApiService.class);
    }


}
