// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Monster (plain, runs the mod off the game).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A hostile creature (no AI); concrete so a test can build a type with Monster::new. */
public class Monster extends LivingEntity {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
