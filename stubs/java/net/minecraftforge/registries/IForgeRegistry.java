// Stand-in for Forge 47: net.minecraftforge.registries.IForgeRegistry (a registry: id <-> object; ForgeRegistry is the plain one).
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);
    /** The object's id, or null when it is not registered. */
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    boolean containsKey(ResourceLocation key);
    /** Id -> object in registration order (real Forge keys these by ResourceKey). */
    Set<Map.Entry<ResourceLocation, V>> getEntries();
}
