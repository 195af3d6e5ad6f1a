package com.fenvetra.marathivideostatus.api;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import n.L;

public class MovieApi {

    public static L retrofit;

    public static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        return builder.build();
    }

    public static L getClient() {
        if (retrofit ==  null) {
            retrofit = new L.a_2()
                    .a(buildClient())
                    .a(n.a.a.a_2.a(new Gson()))
                    .a("https://media.example/videostatus/")
                    .a();
        }

        return retrofit;
    }
}
