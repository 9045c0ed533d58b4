// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ItemDisplayContext (plain, runs the mod off the game).
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND, FIXED }
