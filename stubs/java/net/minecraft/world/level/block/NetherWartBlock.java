// Stand-in for Minecraft 1.20.1: NetherWartBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NetherWartBlock extends BushBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public NetherWartBlock(Properties properties) { super(properties); }

    @Override protected boolean mayPlaceOn(BlockState below) { return below.m_60713_(Blocks.SOUL_SAND); }
    @Override public boolean isRandomlyTicking(BlockState state) { return state.m_61143_(AGE) < 3; }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        // Grows without posting Forge's crop-growth events, which Forge's nether wart fires before
        // and after the age change.
        if (age < 3 && random.m_188503_(10) == 0) level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
    }
}
