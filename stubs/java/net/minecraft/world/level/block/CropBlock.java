// Stand-in for Minecraft 1.20.1: CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(Properties properties) { super(properties); }

    @Override protected boolean mayPlaceOn(BlockState below) { return below.m_60734_() instanceof FarmBlock; }
    @Override public boolean isRandomlyTicking(BlockState state) { return state.m_61143_(AGE) < 7; }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // Speed is 3 over moist farmland and 1 otherwise, with no light check; Minecraft also
        // weighs surrounding farmland and needs light 9 or more.
        float speed = below.m_60734_() instanceof FarmBlock && below.m_61143_(FarmBlock.f_53243_) > 0 ? 3 : 1;
        int age = state.m_61143_(AGE);
        if (age < 7 && random.m_188503_((int) (25 / speed) + 1) == 0) level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
    }
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) { return state.m_61143_(AGE) < 7; }
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state.m_61124_(AGE, Math.min(7, state.m_61143_(AGE) + 2 + random.m_188503_(3))), 2);
    }
}
