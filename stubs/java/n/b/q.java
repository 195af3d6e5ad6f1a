// Stand-in for Retrofit's @Query (shrunk name n.b.q): a query parameter.
package n.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface q {
    String value();
}
