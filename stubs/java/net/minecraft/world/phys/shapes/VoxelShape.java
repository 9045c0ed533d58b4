// Stand-in for Minecraft 1.20.1: VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.*;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        for (AABB b : boxes) {
            BlockHitResult h = b.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).clip(from, to, pos);
            if (h != null && (best == null || from.m_82557_(h.m_82450_()) < from.m_82557_(best.m_82450_()))) best = h;
        }
        return best;
    }
}
