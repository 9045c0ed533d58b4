// Stand-in for Minecraft 1.20.1: TagKey.
package net.minecraft.tags;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); } // create

    /**
     * Always false: nothing in this class adds to MEMBERS. Minecraft checks tag membership through
     * registry holders instead.
     */
    public boolean contains(Object value) { Set<Object> s = MEMBERS.get(this); return value != null && s != null && s.contains(value); }
}
