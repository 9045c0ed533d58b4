// Stand-in for Minecraft 1.20.1: Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_); // offhand
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) { f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); } // getSelected

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
                ItemStack in = f_35974_.get(i);
                int n = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()) - in.m_41613_());
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack) && n > 0) { in.m_41769_(n); stack.m_41774_(n); }
                else if (pass == 1 && in.m_41619_()) f_35974_.set(i, stack.m_41620_(n));
            }
        if (stack.m_41613_() == before && f_35978_.m_150110_().f_35937_) { stack.m_41764_(0); return true; }
        return stack.m_41613_() < before;
    }

    private NonNullList<ItemStack> list(int slot) { return slot < 36 ? f_35974_ : f_35976_; }

    /**
     * 37 slots, with no armour slots, where the game's inventory has 41, so m_6211_ also clears
     * only items and offhand.
     */
    public int m_6643_() { return 37; }
    public boolean m_7983_() { return f_35974_.stream().allMatch(ItemStack::m_41619_) && f_35976_.get(0).m_41619_(); }
    public ItemStack m_8020_(int slot) { return list(slot).get(slot % 36); }
    public ItemStack m_7407_(int slot, int count) { return ContainerHelper.m_18969_(list(slot), slot % 36, count); }
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(list(slot), slot % 36); }
    public void m_6836_(int slot, ItemStack stack) { list(slot).set(slot % 36, stack); }
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return f_35978_.m_6084_(); }
    public void m_6211_() { f_35974_.clear(); f_35976_.clear(); }
}
