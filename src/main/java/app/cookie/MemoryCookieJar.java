/*
 * Keeps OkHttp cookies in the shared AppUtils.cookieStore, keyed by request host, so cookies saved
 * from a response are sent on later requests to that host.
 */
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
        // A host with no entry gets a fresh empty list rather than null.
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> newCookies) {
        // Keyed by host; a new cookie replaces the kept one of the same name, domain and path
        List<Cookie> cookies = new ArrayList<Cookie>(loadForRequest(httpUrl));
        for (Cookie cookie : newCookies) {
            // Scanning backward keeps remove(i) from shifting entries not yet checked; a later
            // cookie in the same batch also replaces an earlier match.
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie kept = cookies.get(i);
                if (kept.name().equals(cookie.name()) && kept.domain().equals(cookie.domain()) && kept.path().equals(cookie.path())) {
                    cookies.remove(i);
                }
            }
            cookies.add(cookie);
        }
        AppUtils.cookieStore.put(httpUrl.host(), cookies);
    }

}
