package com.fenvetra.marathivideostatus.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import c.g.d.p;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.E;
import k.H;
import k.K;
import k.P;
import k.a.d.h_2;
import k.e_2;
import k.g_2;

import n.L;
import n.a.a.a_2;

public class RetrofitManager {

    public static final String TAG = "RetrofitManager";
    public static final String BASE_URL = "https://media.example/videostatus/";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_PRAGMA = "Pragma";

    public Context mContext;

    public L mRetrofit;
    public L mCachedRetrofit;

    public e_2 mCache;

    public H mOkHttpClient;
    public H mCachedOkHttpClient;

    public RetrofitManager(Context context) {
        mContext = context;
    }

    public L getRetrofit() {
        if (mRetrofit == null) {

            H.a_2 clientBuilder = new H.a_2();

            // app offline interceptor
            E offlineInterceptor = chain -> {
                K request = ((h_2) chain).f;

                if (!isConnected()) {
                    g_2.a_2 cacheBuilder = new g_2.a_2();
                    cacheBuilder.a(7, TimeUnit.DAYS);
                    g_2 cacheControl = cacheBuilder.a();

                    K.a_2 requestBuilder = request.c();
                    requestBuilder.a(HEADER_PRAGMA);
                    requestBuilder.a(HEADER_CACHE_CONTROL);
                    requestBuilder.a(cacheControl);
                    request = requestBuilder.a();
                }

                return ((h_2) chain).a(request);
            };
            clientBuilder.a(offlineInterceptor);

            // app cache header interceptor
            E cacheControlInterceptor = chain -> {
                h_2 realChain = (h_2) chain;
                P originalResponse = realChain.a(realChain.f);

                // re-write response header with cache control data
                g_2 cacheControl;
                if (isConnected()) {
                    TimeUnit unit = TimeUnit.SECONDS;
                    if (unit != null) {
                        long maxAge = unit.toSeconds(0);
                        int maxAgeSeconds;
                        if (maxAge <= (long) Integer.MAX_VALUE) {
                            maxAgeSeconds = (int) maxAge;
                        } else {
                            maxAgeSeconds = Integer.MAX_VALUE;
                        }
                        cacheControl = new g_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, false, false, false, (String) null, (String) null);
                    } else {
                        j.e.b.h_2.a("timeUnit");
                        throw null;
                    }
                } else {
                    g_2.a_2 cacheBuilder = new g_2.a_2();
                    cacheBuilder.a(7, TimeUnit.DAYS);
                    cacheControl = cacheBuilder.a();
                }

                P.a_2 responseBuilder = originalResponse.c();
                responseBuilder.f.c(HEADER_PRAGMA);
                responseBuilder.f.c(HEADER_CACHE_CONTROL);
                responseBuilder.b(HEADER_CACHE_CONTROL, cacheControl.toString());

                return responseBuilder.a();
            };

            clientBuilder.d.add(cacheControlInterceptor);

            // set cache
            clientBuilder.k_3 = provideCache();

            mOkHttpClient = new H(clientBuilder); // build the OkHttp client

            L.a_2 retrofitBuilder = new L.a_2();
            retrofitBuilder.a(BASE_URL); // add base URL
            a_2 factory = a_2.a(new p()); // add GSON converter factory
            Objects.requireNonNull(factory, "factory == null");
            retrofitBuilder.d.add(factory);
            retrofitBuilder.a(mOkHttpClient); // add OK HTTP client

            mRetrofit = retrofitBuilder.a(); // build retrofit
        }

