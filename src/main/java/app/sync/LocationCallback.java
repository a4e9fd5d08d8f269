/*
 * Handles a Retrofit location lookup for the location service. On a successful response with a
 * body, it copies the country name and country code into the shared session model. It also stages
 * both in the service's PrefStore and commits them. The name is passed through AppUtils.encodeUrl
 * in both places. A non-successful response or a failed call skips storing and only calls the
 * service's onFinish.
 */
package app.sync;

import com.zenbevio.freygo.Background.Models.ModelLocation;
import com.zenbevio.freygo.Background.Models.ModelSystem;
import com.zenbevio.freygo.Background.Tasks.LocationService;

import app.constants.PrefKey;
import app.prefs.PrefStore;
import app.session.UserSession;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LocationCallback implements Callback<ModelLocation> {
    public final LocationService locationService;

    public LocationCallback(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public void onResponse(Call<ModelLocation> call, Response<ModelLocation> response) {
        // A non-2xx response skips all storing and falls through to onFinish.
        if (response.isSuccessful()) {
            ModelSystem modelSystem = UserSession.modelSystem;
            ModelLocation body = response.body();
            // A successful response with a null body throws NullPointerException here, so onFinish
            // is not reached in that case.
            if (body != null) {
                // The session and the SHARED_COUNTRY preference both get the encoded form, so the
                // two hold the same text.
                modelSystem.setModCountry(AppUtils.encodeUrl(body.getCountry_name()));
                ModelLocation body2 = response.body();
                if (body2 != null) {
                    modelSystem.setModCountryCode(body2.getCountry_code());
                    PrefStore prefStore = this.locationService.preferences;
                    String prefValue = PrefKey.SHARED_COUNTRY.getPrefValue();
                    ModelLocation body3 = response.body();
                    if (body3 != null) {
                        prefStore.put(prefValue, AppUtils.encodeUrl(body3.getCountry_name()));
                        PrefStore prefStore2 = this.locationService.preferences;
                        String prefValue2 = PrefKey.SHARED_COUNTRY_CODE.getPrefValue();
                        ModelLocation body4 = response.body();
                        if (body4 != null) {
                            prefStore2.put(prefValue2, body4.getCountry_code());
                            // commit writes both staged values at once and updates the in-memory
                            // preferences before returning. Anything woken by onFinish therefore
                            // already reads the new country.
                            this.locationService.preferences.editor.commit();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        }
        // Reached after a stored result or a non-2xx response, so the service learns the lookup
        // ended either way.
        this.locationService.callback.onFinish();
    }

    @Override
    public void onFailure(Call<ModelLocation> call, Throwable t) {
        // Network and other call failures end the same way as a non-2xx reply.
        this.locationService.callback.onFinish();
    }
}
