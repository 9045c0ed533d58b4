// Stand-in for Minecraft 1.20.1: Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /**
     * No setOwner exists here, so m_19749_ always returns null.
     */
    public Entity m_19749_() { return owner; } // getOwner
}
