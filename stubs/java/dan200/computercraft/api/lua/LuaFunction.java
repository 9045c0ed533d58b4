// Stand-in for the ComputerCraft API: dan200.computercraft.api.lua.LuaFunction (marks a peripheral method computers may call).
package dan200.computercraft.api.lua;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface LuaFunction {
    /** Run on the server thread (the method reads the world). */
    boolean mainThread() default false;
}
