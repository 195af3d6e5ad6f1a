// Stand-in for OkHttp's MultipartBody (shrunk name k.G) and its Part (k.G.c_2) over okhttp3.MultipartBody.
package k;

public final class G {

    public static final class c_2 {
        public final okhttp3.MultipartBody.Part p;

        private c_2(okhttp3.MultipartBody.Part p) {
            this.p = p;
        }

        public static final class a_2 {
            /** createFormData */
            public static c_2 a(String name, String filename, O body) {
                return new c_2(okhttp3.MultipartBody.Part.createFormData(name, filename, body));
            }
        }
    }
}
