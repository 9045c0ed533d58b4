// Stand-in for Minecraft 1.20.1: ChunkSource.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) { this.level = level; }

    public LevelChunk m_7131_(int cx, int cz) { return level.getChunk(cx, cz); } // getChunkNow
}
