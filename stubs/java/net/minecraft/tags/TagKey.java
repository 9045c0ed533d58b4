// Stand-in for Minecraft 1.20.1: TagKey.
package net.minecraft.tags;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); } // create

    public TagKey<T> add(Object value) { MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).add(value); return this; }
    public boolean remove(Object value) { Set<Object> s = MEMBERS.get(this); return s != null && s.remove(value); }
    public boolean contains(Object value) { Set<Object> s = MEMBERS.get(this); return value != null && s != null && s.contains(value); }
    public static void clearAll() { MEMBERS.clear(); }
}
