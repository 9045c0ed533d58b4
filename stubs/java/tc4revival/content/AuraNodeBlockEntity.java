// Stand-in for TC4 Revival: AuraNodeBlockEntity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.*;

public class AuraNodeBlockEntity extends BlockEntity {
    private NodeJarData data = new NodeJarData(new AspectAmounts(), AuraNodeType.NORMAL, null, "");

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) { this(TCBlocks.AURA_NODE_TYPE, pos, state); }
    public AuraNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public AspectAmounts aspects() { return data.aspects(); }
    public void configure(NodeJarData data) {
        this.data = data.copy();
        m_6596_();
    }
    public boolean take(Aspect aspect, int n) {
        if (n <= 0 || data.aspects().amount(aspect) < n) return false;
        data.aspects().remove(aspect, n);
        m_6596_();
        return true;
    }
}
