// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    private AdRequest() {
    }
}
