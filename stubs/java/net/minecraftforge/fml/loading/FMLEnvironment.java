// Stand-in for Forge 47: net.minecraftforge.fml.loading.FMLEnvironment (the side this process runs; the host sets it).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
