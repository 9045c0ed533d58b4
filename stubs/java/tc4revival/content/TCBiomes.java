// Stand-in for TC4 Revival: TCBiomes.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class TCBiomes {
    public static final TagKey<Biome> MAGICAL_FORESTS = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("thaumcraft", "magical_forests"));
    public static final ResourceKey<Biome> MAGICAL_FOREST = key("magical_forest"), EERIE = key("eerie"), TAINTED_LAND = key("tainted_land");

    private static ResourceKey<Biome> key(String path) { return ResourceKey.create(Registries.f_256952_, new ResourceLocation("thaumcraft", path)); }
}
