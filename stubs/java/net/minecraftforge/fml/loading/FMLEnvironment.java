// Stand-in for Forge 47: FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to DEDICATED_SERVER unless reassigned, while Forge sets it from the launch.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
