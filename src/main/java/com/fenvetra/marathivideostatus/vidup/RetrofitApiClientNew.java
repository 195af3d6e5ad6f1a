package com.fenvetra.marathivideostatus.vidup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import n.L;
import n.a.a.a_2;

public class RetrofitApiClientNew {
    public static final String BASE_URL = "https://video-host.example/marathi/";
    public static L retrofit;
    public static Gson gson;

    static {
        // lenient Gson, default settings otherwise
        gson = new GsonBuilder().setLenient().create();
    }

    /**
     * Lazily builds one shared client. Synchronized so that concurrent first calls build it only
     * once.
     */
    public static synchronized L getClient() {
        if (retrofit == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // connect, write and read timeouts
            clientBuilder.connectTimeout(300, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(300, TimeUnit.SECONDS);
            clientBuilder.readTimeout(300, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = clientBuilder.build();

            L.a_2 retrofitBuilder = new L.a_2();
            // The trailing slash keeps "marathi/" when relative paths such as newvideoupload.php
            // are resolved.
            retrofitBuilder.a(BASE_URL);
            // Uses the shared gson instance built in the static block.
            retrofitBuilder.d.add(Objects.requireNonNull(a_2.a(gson), "factory == null"));
            retrofitBuilder.a(okHttpClient);
            retrofit = retrofitBuilder.a();
        }
        return retrofit;
    }

}
