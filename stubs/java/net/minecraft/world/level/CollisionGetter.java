// Stand-in for Minecraft 1.20.1: CollisionGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    /**
     * Only block collision shapes are tested; Minecraft also checks entities and the world border.
     */
    default boolean m_45786_(Entity entity) { return noCollision(entity.m_20191_()); }

    default boolean noCollision(AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    for (AABB b : m_8055_(p).getCollisionShape(this, p).toAabbs())
                        if (b.move(x, y, z).intersects(box)) return false;
                }
        return true;
    }
}
