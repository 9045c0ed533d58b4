// Stand-in for Minecraft 1.20.1: LevelChunk.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    public final int x, z;

    public LevelChunk(Level level, int x, int z) { super(level); this.level = level; this.x = x; this.z = z; }

    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; } // getBlockEntities
}
