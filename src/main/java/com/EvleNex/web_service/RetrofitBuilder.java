package com.EvleNex.web_service;

import android.os.Handler;
import android.os.Looper;

import com.EvleNex.controller.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit instance for the app's server. Its base URL is the system property
 * "evlenex.baseUrl" when set (a server on this machine), else AppController.domainMain; it is
 * rebuilt when that property changes. Callbacks run on the main thread.
 */
public class RetrofitBuilder {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty("evlenex.baseUrl", AppController.domainMain);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // Scalars first: getBrosePlan answers a raw String.
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
