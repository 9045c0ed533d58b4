/*
 * Drives the FLUX machine and a HEALING machine inside the shared ExampleHost. The first test
 * ticks the world and watches flux goo near the machine turn to gas, the gas go and vitium build
 * up in the machine. The other two click the machines with phials and check that essentia moves
 * only in whole transfers and only through the allowed sides. Each test works at its own distant
 * coordinates so the one static host can be shared. Each restores the shared player's inventory in
 * a finally block.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;

class FluxTest {
    /**
     * Static, so every test in the class uses the same level, player and sound list; anything a
     * test changes on the player has to be put back.
     */
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final Aspect VITIUM = TCAspects.catalog().require("vitium"), SANO = TCAspects.catalog().require("sano");

    /**
     * Reloads the new block entity from its own saved tag with only the essentia replaced by n of
     * a, so every other saved field keeps its default. The machine starts with exactly the stated
     * content; the tests pass 0, 7 and 17 to set up empty, short and sufficient stores.
     */
    static MachineEntity machine(BlockPos p, MachineBlock.Kind kind, Aspect a, int n) {
        H.level.m_46597_(p, PelneRo.MACHINES.get(kind).get().m_49966_());
        MachineEntity m = (MachineEntity) H.level.m_7702_(p);
        m.m_142466_(AspectNbt.write(m.m_187482_(), new AspectAmounts().add(a, n)));
        return m;
    }

    static Block at(BlockPos p) { return H.level.m_8055_(p).m_60734_(); }

    /**
     * The stack stays in the player's hand after the click, so callers can read the hand to see
     * what the click left there.
     */
    static InteractionResult click(BlockPos p, ItemStack hand) {
        H.player.m_21008_(InteractionHand.MAIN_HAND, hand);
        return H.click(p, Direction.UP);
    }

    @Test
    void gooBecomesGasThenGasGoesAndVitiumComes() {
        // Goo goes at three offsets from the machine: a is expected to turn to gas in the first 20
        // ticks, b only in the next 20, and out, twelve blocks east, is expected to stay goo.
        BlockPos p = new BlockPos(2000, 64, 2000), a = p.m_7918_(-12, -12, 11), b = p.m_7918_(5, 3, -7), out = p.m_7918_(12, 0, 0);
        for (BlockPos g : new BlockPos[] {a, b, out}) H.level.m_46597_(g, TCBlocks.FLUX_GOO.m_49966_());
        MachineEntity e = machine(p, MachineBlock.Kind.FLUX, VITIUM, 0);
        // Taken before ticking so that exactly one new sound can be required for the first goo
        // turning to gas.
        int sounds = H.level.sounds.size();
        H.tick(20);
        assertSame(TCBlocks.FLUX_GAS, at(a));
        assertSame(TCBlocks.FLUX_GOO, at(b));
        assertEquals(sounds + 1, H.level.sounds.size());
        H.tick(20);
        assertSame(TCBlocks.FLUX_GAS, at(b));
        // Ticks stop one short of 60 so the reseed fixes the random draws of the 60th tick alone.
        // On that tick the gas at a becomes air while b's gas stays.
        H.tick(19);
        // The next draws of this seed are all below 16.
        H.level.f_46441_.m_188584_(119062);
        H.tick(1);
        assertTrue(H.level.m_8055_(a).isAir());
        assertSame(TCBlocks.FLUX_GAS, at(b));
        // The store began at 0, so one vitium was added by the gas that cleared on the 60th tick.
        assertEquals(1, e.contents().amount(VITIUM));
        // No goo is left inside the box, so the goo just outside it stays.
        H.tick(20);
        assertSame(TCBlocks.FLUX_GOO, at(out));
    }

    @Test
    void phialFillsFromDissipatorAndEmptiesIntoMachineBeforeToggle() {
        BlockPos p = new BlockPos(2100, 64, 2000), q = p.m_7918_(3, 0, 0);
        // 17 vitium to start: one click with a stack of two empty phials takes 8, leaving 9 (17 -
        // 8), and uses exactly one phial of the two.
        MachineEntity flux = machine(p, MachineBlock.Kind.FLUX, VITIUM, 17);
        MachineEntity heal = machine(q, MachineBlock.Kind.HEALING, SANO, 0);
        try {
            // The inventory is full, so the vitium phial is dropped.
            for (int i = 1; i < 36; i++) H.player.m_150109_().m_6836_(i, new ItemStack(TCItems.EMPTY_PHIAL.get(), 64));
            assertEquals(InteractionResult.CONSUME, click(p, new ItemStack(TCItems.EMPTY_PHIAL.get(), 2)));
            assertEquals(9, flux.contents().amount(VITIUM));
            assertEquals(1, H.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
            assertTrue(H.level.entities().stream().anyMatch(x -> x instanceof ItemEntity i && !i.isRemoved()
                    && ItemStack.m_150942_(i.m_32055_(), EssentiaPhialItem.filled(VITIUM))));
            H.player.m_150109_().m_6211_();
            // The inventory was cleared first, so the emptied phial ends up in the hand. The
            // healing machine's empty store gains the phial's 8 sano, and the click does not
            // switch the machine on.
            assertEquals(InteractionResult.CONSUME, click(q, EssentiaPhialItem.filled(SANO)));
            assertEquals(8, heal.contents().amount(SANO));
            assertFalse(heal.active());
            assertTrue(H.player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof EssentiaPhialItem i
                    && i.storedAspects(H.player.m_21120_(InteractionHand.MAIN_HAND)).isEmpty());
            H.player.m_150110_().f_35938_ = false;
            // Refused where the player may not build.
            assertNotEquals(InteractionResult.CONSUME, click(p, new ItemStack(TCItems.EMPTY_PHIAL.get())));
            assertEquals(9, flux.contents().amount(VITIUM));
        } finally { H.player.m_150110_().f_35938_ = true; H.player.m_150109_().m_6211_(); }
    }

    @Test
    void phialTransferIsAllOrNothingAndDissipatorOnlyGivesThroughSideTubes() {
        BlockPos p = new BlockPos(2200, 64, 2000), q = p.m_7918_(3, 0, 0);
        MachineEntity flux = machine(p, MachineBlock.Kind.FLUX, VITIUM, 7);
        MachineEntity heal = machine(q, MachineBlock.Kind.HEALING, SANO, 60);
        try {
            // Seven vitium is less than the 8 a phial took in the previous test, so an empty phial
            // is refused instead of being part-filled.
            assertNotEquals(InteractionResult.CONSUME, click(p, new ItemStack(TCItems.EMPTY_PHIAL.get())));
            // The healing machine is seeded with 60 sano; the full sano phial is refused, and the
            // check below shows its store did not change.
            assertNotEquals(InteractionResult.CONSUME, click(q, EssentiaPhialItem.filled(SANO)));
            assertNotEquals(InteractionResult.CONSUME, click(p, EssentiaPhialItem.filled(VITIUM)));
            assertEquals(60, heal.contents().amount(SANO));
            // A direct insert and an add from the north side both have to return 0 for the sum to
            // be 0.
            assertEquals(0, flux.addEssentia(VITIUM, 1, Direction.NORTH) + flux.insert(VITIUM, 1, false));
            // Asking from above yields nothing and leaves all 7 in place. Asking from below yields
            // the full 2, leaving 5.
            assertEquals(0, flux.takeEssentia(VITIUM, 1, Direction.UP));
            assertEquals(7, flux.contents().amount(VITIUM));
            assertEquals(2, flux.takeEssentia(VITIUM, 2, Direction.DOWN));
            assertEquals(5, flux.contents().amount(VITIUM));
        } finally { H.player.m_150109_().m_6211_(); }
    }
}
