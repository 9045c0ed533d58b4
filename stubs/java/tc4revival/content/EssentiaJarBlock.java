// Stand-in for TC4 Revival: EssentiaJarBlock.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class EssentiaJarBlock extends BaseEntityBlock {
    public EssentiaJarBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(0.3f).m_60955_()); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new EssentiaJarBlockEntity(pos, state); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, TCBlocks.JAR_TYPE, (l, p, s, jar) -> jar.drawFromTube());
    }
    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (stack.m_41782_() && level.m_7702_(pos) instanceof EssentiaJarBlockEntity jar) { jar.m_142466_(stack.m_41783_()); jar.sync(); }
    }
}
