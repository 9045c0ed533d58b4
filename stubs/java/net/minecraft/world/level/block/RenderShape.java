// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.RenderShape (plain, runs the mod off the game).
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
