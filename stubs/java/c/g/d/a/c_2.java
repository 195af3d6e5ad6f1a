// Stand-in for Gson's @SerializedName (shrunk name c.g.d.a.c_2): the JSON name; c.g.d.p reads it.
package c.g.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c_2 {
    String value();
}
