// Stand-in for Minecraft 1.20.1: Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    default boolean m_5818_(C container, Level level) { return false; } // matches
    default ItemStack m_5874_(C container) { return m_8043_(); } // assemble (the real one also takes registry access)
    default ItemStack m_8043_() { return ItemStack.f_41583_; } // getResultItem
}
