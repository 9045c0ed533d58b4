/*
 * Casting wand with a fixed mercurial rod whose behaviour is altered by crystal upgrades checked
 * through CrystalItem. Upgrades lower vis cost, raise focus potency, double primal charging, store
 * compound aspects as their primals, recharge low primals over time, tap aura nodes directly and
 * show or track infusion instability. addVis is the single vis gate: the recharge tick and node
 * tapping both call it, and tapping first calls it with execute false to pick and size a pull
 * before draining the node and committing.
 */
package pelnero;

import pelnero.client.ClientTooltips;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.WandParts;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.nodes.NodeApi;

public class MercurialWandItem extends CastingWandItem {
    public static final String ROD = "pelnero:mercurial";

    @Override public Rarity m_41460_(ItemStack item) { return Rarity.EPIC; }

    @Override public WandParts.Rod rod(ItemStack item) { return WandParts.Rod.require(ROD); }

    /**
     * The 0.10 discount is clamped so the modifier cannot drop below 0.
     */
    @Override public float consumptionModifier(ItemStack item, Player player, Aspect aspect, boolean crafting) {
        return Math.max(0F, super.consumptionModifier(item, player, aspect, crafting)
                - (CrystalItem.enabled(item, CrystalItem.Upgrade.DISCOUNT) ? 0.10F : 0F));
    }

    @Override public float focusPotency(ItemStack item, Player player) {
        return super.focusPotency(item, player)
                + (CrystalItem.enabled(item, CrystalItem.Upgrade.POTENCY) ? 2 : 0);
    }

    /**
     * Returns the part of amount not accepted; whole makes each unit worth 100 raw vis, and
     * execute false only computes the result.
     */
    @Override public int addVis(ItemStack item, Aspect aspect, int amount, boolean whole, boolean execute) {
        if (amount < 0) throw new IllegalArgumentException("Negative vis transfer");
        // A non-rechargeable wand or a zero request accepts nothing and returns the request
        // unchanged.
        if (!rechargeable(item) || amount == 0) return amount;
        int factor = CrystalItem.enabled(item, CrystalItem.Upgrade.MULTIPLIER) ? 2 : 1;
        if (!aspect.isPrimal()) {
            // compound aspects are stored as their primal components
            if (!CrystalItem.enabled(item, CrystalItem.Upgrade.COMPOUND)) return amount;
            // One unit of the compound is reduced to primal counts with SUM, so it costs
            // primals.amount(p) units of each primal p.
            AspectAmounts primals = TCAspects.catalog().toPrimals(new AspectAmounts().add(aspect, 1),
                    AspectCatalog.Reduction.SUM);
            long unit = whole ? 100L : 1L;
            int accepted = amount;
            for (Aspect primal : primals.aspects())
                accepted = (int) Math.min(accepted, (capacity(item) - vis(item, primal)) / (unit * primals.amount(primal)));
            if (execute && accepted > 0)
                for (Aspect primal : primals.aspects())
                    super.addVis(item, primal, accepted * primals.amount(primal), whole, true);
            return amount - accepted;
        }
        long unit = whole ? 100L : 1L;
        long room = capacity(item) - vis(item, aspect);
        // Ceiling division accepts a final unit that only partly fits: room 150, whole and factor
        // 2 give (150 + 199) / 200 = 1 accepted, output min(150, 200) = 150, so the wand fills and
        // the surplus is dropped.
        int accepted = (int) Math.min(amount, (room + unit * factor - 1) / (unit * factor));
        int output = (int) Math.min(room, (long) accepted * unit * factor);
        // output is already raw vis, so whole is passed as false.
        if (execute && output > 0) super.addVis(item, aspect, output, false, true);
        return amount - accepted;
    }

    @Override public void m_6883_(ItemStack item, Level lv, Entity entity, int slot, boolean selected) {
        super.m_6883_(item, lv, entity, slot, selected);
        if (lv.f_46443_) return;
        // Runs on the server when the holder's f_19797_ is a multiple of 30.
        if (CrystalItem.enabled(item, CrystalItem.Upgrade.RECHARGE) && entity.f_19797_ % 30 == 0) {
            // A primal qualifies when below 15% of capacity minus 1 (capacity 5000 gives below
            // 749); one is picked at random and gets one whole unit, which is 100 raw vis or 200
            // with the multiplier.
            List<Aspect> need = TCAspects.catalog().primals().stream()
                    .filter(a -> vis(item, a) < capacity(item) * 0.15D - 1D).toList();
            if (!need.isEmpty()) addVis(item, need.get(lv.f_46441_.m_188503_(need.size())), 1, true, true);
        }
    }

