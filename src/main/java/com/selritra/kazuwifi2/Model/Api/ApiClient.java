package com.selritra.kazuwifi2.Model.Api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit interface once per instance and returns the same one on later calls.
 */
public class ApiClient {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes of disk for the HTTP cache.
     */
    private static long cacheSize = 100 * 1024 * 1024;
    private static Context appContext;
    private static OkHttpClient httpClient;
    private String baseUrl;
    private AppApi appApi;

    /**
     * Every call replaces the shared static context. The OkHttpClient is built on the first call,
     * with the cache placed in the "http" folder under the context's cache directory.
     */
    public AppApi getApi(Context context) {
        appContext = context;
        // One client per process: two caches on one directory would clash.
        if (httpClient == null) {
            File httpCacheDir = new File(appContext.getCacheDir(), "http");
            Cache cache = new Cache(httpCacheDir, cacheSize);
            httpClient = new OkHttpClient();
            httpClient.setCache(cache);
            httpClient.setConnectTimeout(60, TimeUnit.SECONDS);
            httpClient.setReadTimeout(60, TimeUnit.SECONDS);
            httpClient.setWriteTimeout(120, TimeUnit.SECONDS);
        }

        Executors.newCachedThreadPool();

        baseUrl = System.getProperty("kazuwifi.api.url", "https://api.adsapp.example/api/v2/");

        // Only the first call on an instance builds the adapter; later contexts do not change it.
        if (appApi == null) {
            Gson gson;

            // Create our StringDeserializer and create a gson builder object
            gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringDeserializer())
                    .create();

            // The Gson converter carries StringDeserializer, so each Callback<String> receives the
            // response as JSON text.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(baseUrl)
                    .setConverter(new GsonConverter(gson))
                    .setClient(new OkClient(httpClient))
                    .build();

            appApi = restAdapter.create(AppApi.class);
        }
        return appApi;

    }
}
