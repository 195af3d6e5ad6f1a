// Stand-in for Gson under its usual name in package c.g.d: the same as c.g.d.p.
package c.g.d;

import java.lang.reflect.Type;

public class Gson extends p {
    public <T> T fromJson(String json, Type type) {
        return g.fromJson(json, type);
    }
}