    /**
     * Node tapping needs the COMPOUND upgrade, a Player wielder and a block hit on an
     * AuraNodeBlockEntity; otherwise the inherited behaviour runs.
     */
    @Override public void m_5929_(Level lv, LivingEntity wielder, ItemStack item, int ticks) {
        if (!CrystalItem.enabled(item, CrystalItem.Upgrade.COMPOUND) || !(wielder instanceof Player player)) {
            super.m_5929_(lv, wielder, item, ticks);
            return;
        }
        HitResult hr = player.m_19907_(player.getBlockReach(), 1F, false);
        if (!(hr instanceof BlockHitResult bhr) || hr.m_6662_() != HitResult.Type.BLOCK
                || !(lv.m_7702_(bhr.m_82425_()) instanceof AuraNodeBlockEntity node)) {
            super.m_5929_(lv, wielder, item, ticks);
            return;
        }
        // Past the node check, the client and all but every fifth tick do nothing, and the
        // inherited behaviour is skipped.
        if (lv.f_46443_ || ticks % 5 != 0 || !(player instanceof ServerPlayer server)) return;
        Set<String> research = KnowledgeSavedData.get(server.m_20194_()).snapshot(player.m_20148_())
                .map(PlayerKnowledge::researchMarkers).orElse(Set.of());
        // Each research marker present adds one, so a pull requests 1 to 3.
        int amount = 1 + (research.contains("NODETAPPER1") ? 1 : 0) + (research.contains("NODETAPPER2") ? 1 : 0);
        // Unless m_6144_ is true, NODEPRESERVE leaves at least one of each aspect in the node.
        boolean preserve = !player.m_6144_() && research.contains("NODEPRESERVE");
        // Candidates are aspects the node can spare and of which the wand could take one whole
        // unit, tested without committing.
        List<Aspect> pulls = node.aspects().aspects().stream()
                .filter(a -> node.aspects().amount(a) > (preserve ? 1 : 0)
                        && addVis(item, a, 1, true, false) == 0).toList();
        if (pulls.isEmpty()) return;
        Aspect aspect = pulls.get(lv.f_46441_.m_188503_(pulls.size()));
        // amount 3 with 2 in the node and preserve on gives min(3, 1) = 1.
        int requested = Math.min(amount, node.aspects().amount(aspect) - (preserve ? 1 : 0));
        int accepted = requested - addVis(item, aspect, requested, true, false);
        // The wand is credited only after NodeApi.take drains the node, so a failed take changes
        // neither.
        if (accepted > 0 && NodeApi.take(node, thaumcraft.api.aspects.Aspect.wrap(aspect), accepted)) {
            addVis(item, aspect, accepted, true, true);
            Vec3 from = node.m_58899_().m_252807_();
            LegacyEffects.wandBeam(player, from, 2, aspect.color(), 0.25F, false);
            LegacyEffects.emit(lv, "essentia", from, player.m_146892_().m_82492_(0D, 0.3D, 0D),
                    aspect.color(), 0.4F, 12, 1, 0F, 0F);
        }
    }

    /**
     * With wand_upgrades and STABILIZER, clicking a matrix already crafting lets a player passing
     * m_20310_(2) read its instability instead of the normal use.
     */
    @Override public InteractionResult onItemUseFirst(ItemStack item, UseOnContext context) {
        Level lv = context.m_43725_();
        // already is read before the normal use, so monitoring below follows only a use that
        // started crafting.
        boolean already = lv.m_7702_(context.m_8083_()) instanceof InfusionMatrixBlockEntity matrix && matrix.crafting();
        if (already && ATConfig.enabled("wand_upgrades") && CrystalItem.enabled(item, CrystalItem.Upgrade.STABILIZER)) {
            Player player = context.m_43723_();
            if (player != null && player.m_20310_(2)) {
                if (!lv.f_46443_) player.m_213846_(Component.m_237110_("mercuralwand.instability",
                        ((InfusionMatrixBlockEntity) lv.m_7702_(context.m_8083_())).instability()));
                return InteractionResult.m_19078_(lv.f_46443_);
            }
        }
        InteractionResult result = super.onItemUseFirst(item, context);
        if (!lv.f_46443_ && !already && ATConfig.enabled("wand_upgrades")
                && CrystalItem.enabled(item, CrystalItem.Upgrade.STABILIZER)
                && lv.m_7702_(context.m_8083_()) instanceof InfusionMatrixBlockEntity matrix && matrix.crafting())
            StabilizerTracker.monitor(matrix);
        return result;
    }

    /**
     * Client tooltip building gets a callback for the inherited lines; each upgrade that
     * CrystalItem.has reports is then listed in light purple under pelnero.upgrade plus its
     * lower-case name.
     */
    @Override public void m_7373_(ItemStack item, Level lv, List<Component> lines, TooltipFlag flag) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientTooltips.appendMercurialWandTooltip(this, item, lines, flag,
                        () -> super.m_7373_(item, lv, lines, flag)));
        for (CrystalItem.Upgrade upgrade : CrystalItem.Upgrade.values())
            if (CrystalItem.has(item, upgrade))
                lines.add(Component.m_237115_("pelnero.upgrade." + upgrade.name().toLowerCase(Locale.ROOT))
                        .m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
