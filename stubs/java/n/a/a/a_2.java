// Stand-in for Retrofit's GsonConverterFactory (shrunk name n.a.a.a_2): bodies are read with the given
// com.google.gson.Gson; a String body comes back as its text.
package n.a.a;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

public final class a_2 {
    private final Gson gson;

    private a_2(Gson gson) {
        this.gson = gson;
    }

    /** create */
    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }

    public Object convert(Type type, ResponseBody body) throws IOException {
        if (type == String.class) return body.string();
        return gson.fromJson(body.charStream(), type);
    }
}
