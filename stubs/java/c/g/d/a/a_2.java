// Stand-in for Gson's @Expose (shrunk name c.g.d.a.a_2). No Gson here is built expose-only, so, as with
// gson's own, it changes nothing.
package c.g.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
}
