// Stand-in for Minecraft 1.20.1: RecipeType.
package net.minecraft.world.item.crafting;

/**
 * Empty here; Minecraft's RecipeType also declares built-in types such as CRAFTING.
 */
public interface RecipeType<T extends Recipe<?>> {}
