// Stand-in for Minecraft 1.20.1: AABB.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1); }

    public AABB m_82369_(Vec3 v) { // expandTowards
        return new AABB(minX + Math.min(0, v.f_82479_), minY + Math.min(0, v.f_82480_), minZ + Math.min(0, v.f_82481_),
                maxX + Math.max(0, v.f_82479_), maxY + Math.max(0, v.f_82480_), maxZ + Math.max(0, v.f_82481_));
    }
    public AABB m_82377_(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); } // inflate
    public AABB m_82400_(double d) { return m_82377_(d, d, d); } // inflate
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public Vec3 m_82399_() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); } // getCenter
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }

    /**
     * A start inside the box gives an inside hit at the start, facing against the ray; Minecraft's
     * AABB.clip misses then and leaves that case to VoxelShape.clip.
     */
    public BlockHitResult clip(Vec3 a, Vec3 b, BlockPos pos) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ}, s = {a.f_82479_, a.f_82480_, a.f_82481_};
        double[] d = {b.f_82479_ - s[0], b.f_82480_ - s[1], b.f_82481_ - s[2]};
        double t0 = 0, t1 = 1;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) { if (s[i] < lo[i] || s[i] > hi[i]) return null; continue; }
            double u = (lo[i] - s[i]) / d[i], v = (hi[i] - s[i]) / d[i];
            if (Math.min(u, v) > t0) { t0 = Math.min(u, v); axis = i; }
            t1 = Math.min(t1, Math.max(u, v));
            if (t0 > t1) return null;
        }
        Direction face = axis < 0 ? Direction.getNearest(-d[0], -d[1], -d[2])
                : Direction.values()[axis == 0 ? (d[0] > 0 ? 4 : 5) : axis == 1 ? (d[1] > 0 ? 0 : 1) : (d[2] > 0 ? 2 : 3)];
        return new BlockHitResult(new Vec3(s[0] + d[0] * t0, s[1] + d[1] * t0, s[2] + d[2] * t0), face, pos, axis < 0);
    }

    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
