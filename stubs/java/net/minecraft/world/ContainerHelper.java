// Stand-in for Minecraft 1.20.1: ContainerHelper.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack m_18966_(List<ItemStack> items, int slot) { // takeItem
        if (slot < 0 || slot >= items.size()) return ItemStack.f_41583_;
        return items.set(slot, ItemStack.f_41583_);
    }

    public static ItemStack m_18969_(List<ItemStack> items, int slot, int count) { // removeItem
        return slot < 0 || slot >= items.size() || items.get(slot).m_41619_() || count <= 0
                ? ItemStack.f_41583_ : items.get(slot).m_41620_(count);
    }

    /**
     * Stores a compound keyed by slot number as text, unlike Minecraft's list of stacks that each
     * carry a Slot byte.
     */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) { // saveAllItems
        CompoundTag all = new CompoundTag();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).m_41619_()) all.m_128365_("" + i, items.get(i).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", all);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) { // loadAllItems
        CompoundTag all = tag.m_128469_("Items");
        for (int i = 0; i < items.size(); i++) if (all.m_128441_("" + i)) items.set(i, ItemStack.m_41712_(all.m_128469_("" + i)));
    }
}
