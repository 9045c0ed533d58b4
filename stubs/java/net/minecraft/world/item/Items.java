// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Items (plain, runs the mod off the game).
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties()); // AIR: the item of every empty stack
}
