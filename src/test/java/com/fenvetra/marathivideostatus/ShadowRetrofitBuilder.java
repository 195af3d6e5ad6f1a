package com.fenvetra.marathivideostatus;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import standin.ServerSetting;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Retrofit as the app meets it on a device, for the app run on Robolectric (robolectric.properties
 * names this shadow). Retrofit 2.9.0 takes its Android platform, which calls back on the main
 * looper, only when java.vm.name is "Dalvik"; so each Retrofit built here gets that main-looper
 * executor. And each call's request first passes standin.ServerSetting.rewrite, so the
 * videostatus.server setting points the app's calls at the stand-in server.
 */
@Implements(value = Retrofit.Builder.class, isInAndroidSdk = false)
public class ShadowRetrofitBuilder {

    @RealObject
    private Retrofit.Builder builder;

    @Implementation
    protected Retrofit build() {
        BuilderReflector direct = reflector(BuilderReflector.class, builder);
        Call.Factory client = direct.getCallFactory() != null ? direct.getCallFactory() : new OkHttpClient();
        builder.callFactory(request -> client.newCall(
                request.newBuilder().url(ServerSetting.rewrite(request.url().toString())).build()));
        Handler main = new Handler(Looper.getMainLooper());
        builder.callbackExecutor(main::post);
        return direct.build();
    }

    @ForType(Retrofit.Builder.class)
    interface BuilderReflector {
        @Accessor("callFactory")
        Call.Factory getCallFactory();

        @Direct
        Retrofit build();
    }
}
