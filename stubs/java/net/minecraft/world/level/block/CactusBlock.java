// Stand-in for Minecraft 1.20.1: CactusBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CactusBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 15);

    public CactusBlock(Properties properties) { super(properties); }

    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { SugarCaneBlock.growTall(AGE, state, level, pos); }
    /**
     * Only the block below is checked; Minecraft also needs the four horizontal neighbours free of
     * solid blocks and lava.
     */
    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState b = level.m_8055_(pos.m_7495_());
        return b.m_60713_(this) || b.m_60713_(Blocks.SAND);
    }
}
