/*
 * Supplies OkHttp with cookies kept per host in the shared AppUtils.cookieStore, and hands cookies
 * from responses to a MemoryCookieJar for storing.
 */
package com.zenbevio.freygo.Api;

import app.cookie.MemoryCookieJar;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class HostCookieJar implements CookieJar {
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(url, "url");
            throw null;
        }
        // Lookup is by host only, so path and scheme play no part in which cookies are sent; an
        // unknown host gets a fresh empty list rather than null.
        List<Cookie> cookies = AppUtils.cookieStore.get(url.host());
        if (cookies == null) {
            cookies = new ArrayList<>();
        }

        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Same store and rule as the Retrofit client's jar
        new MemoryCookieJar().saveFromResponse(url, cookies);
    }
}
