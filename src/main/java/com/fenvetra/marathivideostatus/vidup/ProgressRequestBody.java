/*
 * Streams a file as an upload body and tells one listener of the start, each whole-percent step, a
 * failure and the finish. writeTo runs on the HTTP client's thread, so each callback is posted to
 * a main-thread Handler; the posts run in order, so the listener sees start, then rising
 * percentages, then error or finish.
 */
package com.fenvetra.marathivideostatus.vidup;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Request body over a file that streams it in 2 KB chunks and tells its UploadCallbacks, on the
 * main thread, each time the sent part reaches a new whole percentage.
 */
public class ProgressRequestBody extends RequestBody {

    public static final int DEFAULT_BUFFER_SIZE = 2048;

    public File mFile;
    public UploadCallbacks mListener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

        void uploadStart();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return MediaType.parse("video/*");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    /**
     * A read or write failure reports onError and is passed on to the call.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, and every percentage uses it even if the file changes while it
        // streams.
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        // -1 is not a real percentage, so the first chunk always posts an update.
        int lastPercentage = -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.uploadStart();
            }
        });
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The multiplication is done in long before the division: a 5000-byte file gives
                // 40 after 2048 bytes, 81 after 4096 and 100 at 5000.
                final int percentage = (int) (100 * uploaded / fileLength);
                // An update is posted only when the value changes, so a large file sends about one
                // update per percent rather than one per 2 KB chunk.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgressUpdate(percentage);
                        }
                    });
                }
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // The exception is rethrown so the call fails, and the onFinish below is then never
            // posted.
            throw e;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
