// Stand-in for TC4 Revival: tc4revival.content.AuraNodeBlockEntity (an aura node in the world).
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public class AuraNodeBlockEntity extends BlockEntity {
    private NodeJarData data = new NodeJarData(new AspectAmounts(), AuraNodeType.NORMAL, null, "");

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) { this(TCBlocks.AURA_NODE_TYPE, pos, state); }
    /** Subclasses with their own block entity type. */
    public AuraNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** The node's current aspects (live). */
    public AspectAmounts aspects() { return data.aspects(); }
    public AuraNodeType type() { return data.type(); }
    public AuraNodeModifier modifier() { return data.modifier(); }
    public String id() { return data.id(); }
    public NodeJarData data() { return data.copy(); }
    public void configure(NodeJarData data) {
        this.data = data.copy();
        m_6596_();
    }
    /** Takes exactly n of the aspect when the node holds that much. */
    public boolean take(Aspect aspect, int n) {
        if (n <= 0 || data.aspects().amount(aspect) < n) return false;
        data.aspects().remove(aspect, n);
        m_6596_();
        return true;
    }
}
