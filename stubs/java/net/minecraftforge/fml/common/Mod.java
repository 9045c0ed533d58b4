// Stand-in for Forge 47: net.minecraftforge.fml.common.Mod (marks the mod's entry class; the host constructs it).
package net.minecraftforge.fml.common;

import java.lang.annotation.*;
import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /** The host registers such a class on the bus named, when this process is one of the sides given. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid() default "";
        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };
        Bus bus() default Bus.FORGE;

        enum Bus { FORGE, MOD }
    }
}
