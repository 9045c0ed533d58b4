// Stand-in for Minecraft 1.20.1: BlockPos.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public Vec3 m_252807_() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); } // getCenter
    public BlockPos m_7949_() { return this; } // immutable

    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    public BlockPos m_7494_() { return m_5484_(Direction.UP, 1); }
    public BlockPos m_7495_() { return m_5484_(Direction.DOWN, 1); }

    /**
     * Offset is not overridden here as in Minecraft, so m_7918_(0, 0, 0) returns this mutable
     * object, which later m_122178_ calls still change.
     */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; } // set
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
