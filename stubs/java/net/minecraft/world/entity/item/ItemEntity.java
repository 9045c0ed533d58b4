// Stand-in for Minecraft 1.20.1: ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Never moves, merges, despawns or has a pickup delay, unlike the game's item entity.
 */
public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; } // getItem
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", stack.m_41739_(new CompoundTag())); }
    @Override protected void m_7378_(CompoundTag tag) { stack = ItemStack.m_41712_(tag.m_128469_("Item")); }
}
