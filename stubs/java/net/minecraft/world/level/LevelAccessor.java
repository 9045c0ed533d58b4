// Stand-in for Minecraft 1.20.1: LevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.ChunkSource;

public interface LevelAccessor extends LevelReader, LevelWriter {
    void m_46796_(int type, BlockPos pos, int data); // levelEvent
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    ChunkSource m_7726_(); // getChunkSource
}
