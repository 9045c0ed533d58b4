// Stand-in for Minecraft 1.20.1: LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.*;

/**
 * Only isEmptyBlock is given here; Minecraft's LevelReader declares many more reads.
 */
public interface LevelReader extends CollisionGetter {

    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).isAir(); } // isEmptyBlock
}
