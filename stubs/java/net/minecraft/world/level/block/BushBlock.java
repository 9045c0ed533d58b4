// Stand-in for Minecraft 1.20.1: BushBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }

    /**
     * Only grass block, dirt and farmland count, where Minecraft accepts the whole dirt tag.
     */
    protected boolean mayPlaceOn(BlockState below) { return below.m_60713_(Blocks.GRASS_BLOCK) || below.m_60713_(Blocks.DIRT) || below.m_60734_() instanceof FarmBlock; }
    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.m_8055_(pos.m_7495_())); }
}