        return mRetrofit;
    }

    public L getCachedRetrofit() {
        if (mCachedRetrofit == null) {

            H.a_2 clientBuilder = new H.a_2();

            // app offline interceptor
            E offlineInterceptor = chain -> {
                K request = ((h_2) chain).f;

                g_2.a_2 cacheBuilder = new g_2.a_2();
                cacheBuilder.a(7, TimeUnit.DAYS);
                g_2 cacheControl = cacheBuilder.a();

                K.a_2 requestBuilder = request.c();
                requestBuilder.a(HEADER_PRAGMA);
                requestBuilder.a(HEADER_CACHE_CONTROL);
                requestBuilder.a(cacheControl);
                request = requestBuilder.a();

                return ((h_2) chain).a(request);
            };
            clientBuilder.a(offlineInterceptor); // add offline interceptor

            // set cache
            clientBuilder.k_3 = provideCache();

            // build the final client we'll use for the retrofit builder
            mCachedOkHttpClient = new H(clientBuilder);

            L.a_2 retrofitBuilder = new L.a_2();
            retrofitBuilder.a(BASE_URL); // add base URL
            a_2 factory = a_2.a(new p()); // add GSON converter factory
            Objects.requireNonNull(factory, "factory == null");
            retrofitBuilder.d.add(factory);
            retrofitBuilder.a(mCachedOkHttpClient); // add OK HTTP client

            mCachedRetrofit = retrofitBuilder.a(); // build retrofit
        }

        return mCachedRetrofit;
    }

    public void clean() {
        if (mOkHttpClient != null) {
            mOkHttpClient.d.a();
        }
        if (mCachedOkHttpClient != null) {
            mCachedOkHttpClient.d.a();
        }

        mRetrofit = null;
        mCachedRetrofit = null;

        if (mCache != null) {
            try {
                // the cache delete call may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                mCache.a.b();
            } catch (IOException e) {
                Log.e(TAG, "Error cleaning http cache");
            }
        }
        mCache = null;
    }

    private e_2 provideCache() {
        if (mCache == null) {
            try {
                mCache = new e_2(new File(mContext.getCacheDir(), "http-cache"), 10 * 1024 * 1024); // 10 MB
            } catch (Exception e) {
                Log.e(TAG, "Could not create Cache!");
            }
        }

        return mCache;
    }

    private boolean isConnected() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }
        return false;
    }

    private E provideCacheInterceptor() {
        return chain -> {
            h_2 realChain = (h_2) chain;
            P originalResponse = realChain.a(realChain.f);

            // re-write response header with cache control data
            g_2 cacheControl;
            if (isConnected()) {
                TimeUnit unit = TimeUnit.SECONDS;
                if (unit != null) {
                    long maxAge = unit.toSeconds(0);
                    int maxAgeSeconds;
                    if (maxAge <= (long) Integer.MAX_VALUE) {
                        maxAgeSeconds = (int) maxAge;
                    } else {
                        maxAgeSeconds = Integer.MAX_VALUE;
                    }
                    cacheControl = new g_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, false, false, false, (String) null, (String) null);
                } else {
                    j.e.b.h_2.a("timeUnit");
                    throw null;
                }
            } else {
                g_2.a_2 cacheBuilder = new g_2.a_2();
                cacheBuilder.a(7, TimeUnit.DAYS);
                cacheControl = cacheBuilder.a();
            }

            P.a_2 responseBuilder = originalResponse.c();
            responseBuilder.f.c(HEADER_PRAGMA);
            responseBuilder.f.c(HEADER_CACHE_CONTROL);
            responseBuilder.b(HEADER_CACHE_CONTROL, cacheControl.toString());
            return responseBuilder.a();
        };
    }

    private E provideOfflineCacheInterceptor() {
        return chain -> {
            K request = ((h_2) chain).f;

            if (!isConnected()) {
                g_2.a_2 cacheBuilder = new g_2.a_2();
                cacheBuilder.a(7, TimeUnit.DAYS);
                g_2 cacheControl = cacheBuilder.a();

                K.a_2 requestBuilder = request.c();
                requestBuilder.a(HEADER_PRAGMA);
                requestBuilder.a(HEADER_CACHE_CONTROL);
                requestBuilder.a(cacheControl);
                request = requestBuilder.a();
            }

            return ((h_2) chain).a(request);
        };
    }

    private E provideForcedOfflineCacheInterceptor() {
        return chain -> {
            K request = ((h_2) chain).f;

            g_2.a_2 cacheBuilder = new g_2.a_2();
            cacheBuilder.a(7, TimeUnit.DAYS);
            g_2 cacheControl = cacheBuilder.a();

            K.a_2 requestBuilder = request.c();
            requestBuilder.a(HEADER_PRAGMA);
            requestBuilder.a(HEADER_CACHE_CONTROL);
            requestBuilder.a(cacheControl);
            request = requestBuilder.a();

            return ((h_2) chain).a(request);
        };
    }
}
