/*
 * A fireball whose hits on entities add fire and damage on the server, and which is removed by any
 * hit, with nothing of its own done to blocks.
 */
package pelnero;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** The burning sentry's shot: burns and hurts what it hits like a small fireball, but lights no blocks. */
public class SentryFireball extends Fireball {
    public SentryFireball(EntityType<SentryFireball> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        // Effects apply only on the server and only to living targets; other entities get only
        // what the parent's handling does.
        if (m_9236_().f_46443_ || !(hit.m_82443_() instanceof LivingEntity target)) return;
        // Five seconds of fire and 5 damage, as a blaze's small fireball gives.
        target.m_20254_(5);
        // The damage is credited to this shot, with its owner passed along as the attacker.
        target.m_6469_(m_269291_().m_269453_(this, m_19749_()), 5F);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // Blocks are left alone; any hit ends the shot.
        super.m_6532_(hit);
        // Removal happens on the server, which ends the shot whatever it hit.
        if (!m_9236_().f_46443_) m_146870_();
    }
}
