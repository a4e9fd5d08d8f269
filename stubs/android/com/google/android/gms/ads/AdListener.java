// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the banner's load listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    // The stand-in never fails a load
    public void onAdFailedToLoad(int errorCode) {
    }
}
