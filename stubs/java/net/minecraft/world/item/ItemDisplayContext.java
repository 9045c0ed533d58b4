// Stand-in for Minecraft 1.20.1: ItemDisplayContext.
package net.minecraft.world.item;

/**
 * Lacks the game's left-hand and HEAD contexts.
 */
public enum ItemDisplayContext { NONE, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND, FIXED }
