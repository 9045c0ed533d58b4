// Stand-in for Minecraft 1.20.1: SignalGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface SignalGetter extends BlockGetter {
    boolean m_276867_(BlockPos pos); // hasNeighborSignal
}
