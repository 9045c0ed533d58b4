// Stand-in for Minecraft 1.20.1: SimpleContainer.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(ItemStack... stacks) { items = new ArrayList<>(List.of(stacks)); }

    public int m_6643_() { return items.size(); }
    public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    public ItemStack m_8020_(int slot) { return items.get(slot); }
    /**
     * Has no slot or count checks and no setChanged call, unlike Minecraft, which goes through
     * ContainerHelper.
     */
    public ItemStack m_7407_(int slot, int count) { return items.get(slot).m_41620_(count); }
    public ItemStack m_8016_(int slot) { return items.set(slot, ItemStack.f_41583_); }
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return true; }
    public void m_6211_() { Collections.fill(items, ItemStack.f_41583_); }
}
