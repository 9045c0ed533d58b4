// Stand-in for Minecraft 1.20.1: net.minecraft.core.Registry (type only; Forge's registries hold the entries).
package net.minecraft.core;

public interface Registry<T> {}
