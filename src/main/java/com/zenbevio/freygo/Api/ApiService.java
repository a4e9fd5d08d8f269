/*
 * Declares the Retrofit endpoints: a form-encoded POST carrying one "token" field, and a
 * parameterless location lookup.
 */
package com.zenbevio.freygo.Api;

import com.zenbevio.freygo.Background.Models.ModelLocation;
import com.zenbevio.freygo.Background.Models.ModelSystem;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

public interface ApiService {

    @FormUrlEncoded
    @POST("AppMain/getBoot")
    public abstract Call<List<ModelSystem>> getUserValues(@Field("token") String token);

    /**
     * The relative path "json" resolves against the base URL of whichever Retrofit instance built
     * the service, so this one interface serves both the backend and the geo-IP host.
     */
    @GET("json")
    public abstract Call<ModelLocation> getLocation();
}
