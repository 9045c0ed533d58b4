// Stand-in for Minecraft 1.20.1: Biome.
package net.minecraft.world.level.biome;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;

public class Biome {
    private static final Map<ResourceKey<Biome>, Biome> BY_KEY = new ConcurrentHashMap<>();

    /**
     * One empty instance per key; Minecraft's biomes carry climate and effects.
     */
    public static Biome of(ResourceKey<Biome> key) { return BY_KEY.computeIfAbsent(key, k -> new Biome()); }
}
