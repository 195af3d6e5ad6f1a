/*
 * Builds one shared Retrofit instance on first use, aimed at the upload server with a lenient Gson
 * converter and long timeouts, and returns it to every later caller.
 */
package com.fenvetra.marathivideostatus.vidup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClientNew {
    /**
     * Retrofit requires the trailing slash, and relative paths such as newvideoupload.php resolve
     * against it.
     */
    public static final String BASE_URL = "https://video-host.example/marathi/";
    public static Retrofit retrofit;
    public static Gson gson;

    static {
        // lenient Gson, default settings otherwise
        gson = new GsonBuilder().setLenient().create();
    }

    /**
     * synchronized stops two threads from each building a client while retrofit is still null.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // connect, write and read timeouts
            clientBuilder.connectTimeout(300, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(300, TimeUnit.SECONDS);
            clientBuilder.readTimeout(300, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = clientBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BASE_URL);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofitBuilder.client(okHttpClient);
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }

}
