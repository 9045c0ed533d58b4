// Stand-in for TC4 Revival: ManaPodBlockEntity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ManaPodBlockEntity extends BlockEntity {
    public ManaPodBlockEntity(BlockPos pos, BlockState state) { super(TCBlocks.MANA_POD_TYPE, pos, state); }

    public boolean grow() {
        BlockState state = f_58857_.m_8055_(f_58858_);
        int age = state.<Integer>m_61143_(ManaPodBlock.AGE);
        if (age >= 7) return false;
        f_58857_.m_7731_(f_58858_, state.<Integer, Integer>m_61124_(ManaPodBlock.AGE, age + 1), 3);
        return true;
    }
}
