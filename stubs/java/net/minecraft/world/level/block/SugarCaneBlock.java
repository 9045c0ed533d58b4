// Stand-in for Minecraft 1.20.1: SugarCaneBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SugarCaneBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 15);

    public SugarCaneBlock(Properties properties) { super(properties); }

    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { growTall(AGE, state, level, pos); }
    /**
     * No water is needed beside the ground block here; Minecraft requires adjacent water or
     * frosted ice.
     */
    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState b = level.m_8055_(pos.m_7495_());
        return b.m_60713_(this) || b.m_60713_(Blocks.GRASS_BLOCK) || b.m_60713_(Blocks.DIRT) || b.m_60713_(Blocks.SAND);
    }

    static void growTall(IntegerProperty age, BlockState state, ServerLevel level, BlockPos pos) {
        if (!level.m_46859_(pos.m_7494_())) return;
        int height = 1;
        while (level.m_8055_(pos.m_6625_(height)).m_60713_(state.m_60734_())) height++;
        if (height >= 3) return;
        int a = state.m_61143_(age);
        if (a == 15) {
            level.m_46597_(pos.m_7494_(), state.m_60734_().m_49966_());
            level.m_7731_(pos, state.m_61124_(age, 0), 4);
        } else level.m_7731_(pos, state.m_61124_(age, a + 1), 4);
    }
}
