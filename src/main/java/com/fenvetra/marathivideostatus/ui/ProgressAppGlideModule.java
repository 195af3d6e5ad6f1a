package com.fenvetra.marathivideostatus.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Image downloads go through a client whose network interceptor counts the bytes of each
 * response; the count reaches the UIonProgressListener registered for that URL.
 */
public class ProgressAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, OkHttpClient.Builder client) {
        final DispatchingProgressListener progressListener = new DispatchingProgressListener();
        client.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The loader tags each request with the URL the caller asked for, which is the
                // LISTENERS key even when the request went to another address.
                return response.newBuilder()
                        .body(new OkHttpProgressResponseBody(String.valueOf(request.tag()), response.body(), progressListener))
                        .build();
            }
        });
    }

    public interface UIonProgressListener {
        void onProgress(long bytesRead, long expectedLength);

        /**
         * Percent steps at which onProgress is called, e.g. 1.0f for every whole percent.
         */
        float getGranualityPercentage();
    }

    /**
     * Listeners are keyed by URL; put by the image loader, dropped by forget when the load ends.
     */
    public static class DispatchingProgressListener {
        public static final Map<String, UIonProgressListener> LISTENERS = new ConcurrentHashMap<>();
        public static final Map<String, Long> PROGRESSES = new ConcurrentHashMap<>();

        public final Handler handler = new Handler(Looper.getMainLooper());

        public static void forget(String url) {
            LISTENERS.remove(url);
            PROGRESSES.remove(url);
        }

        /**
         * Called on the download thread; the listener is called on the main thread.
         */
        public void update(String url, final long bytesRead, final long contentLength) {
            final UIonProgressListener listener = LISTENERS.get(url);
            if (listener == null) {
                return;
            }
            if (needsDispatch(url, bytesRead, contentLength, listener.getGranualityPercentage())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesRead, contentLength);
                    }
                });
            }
        }

        /**
         * True at the start, at the end, and whenever the percentage reaches a new granularity
         * step; an unknown length (-1) reports every read.
         */
        private boolean needsDispatch(String url, long current, long total, float granularity) {
            if (granularity == 0 || current == 0 || total <= 0 || total == current) {
                return true;
            }
            long step = (long) (100f * current / total / granularity);
            Long last = PROGRESSES.get(url);
            if (last == null || step != last) {
                PROGRESSES.put(url, step);
                return true;
            }
            return false;
        }
    }

    /**
     * Response body that reports the bytes read so far to the listener as it is consumed.
     */
    public static class OkHttpProgressResponseBody extends ResponseBody {
        public final String url;
        public final ResponseBody responseBody;
        public final DispatchingProgressListener progressListener;
        public BufferedSource bufferedSource;

        public OkHttpProgressResponseBody(String url, ResponseBody responseBody, DispatchingProgressListener progressListener) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = responseBody.contentLength();
                    if (bytesRead == -1) {
                        // this source is exhausted
                        totalBytesRead = fullLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    progressListener.update(url, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }
}
