// Stand-in for Forge 47: ForgeRegistry.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    public final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<V, ResourceLocation> keys = Collections.synchronizedMap(new IdentityHashMap<>());

    public ForgeRegistry(ResourceLocation name) { this.name = name; }
    public void register(ResourceLocation key, V value) {
        if (byId.containsKey(key) || keys.containsKey(value)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byId.put(key, value);
        keys.put(value, key);
    }
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public V getValue(ResourceLocation key) { return byId.get(key); }
    public boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }
    /**
     * Entries are keyed by ResourceLocation, while Forge's getEntries uses ResourceKey.
     */
    public Set<Map.Entry<ResourceLocation, V>> getEntries() { return Collections.unmodifiableMap(byId).entrySet(); }
}
