/*
 * Loads banner ads one at a time, each inside its own layout, and keeps them in adList with a used
 * flag. adList grows only in the AdMob listener callback and never inside loadBannerAd itself. The
 * loading flag tells the caller whether a request is still in flight. clearAds removes and
 * destroys only the banners marked used.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenbevio.freygo.Background.Models.ModelAdmob;
import com.zenbevio.freygo.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps loaded banners for the main screen. StreamActivity shows the first unused one in
 * mainAdvertisementView on each search and asks for the next load while none is loading;
 * clearAds takes the shown ones away again.
 */
public final class AdBannerManager {

    // Google's published test banner unit
    private static final String adUnitId = "ca-app-pub-3940256099942544/6300978111";

    private final Context activity;
    public final View rootView;
    public final ArrayList<ModelAdmob> adList = new ArrayList<>();
    public boolean loading;

    public AdBannerManager(Context activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        // StreamActivity loads only from a search, after showing what is ready: the first load
        // starts here so the first search has a banner too.
        loadBannerAd();
    }

    /**
     * Loads one banner in its own layout; it joins adList unused once loaded. A failed load
     * clears loading too, so the next search tries again.
     */
    public final void loadBannerAd() {
        // This is set before the request, so a caller that checks loading right after this call
        // already sees a load in flight; both listener callbacks clear it.
        this.loading = true;

        final LinearLayout layout = new LinearLayout(this.activity);
        final AdView adView = new AdView(this.activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        layout.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The wrapping layout is stored with its AdView so clearAds can later take the
                // whole layout out of mainAdvertisementView. The false marks the new banner as
                // unused.
                adList.add(new ModelAdmob(layout, adView, false));
                loading = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Takes the shown banners out of mainAdvertisementView and drops them; unused ones stay
    public final void clearAds() {
        LinearLayout adLayout = this.rootView.findViewById(R.id.mainAdvertisementView);

        Iterator<ModelAdmob> ads = this.adList.iterator();
        while (ads.hasNext()) {
            ModelAdmob ad = ads.next();
            if (ad.isUsed()) {
                adLayout.removeView(ad.getMLayout());
                ad.getMAdView().destroy();
                // Removing through the iterator keeps the loop valid while adList shrinks, and a
                // destroyed banner does not stay in the list to be shown again.
                ads.remove();
            }
        }
    }
}
