package c.g.c.m;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's RemoteMessage: a is the message's bundle, e() its data. */
public final class b_2 {
    public final Bundle a;
    private Map<String, String> data;

    public b_2(Bundle bundle) {
        a = bundle;
    }

    /** getData: the string entries of the bundle except FCM's own keys. */
    public Map<String, String> e() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : a.keySet()) {
                Object value = a.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }
}
