/*
 * Builds two lazily created Retrofit instances for the same base URL whose OkHttp clients share
 * one 10 MB disk cache in the app cache directory. The getRetrofit client goes to the network
 * while connected and rewrites each server response to max-age 0, so it is stored but revalidated;
 * offline, it asks for cached answers up to seven days stale. The getCachedRetrofit client asks
 * for answers up to seven days stale on every request. Clients, Retrofit instances and the cache
 * live in instance fields, so clean cancels calls, deletes the cache and clears the Retrofit
 * instances, after which the getters build fresh ones.
 */
package com.fenvetra.marathivideostatus.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.CacheControl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static final String TAG = "RetrofitManager";
    public static final String BASE_URL = "https://media.example/videostatus/";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_PRAGMA = "Pragma";

    /**
     * Used to locate the app cache directory and to reach the connectivity service, so it must be
     * set before any getter runs.
     */
    public Context mContext;

    /**
     * Each Retrofit is built on first request and reused until clean sets it back to null.
     */
    public Retrofit mRetrofit;
    public Retrofit mCachedRetrofit;

    /**
     * Shared by both clients of this manager; null until provideCache first succeeds, and again
     * after clean.
     */
    public Cache mCache;

    public OkHttpClient mOkHttpClient;
    public OkHttpClient mCachedOkHttpClient;

    public RetrofitManager(Context context) {
        mContext = context;
    }

    /**
     * Builds the connectivity-aware client. The application interceptor below runs before the
     * cache is consulted, and the network interceptor runs only when a response actually comes
     * from the server, so the header it writes is the one the cache stores.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // app offline interceptor
            Interceptor offlineInterceptor = chain -> {
                Request request = chain.request();

                if (!isConnected()) {
                    CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                    // Example: a response cached three days ago is still accepted offline because
                    // 3 days is within the 7-day max-stale; one cached eight days ago is not, and
                    // the request falls through to the network.
                    cacheBuilder.maxStale(7, TimeUnit.DAYS);
                    CacheControl cacheControl = cacheBuilder.build();

                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.removeHeader(HEADER_PRAGMA);
                    requestBuilder.removeHeader(HEADER_CACHE_CONTROL);
                    requestBuilder.cacheControl(cacheControl);
                    request = requestBuilder.build();
                }

                return chain.proceed(request);
            };
            clientBuilder.addInterceptor(offlineInterceptor);

            // app cache header interceptor
            Interceptor cacheControlInterceptor = chain -> {
                Response originalResponse = chain.proceed(chain.request());

                // re-write response header with cache control data
                CacheControl cacheControl;
                if (isConnected()) {
                    // max-age=0 keeps the response storable but immediately stale, so a connected
                    // request revalidates with the server while the stored copy stays available
                    // for the offline branch.
                    cacheControl = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
                } else {
                    CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                    cacheBuilder.maxStale(7, TimeUnit.DAYS);
                    cacheControl = cacheBuilder.build();
                }

                Response.Builder responseBuilder = originalResponse.newBuilder();
                responseBuilder.removeHeader(HEADER_PRAGMA);
                responseBuilder.removeHeader(HEADER_CACHE_CONTROL);
                responseBuilder.header(HEADER_CACHE_CONTROL, cacheControl.toString());

                return responseBuilder.build();
            };

            // Registered as a network interceptor so it sees only responses fetched from the
            // server, never those served from the cache.
            clientBuilder.addNetworkInterceptor(cacheControlInterceptor);

            // set cache
            clientBuilder.cache(provideCache());

            mOkHttpClient = clientBuilder.build(); // build the OkHttp client

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BASE_URL); // add base URL
            GsonConverterFactory factory = GsonConverterFactory.create(new Gson()); // add GSON converter factory
            retrofitBuilder.addConverterFactory(factory);
            retrofitBuilder.client(mOkHttpClient); // add OK HTTP client

            mRetrofit = retrofitBuilder.build(); // build retrofit
        }

        return mRetrofit;
    }

    /**
     * Builds a second client that always asks the cache for answers up to seven days stale,
     * whatever the connectivity; on a cache miss the request still goes to the network.
     */
    public Retrofit getCachedRetrofit() {
        if (mCachedRetrofit == null) {

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // app offline interceptor
            Interceptor offlineInterceptor = chain -> {
                Request request = chain.request();

                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                cacheBuilder.maxStale(7, TimeUnit.DAYS);
                CacheControl cacheControl = cacheBuilder.build();

                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.removeHeader(HEADER_PRAGMA);
                requestBuilder.removeHeader(HEADER_CACHE_CONTROL);
                requestBuilder.cacheControl(cacheControl);
                request = requestBuilder.build();

                return chain.proceed(request);
            };
            // There is no network interceptor here, so responses this client fetches keep the
            // server's cache headers when stored.
            clientBuilder.addInterceptor(offlineInterceptor); // add offline interceptor

            // set cache
            clientBuilder.cache(provideCache());

            // build the final client we'll use for the retrofit builder
            mCachedOkHttpClient = clientBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BASE_URL); // add base URL
            GsonConverterFactory factory = GsonConverterFactory.create(new Gson()); // add GSON converter factory
            retrofitBuilder.addConverterFactory(factory);
            retrofitBuilder.client(mCachedOkHttpClient); // add OK HTTP client

            mCachedRetrofit = retrofitBuilder.build(); // build retrofit
        }

        return mCachedRetrofit;
    }

    /**
     * Cancels queued and running calls on both clients, drops both Retrofit instances and deletes
     * the cache files. The next getter call rebuilds everything, including a new Cache through
     * provideCache.
     */
    public void clean() {
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
        if (mCachedOkHttpClient != null) {
            mCachedOkHttpClient.dispatcher().cancelAll();
        }

        mRetrofit = null;
        mCachedRetrofit = null;

        if (mCache != null) {
            try {
                // A delete failure is only logged, and the field is cleared either way.
                mCache.delete();
            } catch (IOException e) {
                Log.e(TAG, "Error cleaning http cache");
            }
        }
        mCache = null;
    }

    /**
     * If the Cache cannot be created, the error is logged and null is returned, which leaves the
     * client without an HTTP cache.
     */
    private Cache provideCache() {
        if (mCache == null) {
            try {
                // 10 * 1024 * 1024 = 10,485,760 bytes, the size limit after which OkHttp evicts
                // older entries.
                mCache = new Cache(new File(mContext.getCacheDir(), "http-cache"), 10 * 1024 * 1024); // 10 MB
            } catch (Exception e) {
                Log.e(TAG, "Could not create Cache!");
            }
        }

        return mCache;
    }

    /**
     * Counts a network that is still connecting as connected. Any exception, such as a missing
     * connectivity service, yields false and so sends requests down the offline path.
     */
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

    private Interceptor provideCacheInterceptor() {
        return chain -> {
            Response originalResponse = chain.proceed(chain.request());

            // re-write response header with cache control data
            CacheControl cacheControl;
            if (isConnected()) {
                cacheControl = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
            } else {
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                cacheBuilder.maxStale(7, TimeUnit.DAYS);
                cacheControl = cacheBuilder.build();
            }

            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.removeHeader(HEADER_PRAGMA);
            responseBuilder.removeHeader(HEADER_CACHE_CONTROL);
            responseBuilder.header(HEADER_CACHE_CONTROL, cacheControl.toString());
            return responseBuilder.build();
        };
    }

    private Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();

            if (!isConnected()) {
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                cacheBuilder.maxStale(7, TimeUnit.DAYS);
                CacheControl cacheControl = cacheBuilder.build();

                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.removeHeader(HEADER_PRAGMA);
                requestBuilder.removeHeader(HEADER_CACHE_CONTROL);
                requestBuilder.cacheControl(cacheControl);
                request = requestBuilder.build();
            }

            return chain.proceed(request);
        };
    }

    private Interceptor provideForcedOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();

            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.maxStale(7, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.removeHeader(HEADER_PRAGMA);
            requestBuilder.removeHeader(HEADER_CACHE_CONTROL);
            requestBuilder.cacheControl(cacheControl);
            request = requestBuilder.build();

            return chain.proceed(request);
        };
    }
}
