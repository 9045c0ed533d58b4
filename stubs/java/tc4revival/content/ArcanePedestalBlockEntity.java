// Stand-in for TC4 Revival: ArcanePedestalBlockEntity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcanePedestalBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.f_41583_;

    public ArcanePedestalBlockEntity(BlockPos pos, BlockState state) { super(TCBlocks.PEDESTAL_TYPE, pos, state); }

    public ItemStack m_8020_(int slot) { return slot == 0 ? item : ItemStack.f_41583_; }
    public ItemStack m_7407_(int slot, int count) {
        if (slot != 0 || item.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = item.m_255036_(Math.min(count, item.m_41613_()));
        item.m_41774_(taken.m_41613_());
        if (item.m_41619_()) item = ItemStack.f_41583_;
        m_6596_();
        return taken;
    }
    public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) return;
        item = stack == null ? ItemStack.f_41583_ : stack;
        m_6596_();
    }
}
