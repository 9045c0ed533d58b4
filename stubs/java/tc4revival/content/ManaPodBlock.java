// Stand-in for TC4 Revival: ManaPodBlock.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class ManaPodBlock extends BaseEntityBlock {
    public static final Property<Integer> AGE = IntegerProperty.create("age", 0, 7);

    public ManaPodBlock() { super(BlockBehaviour.Properties.m_284310_().m_60955_()); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ManaPodBlockEntity(pos, state); }
}
