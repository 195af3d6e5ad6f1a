// Stand-in for OkHttp's Cache (shrunk name k.e_2) over okhttp3.Cache.
package k;

import java.io.File;
import java.io.IOException;

public final class e_2 {
    public final Store a;

    public e_2(File directory, long maxSize) {
        a = new Store(new okhttp3.Cache(directory, maxSize));
    }

    /** The cache's disk store. */
    public static final class Store {
        final okhttp3.Cache c;

        Store(okhttp3.Cache c) {
            this.c = c;
        }

        /** delete: closes the cache and removes its files */
        public void b() throws IOException {
            c.delete();
        }
    }
}
