// Stand-in for Minecraft 1.20.1 + Forge 47: Item.
package net.minecraft.world.item;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    static final List<Item> ALL = new CopyOnWriteArrayList<>(); // every item made (ItemStack.of looks ids up here)
    public static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>(); // set by BlockItem

    /**
     * No stacksTo or rarity setters exist here, so every item gets 64 and COMMON.
     */
    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
    }

    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Properties p) { maxStackSize = p.maxStackSize; rarity = p.rarity; ALL.add(this); }

    public static Item m_41439_(Block block) { return BY_BLOCK.getOrDefault(block, Items.f_41852_); } // byBlock (AIR if none)
    public Item m_5456_() { return this; } // asItem
    ResourceLocation id() { return ForgeRegistries.ITEMS.getKey(this); } // null if not registered
    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int getMaxStackSize(ItemStack stack) { return m_41459_(); } // Forge

    public String m_5524_() { // getDescriptionId: "item.namespace.path"
        ResourceLocation id = id();
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); } // getName
    public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity
    /**
     * Checks only that the Enchantments key exists, where the game requires a non-empty
     * enchantment list.
     */
    public boolean m_5812_(ItemStack stack) { return stack.m_41782_() && stack.m_41783_().m_128441_("Enchantments"); } // isFoil: enchanted
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use (in the air)
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; } // useOn (a block)
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) { return InteractionResult.PASS; } // Forge
    public int m_8105_(ItemStack stack) { return 0; } // getUseDuration
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingTicks) {} // onUseTick
    public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {} // inventoryTick
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {} // appendHoverText
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {} // Forge

    /**
     * Prints the full namespaced id, while the game prints only the path.
     */
    @Override public String toString() { ResourceLocation id = id(); return id == null ? super.toString() : id.toString(); }
}
