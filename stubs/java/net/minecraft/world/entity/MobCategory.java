// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.MobCategory (plain, runs the mod off the game).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC }
