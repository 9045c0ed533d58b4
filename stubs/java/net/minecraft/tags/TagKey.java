// Stand-in for Minecraft 1.20.1: net.minecraft.tags.TagKey (a tag id; members are a plain set a test or host fills).
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /** Members of every tag: blocks for block tags, biome keys (ResourceKey<Biome>) for biome tags. */
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); } // create

    /** Puts a value (or a ResourceKey of one) into this tag. */
    public TagKey<T> add(Object value) { MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).add(value); return this; }
    public boolean remove(Object value) { Set<Object> s = MEMBERS.get(this); return s != null && s.remove(value); }
    public boolean contains(Object value) { Set<Object> s = MEMBERS.get(this); return value != null && s != null && s.contains(value); }
    public static void clearAll() { MEMBERS.clear(); }
}
