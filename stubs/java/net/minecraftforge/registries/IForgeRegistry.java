// Stand-in for Forge 47: IForgeRegistry.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's interface declares more members, such as getValues and getEntries.
 */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    boolean containsKey(ResourceLocation key);
}
