package app.cookie;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class MemoryCookieJar implements CookieJar {
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        List<Cookie> cookies =  AppUtils.cookieStore.get(url.host());
        // A host with nothing stored gets a fresh empty list instead of null.
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        // Keyed by host alone, so each response replaces every cookie kept for that host.
        AppUtils.cookieStore.put(httpUrl.host(), list);
    }

}
