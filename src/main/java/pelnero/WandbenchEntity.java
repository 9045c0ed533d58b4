/*
 * Runs a five-slot wand bench with fixed slot roles: 0 holds the wand being changed, 1 an upgrade
 * crystal, 2 a rod, 3 caps and 4 a wand that pays the vis. plan() works out the new wand, its vis
 * cost and how many items each slot gives up, without touching any slot. preview() and craft()
 * share plan() and pay(), and only craft() commits the payment and shrinks the slots. Container
 * methods that change contents call sync(), and slots are saved and loaded through
 * ContainerHelper.
 */
package pelnero;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;
import tc4revival.content.WandComponent;
import tc4revival.content.WandInventory;
import tc4revival.content.WandParts;

/** Server-side wandbench crafting inventory. */
public class WandbenchEntity extends SyncedEntity implements Container {
    /**
     * The slot order here must match the used array in plan(), which craft() applies index by
     * index.
     */
    private final NonNullList<ItemStack> items =
            NonNullList.m_122780_(5, ItemStack.f_41583_);

    public WandbenchEntity(BlockPos pos, BlockState state) {
        super(PelneRo.BENCH_ENTITY.get(), pos, state);
    }

    /** Result stack, vis cost and input counts consumed when crafting. */
    public record Plan(ItemStack result, int cost, int[] used) {}

    /** Maps an item to the matching TC4R rod. */
    public static WandParts.Rod rod(ItemStack item) {
        // The mercurial rod is matched by item type before the enum scan.
        if (item.m_150930_(PelneRo.MERCURIAL_ROD.get()))
            return WandParts.Rod.require("pelnero:mercurial");
        // The first rod in enum order whose id matches wins. An explicit item id is used first,
        // WOOD falls back to a stick, and a tag containing ":" gives a null id that never matches;
        // any other rod uses a "thaumcraft:" path. Passing -1 skips the metadata check.
        return Arrays.stream(WandParts.Rod.values())
                .filter(rod -> matches(item, rod.item != null ? rod.item :
                        rod == WandParts.Rod.WOOD ? "minecraft:stick" :
                                rod.tag.contains(":") ? null : "thaumcraft:" + WandComponent.rodPath(rod), -1))
                .findFirst().orElse(null);
    }

    /** Maps an item to the matching TC4R cap. */
    public static WandParts.Cap cap(ItemStack item) {
        return Arrays.stream(WandParts.Cap.values())
                .filter(c -> matches(item, c.item != null ? c.item :
                        c.tag.contains(":") ? null : "thaumcraft:" + WandComponent.capPath(c), -1))
                .findFirst().orElse(null);
    }

    /**
     * The registry key must equal id exactly. A negative metadata skips the tag check; otherwise
     * the stack needs a tag whose "tc4_metadata" int equals it.
     */
    private static boolean matches(ItemStack item, String id, int metadata) {
        return !item.m_41619_() && id != null && id.equals(
                ForgeRegistries.ITEMS.getKey(item.m_41720_()).toString()) &&
                (metadata < 0 || (item.m_41782_() && item.m_41783_()
                        .m_128451_("tc4_metadata") == metadata));
    }

    /** Builds a valid wand from the current slots. */
    public Plan plan() {
        // Null means nothing can be crafted; preview() and craft() both treat it as an empty
        // result.
        if (!ATConfig.enabled("wandbench") || !(items.get(0).m_41720_() instanceof CastingWandItem old)) {
            return null;
        }
        ItemStack result = items.get(0).m_255036_(1);
        // Slot 0 always gives up one wand; other slots are filled in only when they change the
        // result.
        int[] used = {1, 0, 0, 0, 0};
        int cost = 0;
        boolean changed = false;
        if (!items.get(2).m_41619_()) {
            WandParts.Rod rod = rod(items.get(2));
            if (rod == null) return null;
            // The rod is swapped only when its tag differs. The copied tag moves onto a new stack
            // of the mercurial or standard wand item, and cost is rod craftCost times cap
            // craftCost; rod 3 with cap 2 costs 6.
            if (!rod.tag.equals(old.rod(result).tag)) {
                CompoundTag tag = result.m_41784_().m_6426_();
                tag.m_128359_("rod", rod.tag);
                result = new ItemStack(rod.tag.equals("pelnero:mercurial") ?
                        PelneRo.MERCURIAL_WAND.get() : TCItems.CASTING_WAND.get());
                result.m_41751_(tag);
                used[2] = 1;
                changed = true;
                cost = rod.craftCost * old.cap(result).craftCost;
            }
        }
        CastingWandItem wand = (CastingWandItem) result.m_41720_();
        if (!items.get(3).m_41619_()) {
            WandParts.Cap cap = cap(items.get(3));
            // A recognised cap with fewer than two items voids the whole plan, even when it
            // matches the current cap.
            if (cap == null || items.get(3).m_41613_() < 2) return null;
            if (!cap.tag.equals(wand.cap(result).tag)) {
                result.m_41784_().m_128359_("cap", cap.tag);
                used[3] = 2;
                // Cost becomes the cap's craftCost times the result's rod craftCost, and that rod
                // already reflects any swap made above.
                cost = cap.craftCost * wand.rod(result).craftCost;
                changed = true;
            }
        }
        if (!items.get(1).m_41619_()) {
            // A crystal that is filled in but cannot be applied voids the plan instead of being
            // ignored; a successful apply adds a flat 42 to the cost.
            if (!ATConfig.enabled("wand_upgrades") ||
                    !(items.get(1).m_41720_() instanceof CrystalItem crystal) ||
                    !CrystalItem.apply(result, crystal.upgrade)) {
                return null;
            }
            used[1] = 1;
            cost += 42;
            changed = true;
        }
        // A wand on its own, or parts identical to its current ones, gives no plan.
        if (!changed) return null;
        // Each primal amount stored on the result is clamped to the new wand's capacity.
        for (Aspect aspect : TCAspects.catalog().primals()) {
            if (result.m_41784_().m_128451_(aspect.tag()) > wand.capacity(result)) {
                result.m_41784_().m_128405_(aspect.tag(), wand.capacity(result));
            }
        }
        // Metadata is rod craftCost times cap craftCost, times 1.5 for a sceptre, truncated: rod 3
        // and cap 5 as a sceptre gives 22.5, stored as 22.
        result.m_41784_().m_128405_("tc4_metadata", (int) (
                wand.rod(result).craftCost * wand.cap(result).craftCost *
                        (wand.isSceptre(result) ? 1.5f : 1f)));
        return new Plan(result, cost, used);
    }

