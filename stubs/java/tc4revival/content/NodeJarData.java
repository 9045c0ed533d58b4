// Stand-in for TC4 Revival: NodeJarData.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.*;

public record NodeJarData(AspectAmounts aspects, AuraNodeType type, AuraNodeModifier modifier, String id, AspectAmounts capacity) {
    public NodeJarData(AspectAmounts aspects, AuraNodeType type, AuraNodeModifier modifier, String id) {
        this(aspects, type, modifier, id, aspects.copy());
    }
    public NodeJarData copy() { return new NodeJarData(aspects.copy(), type, modifier, id, capacity.copy()); }

    public CompoundTag write() {
        CompoundTag tag = AspectNbt.write(new CompoundTag(), aspects);
        tag.m_128365_("Base", AspectNbt.write(new CompoundTag(), capacity));
        tag.m_128359_("NodeType", type.name());
        if (modifier != null) tag.m_128359_("NodeMod", modifier.name());
        tag.m_128359_("NodeId", id == null ? "" : id);
        return tag;
    }
    public static NodeJarData read(CompoundTag tag) {
        String mod = tag.m_128461_("NodeMod"), type = tag.m_128461_("NodeType");
        return new NodeJarData(AspectNbt.read(tag, TCAspects.catalog()).amounts(),
                type.isEmpty() ? AuraNodeType.NORMAL : AuraNodeType.valueOf(type), mod.isEmpty() ? null : AuraNodeModifier.valueOf(mod),
                tag.m_128461_("NodeId"), AspectNbt.read(tag.m_128469_("Base"), TCAspects.catalog()).amounts());
    }
}
