// Stand-in for Minecraft 1.20.1: ChunkAccess.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess implements LevelHeightAccessor {
    protected final LevelHeightAccessor heightAccessor;
    protected final LevelChunkSection[] sections;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private boolean unsaved;

    protected ChunkAccess(LevelHeightAccessor height) {
        heightAccessor = height;
        sections = new LevelChunkSection[height.getSectionsCount()];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public int getHeight() { return heightAccessor.getHeight(); }
    public int m_141937_() { return heightAccessor.m_141937_(); }
    public LevelChunkSection[] m_7103_() { return sections; } // getSections
    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; } // setUnsaved

    public BlockState getBlockState(BlockPos p) {
        // A y outside the build height throws here; Minecraft's LevelChunk returns air.
        return sections[m_151564_(p.m_123342_())].m_62982_(p.m_123341_() & 15, p.m_123342_() & 15, p.m_123343_() & 15);
    }

    public BlockState setBlockState(BlockPos p, BlockState state) {
        // Never marks the chunk unsaved or returns null on no change, unlike Minecraft's
        // LevelChunk.
        return sections[m_151564_(p.m_123342_())].setBlockState(p.m_123341_() & 15, p.m_123342_() & 15, p.m_123343_() & 15, state);
    }
}
