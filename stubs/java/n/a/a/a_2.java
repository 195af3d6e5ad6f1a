// Stand-in for Retrofit's GsonConverterFactory (shrunk name n.a.a.a_2): bodies are read with the given
// c.g.d.p; a String body comes back as its text.
package n.a.a;

import java.io.IOException;
import java.lang.reflect.Type;

import c.g.d.p;
import okhttp3.ResponseBody;

public final class a_2 {
    private final p gson;

    private a_2(p gson) {
        this.gson = gson;
    }

    /** create */
    public static a_2 a(p gson) {
        return new a_2(gson);
    }

    public Object convert(Type type, ResponseBody body) throws IOException {
        if (type == String.class) return body.string();
        return gson.g.fromJson(body.charStream(), type);
    }
}
