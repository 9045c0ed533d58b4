// Stand-in for Minecraft 1.20.1: DamageSources, which builds damage sources of the game's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Fireball;

public class DamageSources {
    private static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));

    /**
     * Always uses the fireball type, unlike Minecraft, which picks unattributed_fireball when the
     * owner is null.
     */
    public DamageSource m_269453_(Fireball fireball, Entity owner) { return source("fireball", "fireball", fireball, owner); } // fireball

    /** A source of the damage type with this id (the game reads the type from its damage type registry). */
    public static DamageSource source(String id, String msgId, Entity direct, Entity causing) {
        return new DamageSource(new Holder.Reference<>(ResourceKey.create(DAMAGE_TYPE, new ResourceLocation(id)), new DamageType(msgId, 0.1F)), direct, causing);
    }
}
