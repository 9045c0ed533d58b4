// Stand-in for Minecraft 1.20.1: InventoryMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inv) {
        super(null, 0);
        // Only the 37 inventory slots, with no crafting or armour slots as in the game.
        for (int i = 0; i < inv.m_6643_(); i++) m_38897_(new Slot(inv, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
    }

    public boolean m_6875_(Player player) { return true; }

    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = m_38853_(index).m_7993_(), before = stack.m_41777_();
        return m_38903_(stack, index < 9 ? 9 : 0, index < 9 ? 36 : 9, false) ? before : ItemStack.f_41583_;
    }
}
