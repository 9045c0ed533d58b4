/*
 * Tests the node modifier: which operations it offers for a given node, when starting one is
 * refused, what cancels a running one, how it resumes from saved data, and how its screen shows
 * setup, rows, costs and progress. rig() builds a modifier with a node jar above and wisp essences
 * on up to four pedestals. Operations start as player C, and every refusal must also leave the
 * craft-fail sound. An after-each hook closes the screen and clears every modifier spot so the
 * shared host starts clean.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;
import static pelnero.NodeOperation.*;
import static tc4revival.content.AuraNodeType.*;

import com.google.gson.JsonParser;
import host.ExampleHost;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.*;
import pelnero.client.NodeModifierScreen;
import tc4revival.aspect.*;
import tc4revival.client.ClientDraws;
import tc4revival.content.*;
import thaumcraft.api.data.PackDataTable;

class NodeModifierTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final BlockState AIR = Blocks.f_50016_.m_49966_();

    static Aspect a(String tag) { return TCAspects.catalog().require(tag); }
    static <T> T be(BlockPos p) { return (T) H.level.m_7702_(p); }
    /**
     * Four pedestal corners around the modifier: i = 0 gives (-4, 0, -4), 1 gives (3, 0, -4), 2
     * gives (-4, 0, 3), 3 gives (3, 0, 3). i = 4 gives (-4, 0, 3) again.
     */
    static BlockPos pedestal(BlockPos m, int i) { return m.m_7918_(i % 2 == 0 ? -4 : 3, 0, i < 2 ? -4 : 3); }

    static void node(BlockPos jar, AuraNodeType type, AuraNodeModifier mod, String aspects) {
        AspectAmounts amounts = new AspectAmounts();
        // Each space-separated tag adds 10 of that aspect, and an empty string gives a node with
        // no aspects. The node id is built from the jar's x, so it can be checked after an
        // operation.
        for (String t : aspects.split(" ")) if (!t.isEmpty()) amounts.add(a(t), 10);
        H.level.m_46597_(jar, TCBlocks.NODE_JAR.m_49966_());
        ((NodeJarBlockEntity) be(jar)).configure(new NodeJarData(amounts, type, mod, "node" + jar.m_123341_()));
    }

    /**
     * First clears all four pedestal spots, so a rig reused at the same x keeps no earlier
     * essences. Because a fifth essence maps to the same spot as the third, five essences leave
     * four pedestals, the third holding the fifth.
     */
    static NodeModifierEntity rig(int x, AuraNodeType type, AuraNodeModifier mod, String aspects, String... essences) {
        BlockPos m = new BlockPos(x, 64, 0);
        for (int i = 0; i < 4; i++) H.level.m_46597_(pedestal(m, i), AIR);
        H.level.m_46597_(m, PelneRo.NODE_MODIFIER.get().m_49966_());
        node(m.m_7494_(), type, mod, aspects);
        for (int i = 0; i < essences.length; i++) {
            H.level.m_46597_(pedestal(m, i), TCBlocks.PEDESTAL.m_49966_());
            ((ArcanePedestalBlockEntity) be(pedestal(m, i))).m_6836_(0, ((WispEssenceItem) TCItems.WISP_ESSENCE.get()).of(a(essences[i])));
        }
        return be(m);
    }

    static void jar(BlockPos p, int n) {
        H.level.m_46597_(p, TCBlocks.JAR.m_49966_());
        ((EssentiaJarBlockEntity) be(p)).fill(a("ordo"), n, false);
    }

    static final ServerPlayer C = new ServerPlayer(H.level, "Creative");
    static { C.m_150110_().f_35937_ = true; }

    static void refused(boolean started) {
        assertFalse(started);
        failSound();
    }

    /**
     * Checks that the latest sound is the craft-fail sound and blanks it, so the same entry cannot
     * pass a later check.
     */
    static void failSound() { assertEquals("thaumcraft:craftfail", H.level.sounds.set(H.level.sounds.size() - 1, "")); }

    static NodeModifierScreen open(BlockPos m, ItemStack hand) {
        // Grants the research to the shared player first, so the click opens the screen rather
        // than being refused.
        tc4revival.research.KnowledgeSavedData.get(H.server).grant(H.player.m_20148_(), "pelnero:NODEMODIFIER");
        H.player.m_21008_(InteractionHand.MAIN_HAND, hand);
        H.click(m, Direction.UP);
        return (NodeModifierScreen) H.client.f_91080_;
    }

    @Test
    void jobRemovesTaintThroughTheScreen() {
        var e = rig(6020, TAINTED, null, "aer", "ignis", "aqua", "ignis", "terra");
        var m = e.m_58899_();
        jar(m.m_7918_(2, 0, 2), 40);
        jar(m.m_7918_(-9, 5, 0), 24);
        var s = open(m, ItemStack.f_41583_);
        // Clicks the first row of the screen and then the start button; the offsets are from the
        // screen's left and top edge.
        s.m_6375_(s.f_97735_ + 20, s.f_97736_ + 16, 0);
        s.m_6375_(s.f_97735_ + 195, s.f_97736_ + 130, 0);
        assertEquals(REMOVE_TAINTED, e.operation());
        // 64 * 20 + 4 * 200 + 5 = 2085 ticks, enough for the whole removal to finish.
        H.tick(64 * 20 + 4 * 200 + 5);
        var node = ((NodeJarBlockEntity) be(m.m_7494_())).contents();
        assertEquals(NORMAL, node.type());
        assertEquals("node6020", node.id());
        assertFalse(e.active());
        // The jar at (-9, 5, 0) is emptied of its 24 ordo, and every pedestal's essence is used
        // up.
        assertEquals(0, ((EssentiaJarBlockEntity) be(m.m_7918_(-9, 5, 0))).amount());
        for (int i = 0; i < 4; i++) assertTrue(((ArcanePedestalBlockEntity) be(pedestal(m, i))).m_8020_(0).m_41619_());
    }

    @AfterEach
    void removeModifiers() {
        H.client.m_91152_(null);
        // Every rig sits at an x that is a multiple of 20 from 6020 to 6500, on y = 64 and z = 0.
        for (int x = 6020; x <= 6500; x += 20) H.level.m_46597_(new BlockPos(x, 64, 0), AIR);
    }

    @Test
    void availabilityFollowsTheNodeAndTheCostRows() {
        assertEquals(List.of(REMOVE_UNSTABLE, REMOVE_FADING, INCREASE_ASPECT),
                rig(6100, UNSTABLE, AuraNodeModifier.FADING, "aer terra ignis aqua ordo perditio").available());
        var e = rig(6100, NORMAL, null, "", "aer");
        assertEquals(List.of(ADD_BRIGHT, ADD_ASPECT, ADD_HUNGRY, ADD_TAINTED, ADD_SINISTER, ADD_PURE), e.available());
        // Disables add_pure and makes add_hungry cost 3 ordo and 1 essence. add_bright stays
        // listed with an unknown essentia, but starting it is refused. The table is set back to
        // null in finally, so the override lasts only inside the try.
        PackDataTable.loadPack("pelnero/node_operations", JsonParser.parseString("""
                [{"id":"add_pure","essentia":"ordo","amount":1,"essences":1,"enabled":false},
                 {"id":"add_hungry","essentia":"ordo","amount":3,"essences":1},
                 {"id":"add_bright","essentia":"nonsense","amount":1,"essences":0}]"""));
        try {
            assertEquals(List.of(ADD_BRIGHT, ADD_ASPECT, ADD_HUNGRY, ADD_TAINTED, ADD_SINISTER), e.available());
            refused(e.start(ADD_BRIGHT, C));
            assertTrue(e.start(ADD_HUNGRY, C));
            assertEquals(new AspectAmounts().add(a("ordo"), 3), e.revealedAspects());
            assertEquals(1, e.remainingEssences());
        } finally {
            PackDataTable.loadPack("pelnero/node_operations", null);
        }
    }

    @Test
    void startIsRefusedWithoutResearchAvailabilityOrEssences() {
        var e = rig(6200, DARK, null, "aer", "ignis");
        refused(e.start(REMOVE_UNSTABLE, C));
        refused(e.start(REMOVE_SINISTER, C));
        // After the overwrite, the five essences here leave aer, ignis, ignis and aqua on the
        // pedestals, and ADD_ASPECT is refused. Aer on all four is refused too, while aer plus
        // three ignis is accepted below.
        refused(rig(6200, DARK, null, "aer", "ignis", "ignis", "aqua", "ignis").start(ADD_ASPECT, C));
        e = rig(6200, DARK, null, "aer", "aer", "aer", "aer", "aer");
        refused(e.start(ADD_ASPECT, C));
        // Started by a newly made player instead of C, the same start is refused.
        refused(e.start(REMOVE_SINISTER, new ServerPlayer(H.level, "Other")));
        e = rig(6200, DARK, null, "aer", "ignis", "ignis", "ignis", "ignis");
        assertTrue(e.start(ADD_ASPECT, C));
    }

    @Test
    void changingOrRemovingTheJarOrTheFeatureCancels() {
        var e = rig(6300, UNSTABLE, null, "aer", "ignis");
        var up = e.m_58899_().m_7494_();
        var feature = ATConfig.FEATURES.get("node_modifier");
        for (int i = 0; i < 3; i++) {
            assertTrue(e.start(REMOVE_UNSTABLE, C));
            // Each round cancels in a different way: a different node in the jar, the feature
            // switched off, or the jar removed. Each must stop the operation within one tick and
            // play the fail sound.
            if (i == 0) node(up, UNSTABLE, null, "ordo");
            if (i == 1) feature.set(false);
            if (i == 2) H.level.m_46597_(up, AIR);
            try {
                H.tick(1);
            } finally {
                // Switched back on every round, so the next start and later tests find the feature
                // enabled.
                feature.set(true);
            }
            assertFalse(e.active());
            failSound();
        }
    }

    @Test
    void savedMidOperationItGoesOn() {
        var e = rig(6400, UNSTABLE, null, "aer", "ignis");
        jar(e.m_58899_().m_7918_(1, 0, 0), 64);
        assertTrue(e.start(REMOVE_UNSTABLE, C));
        H.tick(40);
        var tag = e.m_187482_();
        for (int old = 0; old < 2; old++) {
            if (old == 1) {
                // The second round reuses the saved tag, but with the operation stored as its
                // ordinal and no paymentAspect key. A fresh entity must carry on the same
                // operation either way.
                tag.m_128405_("operation", REMOVE_UNSTABLE.ordinal());
                tag.m_128473_("paymentAspect");
            }
            var loaded = new NodeModifierEntity(e.m_58899_(), e.m_58900_());
            loaded.m_142466_(tag);
            H.level.setBlockEntity(loaded);
            H.tick(20);
            assertEquals(REMOVE_UNSTABLE, loaded.operation());
            assertEquals(new AspectAmounts().add(a("ordo"), 61), loaded.revealedAspects());
        }
    }

    static String draw(NodeModifierScreen s) {
        // Renders the screen into a fresh GuiGraphics and returns what it recorded as text, so the
        // checks can search for keys.
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, 0, 0, 0);
        return g.drawn.toString();
    }

    @Test
    void screenShowsSetupRowsCostsAndProgress() {
        var e = rig(6500, UNSTABLE, null, "aer", "ignis");
        BlockPos m = e.m_58899_(), up = m.m_7494_();
        H.level.m_46597_(up, AIR);
        var s = open(m, ItemStack.f_41583_);
        assertTrue(draw(s).contains("pelnero.node.begin"));
        H.level.m_46597_(up, Blocks.STONE.m_49966_());
        assertTrue(draw(s).contains("pelnero.node.invalid"));
        H.level.m_46597_(up, AIR);
        // Clicking with a node jar item in hand does not open a new screen; the one already open
        // stays.
        assertSame(s, open(m, new ItemStack(TCItems.NODE_JAR.get())));
        node(up, UNSTABLE, null, "aer");
        s.m_6375_(s.f_97735_ + 20, s.f_97736_ + 16, 0);
        ClientDraws.LOG.clear();
        String d = draw(s);
        for (String k : List.of("remove_unstable", "add_bright", "add_aspect", "increase_aspect", "add_pure", "remove_unstable.desc", "start"))
            assertTrue(d.contains("\"pelnero.node." + k + "\""), k);
        assertTrue(d.contains("item thaumcraft:wisp_essence"));
        // The ordo icon drawn at 200,15 is the cost shown for the selected row.
        assertTrue(ClientDraws.LOG.contains("blit thaumcraft:textures/aspects/ordo.png 200,15 16x16"));
        assertTrue(e.start(REMOVE_UNSTABLE, C));
        d = draw(s);
        // Once started, the screen shows progress instead of the start button.
        assertTrue(d.contains("pelnero.node.progress(64, 1)"));
        assertFalse(d.contains("pelnero.node.start"));
    }
}
