// Stand-in for Minecraft 1.20.1: Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    ResourceKey<T> key();

    default boolean m_203565_(ResourceKey<T> key) { return key().equals(key); } // is
    default boolean m_203656_(TagKey<T> tag) { return tag.contains(key()) || tag.contains(value()); } // is

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {}
}
