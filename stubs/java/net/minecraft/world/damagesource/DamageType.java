// Stand-in for Minecraft 1.20.1: DamageType.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
