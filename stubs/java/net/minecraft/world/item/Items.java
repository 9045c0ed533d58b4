// Stand-in for Minecraft 1.20.1: Items.
package net.minecraft.world.item;

/**
 * Only AIR exists here, not the game's other items.
 */
public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties()); // AIR: the item of every empty stack
}
