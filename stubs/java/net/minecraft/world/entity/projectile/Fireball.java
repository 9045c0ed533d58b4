// Stand-in for Minecraft 1.20.1: Fireball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Carries no item for rendering, unlike the game's Fireball.
 */
public abstract class Fireball extends AbstractHurtingProjectile {
    public Fireball(EntityType<? extends Fireball> type, Level level) { super(type, level); }
}