    /**
     * A zero cost passes without any payer wand. Otherwise slot 4 must hold a casting wand, every
     * primal is charged the full plan cost, and commit false only checks affordability.
     */
    private boolean pay(Plan plan, Player player, boolean commit) {
        if (plan.cost() == 0) return true;
        if (!(items.get(4).m_41720_() instanceof CastingWandItem payer)) return false;
        Map<Aspect, Integer> costs = new LinkedHashMap<>();
        TCAspects.catalog().primals().forEach(a -> costs.put(a, plan.cost()));
        return payer.consumeForPlayer(items.get(4), player, costs, true, true, commit);
    }

    public Map<Aspect, Float> realCost(Player player) {
        Plan p = plan();
        // No plan, or a cost of zero or less, gives an empty map.
        if (p == null || p.cost() <= 0) return Map.of();
        Map<Aspect, Float> result = new LinkedHashMap<>();
        ItemStack payStack = items.get(4);
        if (payStack.m_41720_() instanceof CastingWandItem payer) {
            for (Aspect aspect : TCAspects.catalog().primals())
                result.put(aspect, p.cost() * payer.consumptionModifier(payStack, player, aspect, true));
        } else {
            for (Aspect aspect : TCAspects.catalog().primals()) {
                // Without a payer wand the player's discount is applied, with the multiplier
                // floored at 0.1; a discount of 0.95 gives max(0.1, 0.05) = 0.1, and a null player
                // pays full cost.
                float mod = player != null ? Math.max(.1f,
                        1f - WandInventory.discount(player, aspect)) : 1f;
                result.put(aspect, p.cost() * mod);
            }
        }
        return result;
    }

    /** Preview result without consuming vis or ingredients. */
    public ItemStack preview(Player player) {
        Plan p = plan();
        return p != null && pay(p, player, false) ? p.result() : ItemStack.f_41583_;
    }

    /** Validates vis payment, consumes inputs, and returns the crafted wand. */
    public ItemStack craft(Player player) {
        // An empty stack is returned when there is no level, when its f_46443_ flag is set, or
        // when the player fails m_6542_.
        if (f_58857_ == null || f_58857_.f_46443_ || !m_6542_(player)) return ItemStack.f_41583_;
        Plan p = plan();
        if (p == null || !pay(p, player, true)) return ItemStack.f_41583_;
        // Slots shrink only after the vis is paid, each by its count in used.
        for (int i = 0; i < items.size(); i++) items.get(i).m_41774_(p.used()[i]);
        sync();
        return p.result();
    }

    public int m_6643_() { return items.size(); }

    public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }

    public ItemStack m_8020_(int slot) { return items.get(slot); }

    public ItemStack m_7407_(int slot, int amount) {
        // sync() runs only when something was actually removed.
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) sync();
        return result;
    }

    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stack is stored first and then clamped in place to m_6893_().
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        sync();
    }

    public boolean m_6542_(Player player) {
        // The player must share this level and be within a squared distance of 64, which is 8
        // blocks, from the block centre.
        return !m_58901_() && player.m_9236_() == f_58857_ &&
                player.m_20238_(f_58858_.m_252807_()) <= 64;
    }

    public void m_6211_() {
        items.clear();
        sync();
    }

    public boolean m_7013_(int slot, ItemStack stack) {
        return switch (slot) {
            case 0, 4 -> stack.m_41720_() instanceof CastingWandItem;
            // A crystal whose upgrade is NONE is rejected for slot 1.
            case 1 -> stack.m_41720_() instanceof CrystalItem crystal && crystal.upgrade != CrystalItem.Upgrade.NONE;
            case 2 -> rod(stack) != null;
            case 3 -> cap(stack) != null;
            default -> false;
        };
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first makes slots absent from the tag come back empty instead of keeping stale
        // stacks.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
    }
}
