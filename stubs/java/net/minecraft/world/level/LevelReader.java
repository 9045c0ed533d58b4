// Stand-in for Minecraft 1.20.1: LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends CollisionGetter, SignalGetter {
    Holder<Biome> m_204166_(BlockPos pos); // getBiome
    boolean m_46805_(BlockPos pos); // hasChunkAt

    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).isAir(); } // isEmptyBlock
}
