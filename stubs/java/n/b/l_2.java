// Stand-in for Retrofit's @POST (shrunk name n.b.l_2): the method's relative path.
package n.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l_2 {
    String value();
}
