/*
 * Exercises what the mod sets up at load, through one shared ExampleHost: server config defaults
 * and parsing, the creative tab, the arcane transform into the mercurial wand, recipe and research
 * gating, item aspects, rod capacity, forced-chunk validation, registrations made in common setup,
 * and a creative node feeding a wand. Most tests run a check once with a feature on and again
 * inside off, which flips one ATConfig.FEATURES value to false for the body. World tests use
 * separate coordinates in the shared level so their blocks do not meet.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import host.ExampleHost;
import java.util.*;
import li.cil.oc.api.Driver;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.*;
import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.crafting.ArcaneResultTransforms;
import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.wands.WandAttributes;

class SetupTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");

    /**
     * Assumes the feature starts on. The finally block always sets it back to true, not to an
     * earlier value, so a failing body cannot leave it off for later tests.
     */
    static void off(String feature, Runnable body) {
        var v = ATConfig.FEATURES.get(feature);
        v.set(false);
        try { body.run(); } finally { v.set(true); }
    }

    @Test
    void serverConfig() {
        assertTrue(ModLoadingContext.get().configs.stream().anyMatch(c -> c.spec() == ATConfig.SPEC && c.fileName().equals("pelnero-server.toml")));
        ATConfig.FEATURES.values().forEach(v -> assertTrue(v.get()));
        // While the spec is unloaded, each accessor must return its default. The finally reload
        // lets the set calls below reach live values.
        ATConfig.SPEC.unload();
        try {
            assertEquals(List.of(32000, 80, 1000), List.of(ATConfig.storage(), ATConfig.output(), ATConfig.energyPerValue()));
            assertTrue(ATConfig.tubes() && ATConfig.classicWandTooltip() && ATConfig.enabled("engine"));
            assertSame(MachineEntity.FUELS, ATConfig.fuels());
        } finally { ATConfig.SPEC.load(); }
        var fuels = ATConfig.FUEL_VALUES.get();
        try {
            ATConfig.ENGINE_STORAGE.set(5);
            assertEquals(5, ATConfig.storage());
            // Of these three entries only ignis=3 survives the parse: aqua is dropped for its zero
            // value and nonsense for naming no aspect.
            ATConfig.FUEL_VALUES.set(List.of("ignis=3", "aqua=0", "nonsense=5"));
            var map = ATConfig.fuels();
            assertEquals(Map.of("ignis", 3), map);
            // An equal but new list gives back the very same map, so parsed fuels are reused while
            // the contents stay the same. A different list (ordo=7) is parsed again.
            ATConfig.FUEL_VALUES.set(new ArrayList<>(List.of("ignis=3", "aqua=0", "nonsense=5")));
            assertSame(map, ATConfig.fuels());
            ATConfig.FUEL_VALUES.set(List.of("ordo=7"));
            assertEquals(Map.of("ordo", 7), ATConfig.fuels());
        } finally {
            // 32000 is the default seen while the spec was unloaded. The fuel list saved before
            // the try is put back the same way.
            ATConfig.ENGINE_STORAGE.set(32000);
            ATConfig.FUEL_VALUES.set(fuels);
        }
        // featureFor maps a sub-feature id to the feature that gates it. An id that is itself a
        // feature, such as wandbench, maps to itself.
        for (var e : Map.of("crystal_recharge", "wand_upgrades", "apply_potency", "wand_upgrades", "crystal_holder", "microlith",
                "mercurial_rod", "mercurial_core", "frost_microlith", "microlith", "wandbench", "wandbench").entrySet())
            assertEquals(e.getValue(), ATConfig.featureFor(e.getKey()));
    }

    /**
     * Counts the stacks in the list for which m_150930_ holds for the given item.
     */
    static long count(List<ItemStack> list, Item item) { return list.stream().filter(s -> s.m_150930_(item)).count(); }

    @Test
    void creativeTab() {
        var tab = PelneRo.TAB.get();
        var list = tab.displayItems();
        Item wand = PelneRo.MERCURIAL_WAND.get(), engine = PelneRo.MACHINES.get(MachineBlock.Kind.ENGINE).get().m_5456_();
        // Each registered item must appear once, except that ids containing multiblock appear zero
        // times and the mercurial wand twice. The message names the failing id.
        for (var e : PelneRo.ITEMS.getEntries())
            assertEquals(e.getId().m_135815_().contains("multiblock") ? 0 : e.get() == wand ? 2 : 1, count(list, e.get()), e.getId().toString());
        var wands = list.stream().filter(s -> s.m_150930_(wand)).toList();
        // The two wand entries must differ, not be one stack listed twice.
        assertNotEquals(wands.get(0), wands.get(1));
        off("mercurial_wand", () -> assertEquals(0, count(tab.displayItems(), wand)));
        off("engine", () -> assertEquals(0, count(tab.displayItems(), engine)));
    }

    @Test
    void arcaneTransformMakesTheMercurialWand() {
        // The transform is looked up by the mod's mercurial_wand id. The same transform is also
        // reached through ArcaneResultTransforms.apply below.
        var transform = ArcaneResultTransforms.TRANSFORMS.get(PelneRo.id("mercurial_wand"));
        var wand = (CastingWandItem) TCItems.CASTING_WAND.get();
        var base = wand.create(WandParts.Rod.require(MercurialWandItem.ROD), WandParts.Cap.GOLD, false, false);
        // A casting wand built with the mercurial rod and a gold cap becomes the mercurial wand
        // item with an equal tag.
        var out = ArcaneResultTransforms.apply(List.of(), 3, 3, base);
        assertTrue(out.m_150930_(PelneRo.MERCURIAL_WAND.get()));
        assertEquals(base.m_41783_(), out.m_41783_());
        // A silverwood rod is refused: the result satisfies m_41619_ rather than turning into a
        // mercurial wand.
        assertTrue(transform.apply(List.of(), 3, 3, null, wand.create(WandParts.Rod.SILVERWOOD, WandParts.Cap.GOLD, false, false), null).m_41619_());
        off("mercurial_wand", () -> assertTrue(transform.apply(List.of(), 3, 3, null, base, null).m_41619_()));
    }

    @Test
    void recipeFiltersAndResearchFollowFeatures() {
        // Turning wand_upgrades off blocks only the ids it gates in this mod's namespace.
        // mercurial_wand and an apply_recharge id in the other namespace stay allowed.
        assertTrue(FeatureRecipes.allowed(PelneRo.id("apply_recharge")));
        off("wand_upgrades", () -> {
            assertFalse(FeatureRecipes.allowed(PelneRo.id("apply_recharge")));
            assertTrue(FeatureRecipes.allowed(PelneRo.id("mercurial_wand")));
            assertTrue(FeatureRecipes.allowed(new ResourceLocation("other", "apply_recharge")));
        });
        // Each research key under pelnero: is tied to the feature on its right. It must be enabled
        // by default and disabled while that feature is off.
        var keys = Map.of("MERCURIALROD", "mercurial_core", "MERCURIALWAND", "mercurial_wand", "NODEMODIFIER", "node_modifier",
                "FERTILIZER", "fertilizer", "ETHEREALJAR", "ethereal_jar", "ESSENTIAENGINE", "engine", "VOIDCAGE", "focus_void_cage",
                "WANDBENCH", "wandbench", "UPGRADEDRAIN", "wand_upgrades", "MINILITHFROST", "microlith");
        keys.forEach((key, feature) -> {
            assertTrue(ResearchCategories.isEnabled("pelnero:" + key));
            off(feature, () -> assertFalse(ResearchCategories.isEnabled("pelnero:" + key), key));
        });
    }

    /**
     * Registers a plain item under the id when the registry lacks it, so the aspect tests can run
     * without vanilla content present.
     */
    static Item vanilla(String id) {
        var rl = new ResourceLocation(id);
        if (!ForgeRegistries.ITEMS.containsKey(rl)) ForgeRegistries.ITEMS.register(rl, new Item(new Item.Properties()));
        return ForgeRegistries.ITEMS.getValue(rl);
    }

    /**
     * orElseThrow makes an item with no resolved aspects fail the test at once.
     */
    static AspectAmounts aspects(Item item) { return ItemStackAspects.resolve(new ItemStack(item)).orElseThrow(); }

    @Test
    void itemAspects() {
        var c = TCAspects.catalog();
        var rod = aspects(PelneRo.MERCURIAL_ROD.get());
        var wand = aspects(PelneRo.MERCURIAL_WAND.get());
        // The rod resolves to 9 aspects totalling 90, and the wand to a total of 225.
        assertEquals(List.of(9, 90, 225), List.of(rod.size(), rod.total(), wand.total()));
        assertEquals(10, rod.amount(c.require("vitreus")));
        Item egg = vanilla("minecraft:egg"), bone = vanilla("minecraft:bone");
        // BASE gives the egg one permutatio, but resolve returns two. The extra one comes from
        // exchange_in_eggs: with it off, resolve returns the BASE entry unchanged.
        ItemStackAspects.BASE.put(egg, new AspectAmounts().add(c.require("victus"), 4).add(c.require("permutatio"), 1));
        assertEquals(new AspectAmounts().add(c.require("victus"), 4).add(c.require("permutatio"), 2), aspects(egg));
        // The bone gets no BASE entry here, yet resolves to 3 exanimis.
        assertEquals(3, aspects(bone).amount(c.require("exanimis")));
        off("exchange_in_eggs", () -> assertEquals(ItemStackAspects.BASE.get(egg), aspects(egg)));
    }

    @Test
    void mercurialRodCapacity() throws Exception {
        var rod = WandParts.Rod.require(MercurialWandItem.ROD);
        // 500 is the mercurial rod's capacity with the rods registered at load. Once a rod of 1200
        // is registered it reads 1000, so the value depends on the other registered rods.
        assertEquals(500, WandAttributes.capacity(rod));
        WandParts.Rod.register("test:big", null, 1200, 1);
        try { assertEquals(1000, WandAttributes.capacity(rod)); } finally {
            // The test rod is removed from the private ALL map by reflection so later tests see
            // the original rod set.
            var all = WandParts.Rod.class.getDeclaredField("ALL");
            all.setAccessible(true);
            ((Map<?, ?>) all.get(null)).remove("test:big");
        }
    }

    @Test
    void forcedChunkTicketsAreValidatedOnLoad() {
        var block = PelneRo.MACHINES.get(MachineBlock.Kind.WATCHFUL).get().m_49966_();
        // x 608 lies in chunk 38 (608 / 16) and x 640 in chunk 40, matching the chunk numbers
        // checked below.
        BlockPos on = new BlockPos(608, 64, 0), idle = new BlockPos(640, 64, 0);
        H.level.m_46597_(on, block);
        H.level.m_46597_(idle, block);
        ((MachineEntity) H.level.m_7702_(on)).setActive(true);
        // The idle machine's chunk gets a ticket by hand, so validate has a ticket to drop for a
        // machine that is not active.
        ForgeChunkManager.forceChunk(H.level, "pelnero", idle, 40, 0, true, true);
        try {
            // validate keeps chunk 38 for the active machine and drops chunk 40 for the idle one.
            // Run again with microlith off, it drops chunk 38 too.
            ForgeChunkManager.validate(H.level);
            assertTrue(ForgeChunkManager.isForced(H.level, 38, 0));
            assertFalse(ForgeChunkManager.isForced(H.level, 40, 0));
            off("microlith", () -> ForgeChunkManager.validate(H.level));
            assertFalse(ForgeChunkManager.isForced(H.level, 38, 0));
        } finally {
            // Both positions go back to Blocks.f_50016_ so the shared level keeps no machines
            // after this test.
            H.level.m_46597_(on, Blocks.f_50016_.m_49966_());
            H.level.m_46597_(idle, Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void networkAndCompatRegisterInSetup() {
        int fx = LegacyEffects.EFFECTS.size();
        ATNetwork.sparkleBurst(H.level, H.player.m_146892_(), 3, 0xFF);
        // A burst of count 3 adds exactly three entries to LegacyEffects.EFFECTS.
        assertEquals(fx + 3, LegacyEffects.EFFECTS.size());
        var mods = ModList.get().mods;
        var ids = List.of("computercraft", "opencomputers");
        // had records whether both mod ids were already listed, so the finally block removes them
        // only if this test added them.
        boolean had = mods.containsAll(ids);
        try {
            // Pass 0 posts common setup with the two mods missing and expects no new providers or
            // drivers. Pass 1 posts it with them present and expects one more of each.
            for (int added = 0; added < 2; added++) {
                int cc = ForgeComputerCraftAPI.PROVIDERS.size(), oc = Driver.BLOCKS.size();
                if (added == 0) mods.removeAll(ids); else mods.addAll(ids);
                var setup = new FMLCommonSetupEvent();
                H.modBus.post(setup);
                setup.runEnqueuedWork(); // a second ATNetwork.register() keeps its single registration
                assertEquals(List.of(cc + added, oc + added), List.of(ForgeComputerCraftAPI.PROVIDERS.size(), Driver.BLOCKS.size()));
            }
        } finally { if (!had) mods.removeAll(ids); }
    }

    @Test
    void creativeNodeFeedsAWandAndStaysFull() {
        // The node sits on top of the floor block. The deployer stands two blocks east, on its own
        // stone block.
        BlockPos floor = new BlockPos(800, 63, 5), node = floor.m_7494_(), deployer = new BlockPos(802, 64, 5);
        H.level.m_46597_(floor, Blocks.STONE.m_49966_());
        H.level.m_46597_(deployer.m_7495_(), Blocks.STONE.m_49966_());
        for (var b : List.of(PelneRo.CREATIVE_NODE.get(), PelneRo.ALTAR_DEPLOYER.get())) {
            H.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(b));
            // Both blocks are placed by clicking the top face of their support with the block's
            // item in the main hand.
            H.click(b == PelneRo.CREATIVE_NODE.get() ? floor : deployer.m_7495_(), Direction.UP);
        }
        assertSame(PelneRo.ALTAR_DEPLOYER.get(), H.level.m_8055_(deployer).m_60734_());
        var entity = (CreativeNodeEntity) H.level.m_7702_(node);
        var wand = PelneRo.MERCURIAL_WAND.get().create(WandParts.Rod.require(MercurialWandItem.ROD), WandParts.Cap.GOLD, false, false);
        CrystalItem.apply(wand, CrystalItem.Upgrade.COMPOUND);
        // Puts the player close to the node so the wand can draw from it.
        H.player.m_7678_(800.5, 62.5, 3, 0, 0);
        int vis = 0;
        // Calls m_5929_ ten times, for t = 0, 5, …, 45. The node must still hold 100 of each
        // primal afterwards, and the wand's vis summed over all primals must be 1000.
        for (int t = 0; t < 50; t += 5) PelneRo.MERCURIAL_WAND.get().m_5929_(H.level, H.player, wand, t);
        for (var a : TCAspects.catalog().primals()) {
            assertEquals(100, entity.aspects().amount(a));
            vis += PelneRo.MERCURIAL_WAND.get().vis(wand, a);
        }
        assertEquals(1000, vis);
    }
}
