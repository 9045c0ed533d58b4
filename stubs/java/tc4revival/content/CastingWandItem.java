// Stand-in for TC4 Revival: CastingWandItem.
package tc4revival.content;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import tc4revival.aspect.*;
import thaumcraft.api.wands.WandAttributes;

public class CastingWandItem extends Item {
    public CastingWandItem() { super(new Item.Properties()); }

    public WandParts.Rod rod(ItemStack wand) { return WandParts.rod(wand.m_41783_()); }
    public WandParts.Cap cap(ItemStack wand) { return WandParts.cap(wand.m_41783_()); }
    public boolean isSceptre(ItemStack wand) { return wand.m_41782_() && wand.m_41783_().m_128471_("sceptre"); }
    public boolean rechargeable(ItemStack wand) { return true; }
    public int capacity(ItemStack wand) { return (int) (WandAttributes.capacity(rod(wand)) * 100 * (isSceptre(wand) ? 1.5F : 1F)); }
    public int vis(ItemStack wand, Aspect aspect) { return wand.m_41782_() ? wand.m_41783_().m_128451_(aspect.tag()) : 0; }

    public int addVis(ItemStack wand, Aspect aspect, int amount, boolean whole, boolean execute) {
        if (amount <= 0 || !aspect.isPrimal()) return amount;
        int unit = whole ? 100 : 1, have = vis(wand, aspect);
        int accepted = (int) Math.max(0, Math.min(amount, (long) (capacity(wand) - have) / unit));
        if (execute && accepted > 0) wand.m_41784_().m_128405_(aspect.tag(), have + accepted * unit);
        return amount - accepted;
    }
    public float consumptionModifier(ItemStack wand, Player player, Aspect aspect, boolean crafting) {
        float m = cap(wand).cost - WandInventory.discount(player, aspect) - (crafting && isSceptre(wand) ? 0.1F : 0F);
        return Math.max(0.1F, m);
    }
    public float focusPotency(ItemStack wand, Player player) {
        ItemStack focus = WandFocusItem.attached(wand);
        return focus.m_41782_() ? focus.m_41783_().m_128451_("potency") : 0F;
    }
    public boolean consumeForPlayer(ItemStack wand, Player player, Map<Aspect, Integer> costs, boolean crafting, boolean whole, boolean execute) {
        Map<Aspect, Integer> need = new LinkedHashMap<>();
        for (Map.Entry<Aspect, Integer> e : costs.entrySet()) {
            int n = (int) Math.ceil(e.getValue() * (whole ? 100 : 1) * consumptionModifier(wand, player, e.getKey(), crafting));
            if (vis(wand, e.getKey()) < n) return false;
            need.put(e.getKey(), n);
        }
        if (execute) need.forEach((a, n) -> wand.m_41784_().m_128405_(a.tag(), vis(wand, a) - n));
        return true;
    }
    public ItemStack create(WandParts.Rod rod, WandParts.Cap cap, boolean sceptre, boolean full) {
        ItemStack wand = new ItemStack(this);
        CompoundTag tag = wand.m_41784_();
        tag.m_128359_("rod", rod.tag);
        tag.m_128359_("cap", cap.tag);
        if (sceptre) tag.m_128379_("sceptre", true);
        tag.m_128405_("tc4_metadata", (int) (rod.craftCost * cap.craftCost * (sceptre ? 1.5F : 1F)));
        if (full) for (Aspect a : TCAspects.catalog().primals()) tag.m_128405_(a.tag(), capacity(wand));
        return wand;
    }

    @Override public int m_8105_(ItemStack wand) { return 72000; }
    @Override public void m_7373_(ItemStack wand, Level level, List<Component> lines, TooltipFlag flag) { // each primal's vis, in whole units
        for (Aspect a : TCAspects.catalog().primals()) lines.add(Component.m_237113_(a.tag() + " " + vis(wand, a) / 100 + "/" + capacity(wand) / 100));
    }
    public InteractionResult onItemUseFirst(ItemStack wand, UseOnContext context) {
        Level level = context.m_43725_();
        if (level.m_8055_(context.m_8083_()).m_60734_() instanceof WandInteractable target) return target.onWandUseFirst(wand, context);
        if (level.m_7702_(context.m_8083_()) instanceof InfusionMatrixBlockEntity matrix && !matrix.crafting()) {
            if (!level.f_46443_) matrix.start();
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack wand = player.m_21120_(hand), focus = WandFocusItem.attached(wand);
        if (!(focus.m_41720_() instanceof WandFocusItem item)) { player.m_6672_(hand); return InteractionResultHolder.m_19096_(wand); } // held: taps what it aims at
        HitResult hit = player.m_19907_(player.getBlockReach(), 1F, false);
        return item.cast(wand, level, player, hand, hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK ? b : null);
    }
}
