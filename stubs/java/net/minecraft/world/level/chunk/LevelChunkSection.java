// Stand-in for Minecraft 1.20.1: LevelChunkSection.
package net.minecraft.world.level.chunk;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private BlockState[] states; // null while all air
    private final Map<BlockState, Integer> palette = new HashMap<>();
    private int nonAir;

    public LevelChunkSection() { palette.put(air(), 4096); }

    private static BlockState air() { return Blocks.f_50016_.m_49966_(); }

    public boolean m_188008_() { return nonAir == 0; } // hasOnlyAir
    public BlockState m_62982_(int x, int y, int z) { return states == null ? air() : states[(y << 8) | (z << 4) | x]; } // getBlockState
    public boolean m_63002_(Predicate<BlockState> p) { return palette.keySet().stream().anyMatch(p); } // maybeHas

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        if (states == null) { states = new BlockState[4096]; java.util.Arrays.fill(states, air()); }
        int i = (y << 8) | (z << 4) | x;
        BlockState old = states[i];
        states[i] = state;
        if (old.isAir()) nonAir++;
        if (state.isAir()) nonAir--;
        palette.merge(state, 1, Integer::sum);
        // Drops a state from the palette once its count reaches zero, so maybeHas is exact here;
        // Minecraft's palettes keep unused entries.
        palette.computeIfPresent(old, (k, n) -> n == 1 ? null : n - 1);
        return old;
    }
}
