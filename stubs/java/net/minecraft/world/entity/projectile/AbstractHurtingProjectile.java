// Stand-in for Minecraft 1.20.1: AbstractHurtingProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_, f_36814_, f_36815_; // xPower, yPower, zPower

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    protected boolean m_5603_(Entity e) { return e != this && e != m_19749_() && e.m_6084_(); } // canHitEntity

    /**
     * Unlike the game, a removed owner does not discard the projectile here, and water does not
     * slow it.
     */
    @Override public void tick() {
        Level level = m_9236_();
        if (!level.m_46805_(m_20183_())) { m_146870_(); return; }
        Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult eh = ProjectileUtil.m_37287_(this, from, to, m_20191_().m_82369_(motion).m_82400_(1), this::m_5603_, from.m_82557_(to));
        if (eh != null) hit = eh;
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (isRemoved()) return;
        super.tick();
        m_20256_(motion.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(0.95));
    }

    protected void m_6532_(HitResult hit) { // onHit
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult hit) {} // onHitEntity
    protected void m_8060_(BlockHitResult hit) {} // onHitBlock
}
