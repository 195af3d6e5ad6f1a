package com.fenvetra.marathivideostatus.vidup;

import c.g.d.C;
import c.g.d.F;
import c.g.d.b.r;
import c.g.d.i_2;
import c.g.d.p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import n.L;
import n.a.a.a_2;

public class RetrofitApiClientNew {
    public static final String BASE_URL = "https://video-host.example/marathi/";
    public static L retrofit;
    public static p gson;

    static {
        // lenient Gson, default settings otherwise
        List<F> factories = new ArrayList<>();
        List<F> hierarchyFactories = new ArrayList<>();
        // The capacity leaves room for three more entries. With both lists empty, allFactories
        // stays empty and the reversals change nothing.
        List<F> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        List<F> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new p(r.a, i_2.IDENTITY, new HashMap<>(), false, false, false, true, false, true, false,
                C.DEFAULT, null, 2, 2, factories, hierarchyFactories, allFactories);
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
