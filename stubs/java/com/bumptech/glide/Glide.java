package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Glide: with(context) gives a RequestManager. On first use it builds the okhttp3
 * client every load goes through, letting each app module named in the manifest (meta-data value
 * "GlideModule") add to it.
 */
public class Glide {
    static OkHttpClient client;

    private Glide() {
    }

    public static RequestManager with(Context context) {
        synchronized (Glide.class) {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                Context app = context.getApplicationContext();
                try {
                    Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (meta != null) {
                        for (String key : meta.keySet()) {
                            if ("GlideModule".equals(meta.get(key))) {
                                ((AppGlideModule) Class.forName(key).getDeclaredConstructor().newInstance()).registerComponents(app, builder);
                            }
                        }
                    }
                } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                    throw new RuntimeException("Unable to instantiate GlideModule", e);
                }
                client = builder.build();
            }
        }
        return new RequestManager(context);
    }
}
