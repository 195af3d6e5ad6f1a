/*
 * Lazily creates one static Retrofit instance with a Gson converter and an OkHttp client that logs
 * every request and response body. All callers of getClient therefore share one base URL and one
 * client.
 */
package com.fenvetra.marathivideostatus.api;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MovieApi {

    public static Retrofit retrofit;

    /**
     * Creates a fresh client on each call; the BODY level logs headers and full bodies.
     */
    public static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        return builder.build();
    }

    public static Retrofit getClient() {
        if (retrofit ==  null) {
            retrofit = new Retrofit.Builder()
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .baseUrl("https://media.example/videostatus/")
                    .build();
        }

        return retrofit;
    }
}
