package c.c.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import c.c.a.h.h_2;

import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Glide (e(context) is Glide.with) and its RequestManager. On first use it builds the
 * okhttp3 client every load goes through, letting each app module named in the manifest
 * (meta-data value "GlideModule") add to it.
 */
public class c_2 {
    static OkHttpClient client;
    private final Context context;
    private h_2 defaults = new h_2();

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 e(Context context) {
        synchronized (c_2.class) {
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
        return new c_2(context);
    }

    public c_2 setDefaultRequestOptions(h_2 options) {
        defaults = options;
        return this;
    }

    public l_2<Bitmap> asBitmap() {
        return new l_2<>(context, true, defaults);
    }

    /** load(String) as a drawable. */
    public l_2<Drawable> load_4(String model) {
        return new l_2<Drawable>(context, false, defaults).load_8(model);
    }
}
