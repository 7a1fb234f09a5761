package com.torberel.bongda24h.v1.apiimps;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance the API services are created from. A new instance per call, so a
 * changed base url takes effect at the next service lookup.
 */
public class APIRetrofitClient {
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
