/*
 * Checks single app rules one at a time, each test building its own objects. The rules covered are
 * which thread a Retrofit callback runs on, which value types PrefStore writes, URL coding and MD5
 * output, ModelSystem's short token arithmetic, how MainCallback maps a boot answer to one
 * MainServiceCallback method, and how HostCookieJar merges cookies by name. Only the first test
 * sends a request, and it waits for the answer before asserting.
 */
package com.zenbevio.freygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.os.Looper;

import app.cookie.ApiClientFactory;
import app.prefs.PrefStore;
import app.sync.MainCallback;
import app.util.AppUtils;

import com.zenbevio.freygo.Api.HostCookieJar;
import com.zenbevio.freygo.Background.Models.ModelLocation;
import com.zenbevio.freygo.Background.Models.ModelSystem;
import com.zenbevio.freygo.Background.Tasks.MainService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RulesTest extends AppTest {

    @Test
    public void aRequestAnswersOnTheMainThread() {
        // Locals captured by the anonymous callback must be effectively final, so the callback
        // stores its thread and body in these atomic holders, which also make the values visible
        // to the test thread.
        AtomicReference<Thread> thread = new AtomicReference<>();
        AtomicReference<ModelLocation> location = new AtomicReference<>();
        ApiClientFactory.createApiService(AppUtils.geoIpUrl).getLocation().enqueue(new Callback<ModelLocation>() {
            @Override
            public void onResponse(Call<ModelLocation> call, Response<ModelLocation> response) {
                thread.set(Thread.currentThread());
                location.set(response.body());
            }

            @Override
            public void onFailure(Call<ModelLocation> call, Throwable t) {
                // Recording the thread on failure too ends the wait below, so the test then fails
                // on the null location instead of idling on.
                thread.set(Thread.currentThread());
            }
        });
        AppHost.idleUntil("the answer", () -> thread.get() != null);
        // The callback must run on the main looper's thread, not on the thread that sent the
        // request.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("US", location.get().getCountry_code());
    }

    @Test
    public void prefStoreKeepsItsFourTypesOnly() {
        PrefStore store = new PrefStore(context());
        store.put("s", "text");
        store.put("i", 7);
        store.put("l", 8L);
        store.put("b", true);
        // A float is a type PrefStore does not keep: the contains check below proves no "f" entry
        // was written.
        store.put("f", 1.5f);
        // Putting null over "s" leaves the earlier "text" in place, as the getString check shows.
        store.put("s", null);
        // The reads below go through the SharedPreferences, so the editor's pending puts are
        // committed first.
        store.editor.commit();
        SharedPreferences prefs = store.preferences;
        assertEquals("text", prefs.getString("s", ""));
        assertEquals(7, prefs.getInt("i", 0));
        assertEquals(8L, prefs.getLong("l", 0));
        assertEquals(true, prefs.getBoolean("b", false));
        assertFalse(prefs.contains("f"));
    }

    @Test
    public void urlCodingAndMd5() {
        String name = "Zoë Li & 100%";
        // The name mixes a space, a non-ASCII letter, '&' and '%', all of which encoding must
        // escape for the round trip to give the same string back.
        assertEquals(name, AppUtils.decodeUrl(AppUtils.encodeUrl(name)));
        assertEquals("100%", AppUtils.decodeUrl("100%")); // malformed: kept as it is
        // The digest is expected as 32 lowercase hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtils.md5(""));
    }

    @Test
    public void updateTokenAddsSubtractsAndWraps() {
        ModelSystem user = new ModelSystem();
        user.setModCoin((short) 10);
        // True adds and false subtracts: 10 + 7 - 2 = 15.
        user.updateToken((short) 7, true);
        user.updateToken((short) 2, false);
        assertEquals(15, user.getModCoin());
        user.setModCoin(Short.MAX_VALUE);
        // 32767 plus 1 wraps to -32768, so updateToken does not clamp at the short range.
        user.updateToken((short) 1, true);
        assertEquals(Short.MIN_VALUE, user.getModCoin());
    }

    @Test
    public void bootAnswerOfLoginAndBlockMeansLogin() {
        // A one-element array, since the anonymous callbacks can only reach effectively final
        // locals; the concatenated names show which callbacks ran and how often.
        String[] called = {""};
        MainService service = new MainService(new MainService.MainServiceCallback() {
            public void onBlock() { called[0] += "block"; }
            public void onFail() { called[0] += "fail"; }
            public void onLogin() { called[0] += "login"; }
            public void onSuccess() { called[0] += "success"; }
        });
        ModelSystem answer = new ModelSystem();
        // The answer is both a login and a block, and only onLogin may run, so login takes
        // precedence over block.
        answer.setModIsLogin(true);
        answer.setModBlock(true);
        // The Call is passed as null, so these paths of onResponse read only the Response.
        new MainCallback(service).onResponse(null, Response.success(List.of(answer)));
        assertEquals("login", called[0]);

        called[0] = "";
        // A 500 error, an empty list and a null body are each expected to call onFail once and
        // nothing else.
        new MainCallback(service).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        new MainCallback(service).onResponse(null, Response.success(List.of()));
        new MainCallback(service).onResponse(null, Response.success(null));
        assertEquals("failfailfail", called[0]);
    }

    @Test
    public void aNewCookieReplacesOnlyTheOneOfItsName() {
        HttpUrl url = HttpUrl.get("http://cookies.example/");
        HostCookieJar jar = new HostCookieJar();
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "session=1"), Cookie.parse(url, "lang=en")));
        // The second answer sets only lang, so session must survive it.
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "lang=de")));
        List<String> sent = new ArrayList<>();
        for (Cookie cookie : jar.loadForRequest(url)) sent.add(cookie.name() + "=" + cookie.value());
        // session stays first and lang appears once, with its new value.
        assertEquals(List.of("session=1", "lang=de"), sent);
    }
}
