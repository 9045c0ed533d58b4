// Stand-in for TC4 Revival: HostEntityBlock.
package tc4revival.content;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class HostEntityBlock extends BaseEntityBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

    public HostEntityBlock(BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        super(BlockBehaviour.Properties.m_284310_().m_60955_());
        this.factory = factory;
    }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.apply(pos, state); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : (l, p, s, be) -> {
            if (be instanceof InfusionMatrixBlockEntity matrix) matrix.serverTick();
        };
    }
    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        BlockEntity be = level.m_7702_(pos);
        if (be != null && stack.m_41782_() && stack.m_41783_().m_128441_("BlockEntityTag")) be.m_142466_(stack.m_41783_().m_128469_("BlockEntityTag"));
    }
}
