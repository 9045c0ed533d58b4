/*
 * Tests the wandbench: a block entity with input slots 0 to 4 and result slot 5, plus its menu,
 * screen and renderer. plan() works out the result, cost and used counts from the inputs. Slot 0
 * holds the wand to rebuild, 1 a crystal, 2 a rod, 3 caps, and slot 4 holds a second wand that
 * pays the vis. Crafting from the result slot removes the used parts and charges the payer. Each
 * test places its bench at its own x, and plan() returns null whenever no change is possible or a
 * gating feature is off.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import host.ExampleHost;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import pelnero.client.WandbenchScreen;
import tc4revival.client.ClientDraws;
import tc4revival.content.*;
import tc4revival.content.WandParts.*;

class WandbenchTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final CastingWandItem CW = (CastingWandItem) TCItems.CASTING_WAND.get();
    static final Rod MERC = Rod.require("pelnero:mercurial");

    static ItemStack item(String id, int n) { return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), n); }
    static ItemStack wand(Rod r, Cap c, boolean full) { return CW.create(r, c, false, full); }
    static ItemStack crystal(String id) { return new ItemStack(PelneRo.CRYSTALS.get(id).get()); }

    /** Places a bench and right-clicks it with an empty hand from next to it. */
    static WandbenchMenu open(int x) {
        // The inventory is cleared before opening, so a shift-clicked result lands in player slot
        // 0.
        BlockPos p = new BlockPos(x, 64, 0);
        H.level.m_46597_(p, PelneRo.WANDBENCH.get().m_49966_());
        H.player.m_6034_(x + .5, 65, 1.5);
        H.player.m_150109_().m_6211_();
        H.click(p, Direction.UP);
        return (WandbenchMenu) H.player.f_36096_;
    }

    static WandbenchMenu mercurialJob(int x) {
        WandbenchMenu m = open(x);
        m.m_38853_(0).m_5852_(wand(Rod.WOOD, Cap.IRON, false));
        m.m_38853_(2).m_5852_(new ItemStack(PelneRo.MERCURIAL_ROD.get()));
        m.m_38853_(4).m_5852_(wand(Rod.SILVERWOOD, Cap.VOID, true));
        // One tick lets the client screen pick up the menu contents checked below.
        H.tick(1);
        return m;
    }

    @Test
    void mercurialRodRebuildsAWoodenWandPaidByTheWandInSlotFour() {
        WandbenchMenu m = mercurialJob(7000);
        var screen = (WandbenchScreen) H.client.f_91080_;
        assertSame(PelneRo.MERCURIAL_WAND.get(), screen.f_97732_.m_38853_(5).m_7993_().m_41720_());
        m.m_7648_(H.player, 5); // shift-click the result
        ItemStack got = H.player.m_150109_().m_8020_(0), payer = m.entity.m_8020_(4);
        assertSame(PelneRo.MERCURIAL_WAND.get(), got.m_41720_());
        assertTrue(m.entity.m_8020_(0).m_41619_() && m.entity.m_8020_(2).m_41619_());
        for (var a : tc4revival.aspect.TCAspects.catalog().primals()) assertEquals(10000 - 80, CW.vis(payer, a)); // 1 x 1 x 100 x 0.8
        H.tick(1); // the client bench draws the payer
        ClientDraws.LOG.clear();
        // The renderer is built with a null context and drawn for the client copy of this bench.
        // ClientDraws.LOG must then record the payer wand's rod and cap.
        var r = ((BlockEntityRendererProvider) H.renderers.blockEntityRenderers.get(PelneRo.BENCH_ENTITY.get())).create(null);
        r.m_6922_(H.clientLevel.m_7702_(m.entity.m_58899_()), 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0, 0);
        assertTrue(ClientDraws.LOG.contains("wand silverwood/void"), ClientDraws.LOG.toString());
    }

    @Test
    void costIsRodTimesCapPlus42ForACrystalAndVisIsClamped() {
        WandbenchEntity e = open(7001).entity;
        e.m_6836_(0, wand(Rod.WOOD, Cap.IRON, false));
        e.m_6836_(2, item("thaumcraft:wand_rod_greatwood", 1));
        // Cost is the rod's factor times the cap's factor. A greatwood rod (3) on the wand's own
        // iron cap (1) costs 3.
        assertEquals(3, e.plan().cost()); // new rod 3 x iron cap 1
        e.m_6836_(3, item("thaumcraft:wand_cap_thaumium", 3));
        assertEquals(18, e.plan().cost()); // new rod 3 x new cap 6
        // used counts what one craft takes from slots 0 to 4: the wand, the rod and two of the
        // three thaumium caps.
        assertArrayEquals(new int[] {1, 0, 1, 2, 0}, e.plan().used());
        e.m_6836_(2, new ItemStack(PelneRo.MERCURIAL_ROD.get()));
        e.m_6836_(1, crystal("discount"));
        // The mercurial rod with thaumium caps costs 6, and the discount crystal adds 42.
        assertEquals(6 + 42, e.plan().cost());
        assertTrue(CrystalItem.has(e.plan().result(), CrystalItem.Upgrade.DISCOUNT));
        e.m_6836_(2, ItemStack.f_41583_); // a crystal needs a mercurial wand
        assertNull(e.plan());
        e.m_6836_(3, ItemStack.f_41583_);
        ItemStack merc = PelneRo.MERCURIAL_WAND.get().create(MERC, Cap.GOLD, false, false);
        e.m_6836_(0, merc);
        // On a wand that is already mercurial, with no rod or caps, the crystal alone costs 42.
        assertEquals(42, e.plan().cost());
        try {
            ATConfig.FEATURES.get("wand_upgrades").set(false);
            assertNull(e.plan());
        } finally { ATConfig.FEATURES.get("wand_upgrades").set(true); }
        // The same stack object was put in slot 0, so adding the upgrade to it now leaves the
        // crystal nothing to add.
        CrystalItem.apply(merc, CrystalItem.Upgrade.DISCOUNT); // already has it
        assertNull(e.plan());
        e.m_6836_(1, ItemStack.f_41583_);
        e.m_6836_(0, wand(Rod.SILVERWOOD, Cap.IRON, true)); // 10000 vis, greatwood holds 5000
        e.m_6836_(2, item("thaumcraft:wand_rod_greatwood", 1));
        // The full silverwood wand's 10000 aer is clamped to the 5000 a greatwood rod holds.
        assertEquals(5000, e.plan().result().m_41783_().m_128451_("aer"));
        try {
            ATConfig.FEATURES.get("wandbench").set(false);
            assertNull(e.plan());
        } finally { ATConfig.FEATURES.get("wandbench").set(true); }
    }

    @Test
    void withoutEnoughVisOrAChangeOrNearbyNothingIsMadeOrTaken() {
        WandbenchMenu m = open(7002);
        WandbenchEntity e = m.entity;
        e.m_6836_(0, wand(Rod.WOOD, Cap.IRON, false));
        // Two iron caps match the wand's own caps, so nothing would change.
        e.m_6836_(3, item("thaumcraft:wand_cap_iron", 2));
        assertNull(e.plan()); // same caps: no change
        e.m_6836_(3, item("thaumcraft:wand_cap_gold", 1));
        assertNull(e.plan()); // one cap
        e.m_6836_(3, ItemStack.f_41583_);
        // A mercurial rod change paid by an empty wooden wand cannot be afforded.
        e.m_6836_(2, new ItemStack(PelneRo.MERCURIAL_ROD.get()));
        e.m_6836_(4, wand(Rod.WOOD, Cap.IRON, false));
        // The result slot shows nothing, taking from it gives nothing, and slots 0 and 2 keep
        // their parts.
        assertTrue(m.m_38853_(5).m_7993_().m_41619_());
        assertTrue(m.m_38853_(5).m_6201_(1).m_41619_());
        assertFalse(e.m_8020_(0).m_41619_() || e.m_8020_(2).m_41619_());
        // The payer is now full, so only distance can block the craft. Nine blocks away the menu
        // closes, and craft still returns nothing and takes nothing.
        e.m_6836_(4, wand(Rod.SILVERWOOD, Cap.IRON, true));
        H.player.m_6034_(7002.5, 65, 9.5); // 9 blocks off: menu closes, bench refuses
        H.tick(1);
        assertNotSame(m, H.player.f_36096_);
        assertTrue(e.craft(H.player).m_41619_());
        assertFalse(e.m_8020_(0).m_41619_());
    }

    @Test
    void slotsTakeOnlyTheirPartsAndContentsSurviveSaveAndLoad() {
        WandbenchMenu m = open(7003);
        var items = java.util.List.of(wand(Rod.WOOD, Cap.IRON, false), crystal("recharge"), crystal("inert"),
                new ItemStack(PelneRo.MERCURIAL_ROD.get()), item("thaumcraft:wand_rod_obsidian", 1),
                item("thaumcraft:wand_cap_void", 1), item("thaumcraft:jar_normal", 1));
        // Row s gives, for each of the seven items in order, whether slot s accepts it. Slot 1
        // takes the recharge crystal but not the inert one, and slot 2 takes both rods.
        String[] want = {"1000000", "0100000", "0001100", "0000010", "1000000"};
        for (int s = 0; s < 5; s++) {
            StringBuilder got = new StringBuilder();
            for (ItemStack i : items) got.append(m.m_38853_(s).m_5857_(i) ? 1 : 0);
            assertEquals(want[s], got.toString(), "slot " + s);
        }
        // The slots are filled with copies of items 0, 1, 3, 5 and 0. A fresh entity is loaded
        // from the saved tag, and each slot must match.
        for (int s = 0; s < 5; s++) m.entity.m_6836_(s, items.get(new int[] {0, 1, 3, 5, 0}[s]).m_41777_());
        WandbenchEntity loaded = new WandbenchEntity(m.entity.m_58899_(), m.entity.m_58900_());
        loaded.m_142466_(m.entity.m_187482_());
        for (int s = 0; s < 5; s++) assertTrue(ItemStack.m_41728_(m.entity.m_8020_(s), loaded.m_8020_(s)));
    }

    @Test
    void screenShowsEachPrimalsRealCostWithIconAndTooltip() {
        mercurialJob(7004);
        var s = (WandbenchScreen) H.client.f_91080_;
        GuiGraphics g = new GuiGraphics();
        ClientDraws.LOG.clear();
        // The discount is keyed by the player's UUID. With 0.1 of gear discount, each primal shows
        // 0.7 instead of the 0.8 per primal charged in the mercurial test (1 × 1 × 100 × 0.8 = 80
        // vis, shown as 0.8).
        WandInventory.GEAR_DISCOUNT.put(H.player.m_20148_(), 0.1F); // the server player's gear, seen by the client player
        try {
            // The mouse sits over the first aspect icon, so the last drawn item must be the aer
            // tooltip.
            s.m_88315_(g, s.f_97735_ + 70, s.f_97736_ + 60, 0); // over the first icon
        } finally {
            WandInventory.GEAR_DISCOUNT.clear();
        }
        int x = s.f_97735_, y = s.f_97736_;
        assertTrue(g.drawn.contains("blit pelnero:textures/gui/wandbench.png at " + x + "," + y + " size 176x166 uv 0,0"));
        assertTrue(g.drawn.contains("item pelnero:mercurial_wand x1 at " + (x + 124) + "," + (y + 35)));
        assertEquals(6, g.drawn.stream().filter(d -> d.startsWith("text \"0.7\"")).count());
        assertTrue(g.drawn.get(g.drawn.size() - 1).startsWith("tooltip \"tc.aspect.aer | 0.7 vis\""));
        // The second icon drawn is terra, at offset 84,56 from the screen's corner.
        assertEquals("blit thaumcraft:textures/aspects/terra.png " + (x + 84) + "," + (y + 56) + " 16x16", ClientDraws.LOG.get(1));
    }
}
