package com.fenvetra.marathivideostatus;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The application. Keeps itself in instance and the one video cache that every player and
 * download goes through.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Made on first use, on the application context.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
