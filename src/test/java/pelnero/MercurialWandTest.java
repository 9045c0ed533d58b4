/*
 * Tests the mercurial wand against the shared host: vis storage up to its rod's capacity, the
 * crystal upgrades, drawing from an aura node, steadying and feeding an infusion matrix, its
 * tooltip, and the recipes that build and upgrade it. wand() makes every wand from the wand's own
 * rod and a gold cap, then applies any listed upgrades in order. recipe() writes a loaded recipe
 * through its serializer and reads it back. The recipe tests therefore check the decoded copy, not
 * the host's instance.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;
import static pelnero.CrystalItem.Upgrade.*;

import host.ExampleHost;
import java.util.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.fx.LegacyEffects;

class MercurialWandTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final MercurialWandItem W = PelneRo.MERCURIAL_WAND.get();
    /**
     * The empty stack, used to clear the player's hand and inventory slots.
     */
    static final ItemStack E = ItemStack.f_41583_;

    static Aspect a(String tag) { return TCAspects.catalog().require(tag); }
    static ItemStack item(String id) { return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id))); }
    /**
     * full is passed straight to create and every test passes false; upgrades are applied one by
     * one in the given order.
     */
    static ItemStack wand(boolean full, CrystalItem.Upgrade... ups) {
        ItemStack w = W.create(WandParts.Rod.require(MercurialWandItem.ROD), WandParts.Cap.GOLD, false, full);
        for (var u : ups) CrystalItem.apply(w, u);
        return w;
    }

    /**
     * Encodes the recipe with its own serializer and decodes a new one under the same id from a
     * fresh buffer over the written bytes. The casts hold for the recipes named here, which all
     * read a plain Container.
     */
    @SuppressWarnings("unchecked") // as the host loaded it and the client receives it
    static Recipe<Container> recipe(String name) {
        var r = (Recipe<Container>) H.server.recipes.get(PelneRo.id(name));
        var s = (RecipeSerializer<Recipe<Container>>) r.m_7707_();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        s.m_6178_(buf, r);
        return s.m_8005_(r.m_6423_(), new FriendlyByteBuf(buf.array()));
    }

    @Test
    void visIsStoredUpToTheRodCapacityAndCrystalsChangeTheRules() {
        ItemStack w = wand(false), up = wand(false, MULTIPLIER, COMPOUND, DISCOUNT, POTENCY);
        // 50000 is the stored scale; the tooltip test shows it as /500, one shown unit per 100
        // stored.
        assertEquals(50000, W.capacity(w));
        assertEquals(100, W.addVis(w, a("aer"), 600, true, true));
        assertEquals(5, W.addVis(w, a("herba"), 5, true, true));
        // The upgraded wand takes only 50 of 300 offered aer and none of 10 herba where the plain
        // wand took all 5. Afterwards it reports 1000 aqua and 2000 terra.
        assertEquals(50, W.addVis(up, a("aer"), 300, true, true));
        assertEquals(0, W.addVis(up, a("herba"), 10, true, true));
        assertEquals(1000, W.vis(up, a("aqua")));
        assertEquals(2000, W.vis(up, a("terra")));
        assertEquals(0.9F, W.consumptionModifier(up, H.player, a("aer"), false), 1e-4);
        assertEquals(2F, W.focusPotency(up, H.player));
    }

    @Test
    void multiplierAcceptsALastPartialUnit() {
        ItemStack w = wand(false);
        // Leaves 150 of room in ignis before MULTIPLIER is applied.
        W.addVis(w, a("ignis"), 50000 - 150, false, true);
        CrystalItem.apply(w, MULTIPLIER);
        // Only 4 of the 5 offered are taken, yet ignis reaches exactly 50000, so the last unit is
        // taken even though it only partly fits.
        assertEquals(4, W.addVis(w, a("ignis"), 5, true, true));
        assertEquals(50000, W.vis(w, a("ignis")));
    }

    @Test
    void compoundIsStoredWhollyOrNotAtAll() {
        ItemStack w = wand(false, COMPOUND);
        // Terra gets 300 of room. The two herba additions below return 9 and then 10, and raise
        // terra to 49900 and aqua to 100.
        W.addVis(w, a("terra"), 50000 - 300, false, true);
        assertEquals(9, W.addVis(w, a("herba"), 10, true, true));
        assertEquals(10, W.addVis(w, a("herba"), 10, true, true));
        assertEquals(100, W.vis(w, a("aqua")));
        assertEquals(50000 - 100, W.vis(w, a("terra")));
    }

    @Test
    void rechargeCrystalRefillsALowPrimalEvery30Ticks() {
        ItemStack w = wand(false, RECHARGE);
        W.addVis(w, a("aer"), 10000, false, true);
        // The wand only ticks while in the player's inventory; the slot is emptied in finally
        // because the player is shared.
        H.player.m_150109_().m_6836_(20, w);
        try {
            H.tick(30);
        } finally {
            H.player.m_150109_().m_6836_(20, E);
        }
        // After 30 ticks aer is still 10000, and all primals together hold exactly 100 more than
        // aer, so one refill of 100 went to another primal.
        assertEquals(10000, W.vis(w, a("aer")));
        assertEquals(100, TCAspects.catalog().primals().stream().mapToInt(p -> W.vis(w, p)).sum() - 10000);
    }

    @Test
    void compoundWandHeldOnANodeDrawsFromIt() {
        BlockPos p = new BlockPos(8000, 65, 8002);
        H.level.m_46597_(p, TCBlocks.AURA_NODE.m_49966_());
        var node = (AuraNodeBlockEntity) H.level.m_7702_(p);
        // Five aer in the node. Every point drawn becomes 100 in the wand, which is why the wand
        // ends at 500.
        node.configure(new NodeJarData(new AspectAmounts().add(a("aer"), 5), AuraNodeType.NORMAL, null, ""));
        var tapper = new ServerPlayer(H.level, "Tapper"); // researched; the shared player stays unresearched
        H.level.m_7967_(tapper);
        for (String r : List.of("NODETAPPER1", "NODETAPPER2", "NODEPRESERVE"))
            KnowledgeSavedData.get(H.server).grant(tapper.m_20148_(), r);
        // The tapper stands inside the node's block column, below the node.
        tapper.m_7678_(8000.5, 64, 8000.5, 0, 0);
        ItemStack w = wand(false, COMPOUND);
        tapper.m_21008_(InteractionHand.MAIN_HAND, w);
        int fx = LegacyEffects.EFFECTS.size();
        try {
            // One use starts the draw. The first tick takes 3 of the 5 aer and records two legacy
            // effects. The next 15 ticks take only one more, and after the tapper's flag is set 5
            // ticks empty the node.
            W.m_7203_(H.level, tapper, InteractionHand.MAIN_HAND);
            H.tick(1);
            assertEquals(2, node.aspects().amount(a("aer")));
            assertEquals(fx + 2, LegacyEffects.EFFECTS.size());
            H.tick(15);
            assertEquals(1, node.aspects().amount(a("aer")));
            tapper.m_20260_(true);
            H.tick(5);
            assertEquals(0, node.aspects().amount(a("aer")));
            assertEquals(500, W.vis(w, a("aer")));
        } finally {
            tapper.m_146870_();
        }
    }

    @Test
    void stabilizerKeepsTheInfusionItStartedStable() {
        BlockPos p = new BlockPos(8010, 64, 8010);
        H.level.m_46597_(p, TCBlocks.MATRIX.m_49966_());
        var matrix = (InfusionMatrixBlockEntity) H.level.m_7702_(p);
        H.player.m_21008_(InteractionHand.MAIN_HAND, wand(false, STABILIZER));
        // Raised so the click on the matrix starts a craft; reset in finally along with the hand.
        H.player.permissionLevel = 2;
        try {
            H.click(p, Direction.UP);
            assertTrue(matrix.crafting());
            H.tick(45);
            assertEquals(0, matrix.instability());
            H.player.messages.clear();
            H.click(p, Direction.UP);
            // With the stabilizer, instability is still 0 after 45 ticks, and a second click
            // reports it through this message key.
            assertEquals("mercuralwand.instability(0)", H.player.messages.get(0).getString());
            matrix.stop();
            H.tick(1);
            // A craft restarted through start() rather than a wand click gains instability within
            // 20 ticks, so only the run the wand began is held stable.
            matrix.start();
            H.tick(20);
            assertEquals(1, matrix.instability());
        } finally {
            H.player.permissionLevel = 0;
            H.player.m_21008_(InteractionHand.MAIN_HAND, E);
        }
    }

    @Test
    void matrixInfusesTheLoadedPotencyRecipeIntoTheCentreWand() {
        BlockPos m = new BlockPos(8030, 66, 8030);
        H.level.m_46597_(m, TCBlocks.MATRIX.m_49966_());
        // The centre pedestal is two blocks below the matrix and the side pedestal three blocks
        // east of it.
        for (BlockPos p : List.of(m.m_6625_(2), m.m_7918_(3, -2, 0))) H.level.m_46597_(p, TCBlocks.PEDESTAL.m_49966_());
        var centre = (ArcanePedestalBlockEntity) H.level.m_7702_(m.m_6625_(2));
        var side = (ArcanePedestalBlockEntity) H.level.m_7702_(m.m_7918_(3, -2, 0));
        centre.m_6836_(0, wand(false));
        side.m_6836_(0, item("pelnero:crystal_potency"));
        H.player.m_21008_(InteractionHand.MAIN_HAND, wand(false));
        try {
            H.click(m, Direction.UP);
            // Runs the craft for its full length; the centre wand must come out with POTENCY and
            // the side crystal must be used up.
            H.tick(InfusionMatrixBlockEntity.CRAFT_TICKS);
        } finally {
            H.player.m_21008_(InteractionHand.MAIN_HAND, E);
        }
        assertTrue(CrystalItem.has(centre.m_8020_(0), POTENCY));
        assertTrue(side.m_8020_(0).m_41619_());
    }

    @Test
    void tooltipIsTheHostsOrAVisBarAndListsUpgrades() {
        ItemStack w = wand(false, DISCOUNT);
        // 250 stored aer shows as 2 because the shown value drops the last two digits, just as the
        // 50000 capacity shows as 500.
        W.addVis(w, a("aer"), 250, false, true);
        List<Component> classic = new ArrayList<>(), bar = new ArrayList<>();
        W.m_7373_(w, H.clientLevel, classic, TooltipFlag.f_256752_);
        // A static flag, reset in finally so later tooltips in the shared client draw the plain
        // list.
        Screen.shiftDown = true;
        try {
            W.m_7373_(w, H.clientLevel, bar, TooltipFlag.f_256752_);
        } finally {
            Screen.shiftDown = false;
        }
        assertEquals("[aer 2/500, terra 0/500, ignis 0/500, aqua 0/500, ordo 0/500, perditio 0/500, pelnero.upgrade.discount]", classic.toString());
        // With the flag set, the per-aspect lines become one bar line, and a discount line with
        // the value 10 is added before the upgrade list.
        assertEquals("[2 | 0 | 0 | 0 | 0 | 0, pelnero.wand.discount(10), pelnero.upgrade.discount]", bar.toString());
        assertEquals(0xFFFF55, bar.get(0).m_7360_().get(0).m_7383_().color());
        assertEquals(Rarity.EPIC, W.m_41460_(w));
    }

    @Test
    void upgradeRecipesUpgradeOnlyAMercurialWandLackingIt() {
        // Every upgrade that can be applied has a recipe named apply_ plus its lower-cased name
        // and a crystal item named crystal_ plus the same.
        for (var u : List.of(RECHARGE, COMPOUND, MULTIPLIER, STABILIZER, DISCOUNT, POTENCY)) {
            String name = u.name().toLowerCase(Locale.ROOT);
            var r = recipe("apply_" + name);
            ItemStack crystal = item("pelnero:crystal_" + name);
            var grid = new SimpleContainer(wand(false), crystal);
            assertTrue(r.m_5818_(grid, H.level), name);
            assertTrue(CrystalItem.has(r.m_5874_(grid, H.level.m_9598_()), u));
            // Refused for a wand that already has the upgrade, and for a thaumcraft casting wand,
            // so only an unupgraded mercurial wand matches.
            assertFalse(r.m_5818_(new SimpleContainer(wand(false, u), crystal), H.level));
            assertFalse(r.m_5818_(new SimpleContainer(item("thaumcraft:wand_casting"), crystal), H.level));
        }
    }

    @Test
    void assemblyRecipeGivesAMercurialWandWithTheGridsCaps() {
        ItemStack cap = item("thaumcraft:wand_cap_void"), rod = item("pelnero:mercurial_rod");
        var r = recipe("mercurial_wand");
        // A 3x3 grid read row by row: caps in slots 2 and 6 and the rod in the centre slot 4, one
        // diagonal line. The result takes its cap from the grid.
        ItemStack out = r.m_5874_(new SimpleContainer(E, E, cap, E, rod, E, cap, E, E), H.level.m_9598_());
        assertSame(W, out.m_41720_());
        assertEquals(WandParts.Cap.VOID, W.cap(out));
        // Two different caps in the same places do not match.
        assertFalse(r.m_5818_(new SimpleContainer(E, E, cap, E, rod, E, item("thaumcraft:wand_cap_gold"), E, E), H.level));
    }
}
