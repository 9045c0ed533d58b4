// Stand-in for the OpenComputers API: Callback.
package li.cil.oc.api.machine;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface Callback {
    String doc() default "";
}
