// Stand-in for the OpenComputers API: li.cil.oc.api.machine.Callback (marks a component method computers may call).
package li.cil.oc.api.machine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface Callback {
    /** Shown by the computer's help for the method. */
    String doc() default "";
}
