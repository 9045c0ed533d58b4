// Stand-in for Minecraft 1.20.1: net.minecraft.client.color.item.ItemColor (tint of an item's model layer).
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    /** getColor: RGB for the layer, or -1 for no tint */
    int m_92671_(ItemStack stack, int tintIndex);
}
