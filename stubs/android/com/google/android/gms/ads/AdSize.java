// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the banner size.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Carries no width or height in this stub, unlike the library's BANNER, which is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
