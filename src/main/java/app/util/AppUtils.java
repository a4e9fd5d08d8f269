/*
 * Static constants and helpers shared across the app: server endpoints, cipher key material, panel
 * offsets, coin rules, the store's three coin packs and string helpers. The mutable parts are
 * cookieStore, onlineCount and each product's billing parameters, which the store handler fills in
 * after Play lists the products. The product list has a fixed size, and its order matches the
 * store's three buttons, with index 0 being the 20-coin pack.
 */
package app.util;

import com.zenbevio.freygo.Background.Models.ModelProduct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Cookie;

public final class AppUtils {
    public static final AppUtils instance = new AppUtils();

    // Cookies kept per host for every OkHttp client of the app
    public static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    // Partner app offered in the store and rewarded on install
    public static final String packageName = "com.zenbevio.partner";

    public static final String serverUrl = "http://socket.backend-host.example:3000/";
    public static final String geoIpUrl = "http://geoip.backend-host.example/";
    public static final String adServerUrl = "http://backend-host.example";

    // AES key material, 16 characters each
    public static final String aesIv = "k4Tz8QfR2mLx7VbN";
    public static final String aesKey = "Pw3Kq1Tn4DvL0jJl";

    // Online users, sent by the server
    public static int onlineCount;

    // Off-screen offsets of the sliding panels
    public static final float panelHiddenY = 2000f;
    public static final float filterHiddenY = -2000f;

    // Coins one filtered match costs
    public static final short filterCost = 2;

    // Searches before the gift prompt shows
    public static final int searchesBeforeGift = 3;

    // The store's coin packs: code, amount, product id
    public static final List<ModelProduct> products = Arrays.asList(
            new ModelProduct((short) 2, (short) 20, "coin_pack_20", null),
            new ModelProduct((short) 3, (short) 60, "coin_pack_60", null),
            new ModelProduct((short) 4, (short) 150, "coin_pack_150", null));

    private static final Random random = new Random();

    // min inclusive, max exclusive
    public static int randomInRange(int min, int max) {
        // max must exceed min, or nextInt throws IllegalArgumentException. For example,
        // randomInRange(10000000, 100000000) returns eight-digit numbers up to 99999999.
        return min + random.nextInt(max - min);
    }

    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so in practice this fallback, which returns
            // the input unchanged, is not reached.
            return text;
        }
    }

    public static String decodeUrl(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed input such as a stray % makes decode throw IllegalArgumentException, and
            // then the text comes back undecoded.
            return text;
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 so %02x writes two hex digits, for
                // example -1 becomes ff. The 16-byte digest therefore yields 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
