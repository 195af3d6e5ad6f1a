// Stand-in for Retrofit's @Part (shrunk name n.b.n_2): a named request body part, or (no name) a whole okhttp3 MultipartBody.Part.
package n.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface n_2 {
    String value() default "";
}
