// Stand-in for TC4 Revival: NodeJarBlockEntity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.AspectAmounts;

public class NodeJarBlockEntity extends BlockEntity {
    private NodeJarData data = new NodeJarData(new AspectAmounts(), AuraNodeType.NORMAL, null, "");

    public NodeJarBlockEntity(BlockPos pos, BlockState state) { super(TCBlocks.NODE_JAR_TYPE, pos, state); }

    public AuraNodeType nodeType() { return data.type(); }
    public AuraNodeModifier nodeModifier() { return data.modifier(); }
    public AspectAmounts base() { return data.capacity().copy(); }
    public NodeJarData contents() { return data.copy(); }
    public void configure(NodeJarData data) {
        this.data = data.copy();
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3); // to the client's jar
    }
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Node", data.write());
    }
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("Node")) data = NodeJarData.read(tag.m_128469_("Node"));
    }
}
