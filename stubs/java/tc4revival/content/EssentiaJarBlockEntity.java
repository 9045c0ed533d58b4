// Stand-in for TC4 Revival: EssentiaJarBlockEntity.
package tc4revival.content;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.*;

public class EssentiaJarBlockEntity extends BlockEntity {
    private final int maxAmount;
    private Aspect aspect, filter;
    private int amount;
    private Direction facing = Direction.NORTH;

    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) { this(TCBlocks.JAR_TYPE, pos, state, 64); }
    public EssentiaJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int maxAmount) {
        super(type, pos, state);
        this.maxAmount = maxAmount;
    }

    public int amount() { return amount; }
    public Aspect aspect() { return aspect; }
    public Aspect filter() { return filter; }
    public Direction facing() { return facing; }
    public void setFilter(Aspect filter) { this.filter = filter; sync(); }
    public void sync() { m_6596_(); if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3); } // to the client's jar
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    public int fill(Aspect a, int n, boolean simulate) {
        if (a == null || n <= 0 || filter != null && filter != a || amount() > 0 && aspect() != a) return 0;
        int k = Math.min(n, maxAmount - amount());
        if (!simulate && k > 0) setContents(a, amount() + k);
        return Math.max(0, k);
    }
    public int drain(Aspect a, int n, boolean simulate) {
        if (a == null || n <= 0 || aspect() != a) return 0;
        int k = Math.min(n, amount());
        if (!simulate && k > 0) setContents(a, amount() - k);
        return k;
    }
    protected void setContents(Aspect a, int n) {
        amount = Math.max(0, n);
        aspect = amount > 0 ? a : null;
        sync();
    }
    public void drawFromTube() {
        if (f_58857_ == null || !(f_58857_.m_7702_(f_58858_.m_7495_()) instanceof EssentiaTransport tube) || !tube.canOutput(Direction.UP)) return;
        Aspect a = tube.essentiaType(Direction.UP);
        if (a != null && tube.essentiaAmount(Direction.UP) > 0 && fill(a, 1, true) == 1 && tube.takeEssentia(a, 1, Direction.UP) == 1)
            fill(a, 1, false);
    }
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        AspectNbt.write(tag, new AspectAmounts().add(aspect, amount));
        if (filter != null) tag.m_128359_("AspectFilter", filter.tag());
    }
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        AspectAmounts read = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        aspect = read.isEmpty() ? null : read.aspects().get(0);
        amount = aspect == null ? 0 : Math.min(maxAmount, read.amount(aspect));
        filter = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
    }
}
