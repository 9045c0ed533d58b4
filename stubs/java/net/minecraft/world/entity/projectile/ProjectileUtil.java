// Stand-in for Minecraft 1.20.1: ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public class ProjectileUtil {
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistSqr) {
        Entity best = null;
        Vec3 bestAt = null;
        double bestD = maxDistSqr;
        for (Entity e : shooter.m_9236_().m_45976_(Entity.class, area)) {
            Vec3 at = e == shooter || !filter.test(e) ? null : clip(e, from, to);
            if (at != null && from.m_82557_(at) <= bestD) { best = e; bestAt = at; bestD = from.m_82557_(at); }
        }
        return best == null ? null : new EntityHitResult(best, bestAt);
    }

    /**
     * Builds the box from position, width and height with no pick-radius inflation, unlike
     * Minecraft, which clips each entity's bounding box grown by its pick radius.
     */
    static Vec3 clip(Entity e, Vec3 from, Vec3 to) {
        double w = e.m_20205_() / 2;
        double[] min = {e.m_20185_() - w, e.m_20186_(), e.m_20189_() - w}, max = {e.m_20185_() + w, e.m_20186_() + e.m_20206_(), e.m_20189_() + w};
        double[] a = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - a[0], to.f_82480_ - a[1], to.f_82481_ - a[2]};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) { if (a[i] < min[i] || a[i] > max[i]) return null; continue; }
            double u = (min[i] - a[i]) / d[i], v = (max[i] - a[i]) / d[i];
            t0 = Math.max(t0, Math.min(u, v));
            t1 = Math.min(t1, Math.max(u, v));
            if (t0 > t1) return null;
        }
        return new Vec3(a[0] + d[0] * t0, a[1] + d[1] * t0, a[2] + d[2] * t0);
    }
}
