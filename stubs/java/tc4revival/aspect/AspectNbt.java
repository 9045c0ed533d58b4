// Stand-in for TC4 Revival: AspectNbt.
package tc4revival.aspect;

import net.minecraft.nbt.CompoundTag;

public final class AspectNbt {
    public record Read(AspectAmounts amounts) {}

    public static CompoundTag write(CompoundTag tag, AspectAmounts amounts) {
        CompoundTag list = new CompoundTag();
        int i = 0;
        for (Aspect a : amounts.aspects()) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("key", a.tag());
            e.m_128405_("amount", amounts.amount(a));
            list.m_128365_(String.valueOf(i++), e);
        }
        tag.m_128365_("Aspects", list);
        return tag;
    }
    public static Read read(CompoundTag tag, AspectCatalog catalog) {
        AspectAmounts out = new AspectAmounts();
        CompoundTag list = tag == null ? new CompoundTag() : tag.m_128469_("Aspects");
        for (int i = 0; list.m_128441_(String.valueOf(i)); i++) {
            CompoundTag e = list.m_128469_(String.valueOf(i));
            catalog.find(e.m_128461_("key")).ifPresent(a -> out.add(a, e.m_128451_("amount")));
        }
        return new Read(out);
    }
}
