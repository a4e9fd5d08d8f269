/*
 * Prepares a location lookup against AppUtils.geoIpUrl, keeping the context, a completion callback
 * and a PrefStore for later use. The constructor rejects a null context.
 */
package com.zenbevio.freygo.Background.Tasks;

import android.content.Context;

import app.prefs.PrefStore;
import app.util.AppUtils;
import app.cookie.ApiClientFactory;

import com.zenbevio.freygo.Api.ApiService;
import com.zenbevio.freygo.Background.Models.ModelLocation;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class LocationService {
    public final Context context;
    public final LocationService.LocationServiceCallback callback;
    public final PrefStore preferences;
    public Call<ModelLocation> locationCall;

    public interface LocationServiceCallback {
        void onFinish();
    }

    public LocationService(Context mContext, LocationServiceCallback callback) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            throw null;
        } else {
            context = mContext;
            this.callback = callback;
            preferences = new PrefStore(context);
            ApiService service = ApiClientFactory.createApiService(AppUtils.geoIpUrl);
            // Creating a Retrofit Call sends nothing; the request starts only when locationCall is
            // executed or enqueued, and a Call can run only once.
            locationCall = service.getLocation();
        }
    }
}
