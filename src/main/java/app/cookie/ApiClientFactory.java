package app.cookie;

import com.google.gson.Gson;
import com.zenbevio.freygo.Api.ApiService;

import i.b0;
import i.c_2;
import i.e_2;
import i.f0;
import i.g0;
import i.i_2;
import i.m;
import i.x;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

//private Api service requests
public final class ApiClientFactory {

    /**
     * Builds an ApiService for paramURL. Throws IllegalArgumentException if the URL does not end
     * in '/' or if ApiService or any interface it extends declares type parameters.
     */
    public static final ApiService createApiService (String paramURL) {

        g0 retrofit = null;
        OkHttpClient httpClient = null;
        // Each call makes a new client and jar, but the jar writes to the shared
        // AppUtils.cookieStore, so cookies carry over between clients.
        CookieJar cook = new MemoryCookieJar();
        httpClient = new OkHttpClient.Builder().cookieJar(cook).build();

        //Retrofit setup with Gson converter
        b0 platform = b0.a;
        List converters = new ArrayList<>();
        ArrayList adapters = new ArrayList<>();
        // HttpUrl.get throws IllegalArgumentException for a malformed URL.
        HttpUrl baseUrl = HttpUrl.get(paramURL);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> segments = baseUrl.pathSegments();
        // The last segment is empty only for a trailing '/': path /v1/ gives [v1, ""] while /v1
        // gives [v1].
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = new Gson();
        converters.add(new i.l0.a.a(gson));
        Objects.requireNonNull(httpClient, "client == null");
        Executor callbackExecutor = platform.a();
        ArrayList allAdapters = new ArrayList<>(adapters);
        m defaultAdapter = new m(callbackExecutor);
        allAdapters.addAll(platform.b ? Arrays.asList(new e_2.a[]{i_2.a, defaultAdapter}) : Collections.singletonList(defaultAdapter));
        // The capacity is the converter count plus one for c_2, plus one more when platform.b is
        // set. With only Gson that is 2 or 3.
        ArrayList allConverters = new ArrayList<>(converters.size() + 1 + (platform.b ? 1 : 0));
        // List order is kept: c_2 first, then Gson, then x.a when platform.b is set.
        allConverters.add(new c_2());
        allConverters.addAll(converters);
        allConverters.addAll(platform.b ? Collections.singletonList(x.a) : Collections.emptyList());
        retrofit = new g0(httpClient, baseUrl, Collections.unmodifiableList(allConverters),
                Collections.unmodifiableList(allAdapters), callbackExecutor, false);

        //service must be a non-generic interface
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks ApiService and every interface it extends, rejecting any that declares type
        // parameters.
        ArrayDeque<Class<?>> queue = new ArrayDeque<>(1);
        queue.add(ApiService.class);
        while (!queue.isEmpty()) {
            Class<?> candidate = queue.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(queue, candidate.getInterfaces());
        }

        //eager loading of service methods
        if (retrofit.g) {
            b0 currentPlatform = b0.a;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                // Default methods are skipped only when platform.b is set. Static methods are
                // always skipped.
                if (!(currentPlatform.b && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        // Every call on the returned ApiService goes to the f0 handler bound to this retrofit
        // instance.
        Object service = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                new f0(retrofit, ApiService.class));
        return (ApiService) service;
    }


}
