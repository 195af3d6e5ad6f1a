// Stand-in for Retrofit's @Multipart (shrunk name n.b.i_2): the request body is multipart/form-data.
package n.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface i_2 {
}
