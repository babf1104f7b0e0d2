package com.quabevo.maintain.network;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Apis service once, against the server address of R.string.server_address.
 */
public class ServiceFactory {
    private static Apis sApis;

    public static synchronized Apis getApis() {
        if (sApis == null) {
            sApis = new Retrofit.Builder()
                    .baseUrl(App.getContext().getString(R.string.server_address))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).build())
                    .build()
                    .create(Apis.class);
        }
        return sApis;
    }

    public static Apis getRepairapis() {
        return getApis();
    }

    /**
     * Drops the service, so the next call builds a fresh one (after logging out).
     */
    public static synchronized void setApisNull() {
        sApis = null;
    }
}
