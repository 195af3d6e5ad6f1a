// Stand-in for OkHttp's RequestBody (shrunk name k.O): an okhttp3.RequestBody, so subclasses override
// contentType(), contentLength() and writeTo(okio.BufferedSink) as in okhttp3.
package k;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

public abstract class O extends okhttp3.RequestBody {

    public static O create(F type, File file) {
        return of(okhttp3.RequestBody.create(type == null ? null : type.m, file));
    }

    public static O create(F type, String content) {
        return of(okhttp3.RequestBody.create(type == null ? null : type.m, content));
    }

    private static O of(okhttp3.RequestBody body) {
        return new O() {
            @Override
            public okhttp3.MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
