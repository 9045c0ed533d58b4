// Stand-in for Minecraft 1.20.1: Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Recipe also declares default methods such as getRemainingItems and getIngredients,
 * which are absent here.
 */
public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level); // matches
    ItemStack m_5874_(C container, RegistryAccess access); // assemble
    boolean m_8004_(int width, int height); // canCraftInDimensions
    ItemStack m_8043_(RegistryAccess access); // getResultItem
    ResourceLocation m_6423_(); // getId
    RecipeSerializer<?> m_7707_(); // getSerializer
    RecipeType<?> m_6671_(); // getType
}
