/*
 * Tests the fertilizer machine, which takes aqua and herba from nearby jars and works a square of
 * positions around itself. It moistens farmland, ages crops and spreads flowers onto free ground.
 * A particle effect is shown at each treated position. The debug command is also tested, along
 * with the feature switch that turns the fertilizer off. at maps a visit index to its position, so
 * index 0 is f plus (-8, 0, -8) and index 1 is one block further along z.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import thaumcraft.api.fx.LegacyEffects;

class FertilizerTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");

    static EssentiaJarBlockEntity jar(BlockPos p, String a, int n) {
        H.level.m_46597_(p, TCBlocks.JAR.m_49966_());
        EssentiaJarBlockEntity j = (EssentiaJarBlockEntity) H.level.m_7702_(p);
        j.fill(TCAspects.catalog().require(a), n, false);
        return j;
    }

    static void set(BlockPos p, Block b) { H.level.m_46597_(p, b.m_49966_()); }

    // The square is visited from (-8, -8) along z, one position every other tick.
    static BlockPos at(BlockPos f, int index) { return f.m_7918_(-8, 0, index - 8); }

    static int age(BlockPos p) { return H.level.m_8055_(p).m_61143_(CropBlock.AGE); }

    @Test
    void wetsFarmlandAndGrowsWheatFromJars() {
        BlockPos f = new BlockPos(3000, 64, 3000);
        // One jar of each aspect is placed within reach: aqua level with the machine and herba one
        // block up.
        EssentiaJarBlockEntity aqua = jar(f.m_7918_(2, 0, 2), "aqua", 10), herba = jar(f.m_7918_(-2, 1, 2), "herba", 10);
        set(at(f, 0), Blocks.FARMLAND);
        set(at(f, 1).m_7495_(), Blocks.FARMLAND);
        set(at(f, 1), Blocks.WHEAT);
        H.player.m_6034_(3000, 64, 3000);
        int effects = LegacyEffects.EFFECTS.size();
        set(f, PelneRo.MACHINES.get(MachineBlock.Kind.FERTILIZER).get());
        // Four ticks cover visits 0 and 1, one position every other tick.
        H.tick(4);
        assertEquals(1, H.level.m_8055_(at(f, 0)).m_61143_(FarmBlock.f_53243_));
        assertTrue(age(at(f, 1)) >= 2);
        // 4 of the 20 units are spent.
        assertEquals(16, aqua.amount() + herba.amount());
        // Looks only at effects added since the machine was placed, and needs a sparkle on the
        // client level within one block of the wheat's centre.
        assertTrue(LegacyEffects.EFFECTS.subList(effects, LegacyEffects.EFFECTS.size()).stream().anyMatch(
                e -> e.kind().equals("sparkle") && e.level() == H.clientLevel && e.from().m_82557_(at(f, 1).m_252807_()) < 1));
    }

    @Test
    void debugCommandNeedsOperatorAndFlips() {
        boolean was = ATCommands.debug;
        try {
            CommandSourceStack op = new CommandSourceStack(H.player, 2);
            // Permission level 0 makes execute throw, and the flag stays unchanged.
            assertThrows(IllegalArgumentException.class, () -> H.commands.execute("pelnero debug", new CommandSourceStack(H.player, 0)));
            assertEquals(was, ATCommands.debug);
            H.commands.execute("pelnero debug", op);
            assertEquals(!was, ATCommands.debug);
            // The reply key depends on the state before the flip.
            assertEquals(Component.m_237115_(was ? "pelnero.debug.off" : "pelnero.debug.on").getString(), op.messages.get(0).getString());
        } finally { ATCommands.debug = was; }
    }

    @Test
    void oneHerbaGivesTwoChargesAndFlowersSpreadOnlyOntoFreeGround() {
        // a is visit 0 and b is visit 4. There is one herba in total.
        BlockPos f = new BlockPos(3100, 64, 3000), a = at(f, 0), b = at(f, 4);
        jar(f.m_7918_(2, 0, 2), "herba", 1);
        // a may spread east or west onto dirt; b has ground on every side, but none of it free.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            set(a.m_121945_(d).m_7495_(), Blocks.DIRT);
            set(b.m_121945_(d).m_7495_(), Blocks.DIRT);
            set(b.m_121945_(d), Blocks.STONE);
        }
        // Dirt north and south of a leaves only east and west as free ground beside it.
        for (BlockPos p : new BlockPos[] {a.m_121945_(Direction.NORTH), a.m_121945_(Direction.SOUTH)}) set(p, Blocks.DIRT);
        set(a, Blocks.POPPY);
        set(b, Blocks.POPPY);
        set(at(f, 6), Blocks.WHEAT);
        set(at(f, 7), Blocks.WHEAT);
        set(f, PelneRo.MACHINES.get(MachineBlock.Kind.FERTILIZER).get());
        // The next draws of this seed pass the 30 in 100 roll and pick east or west.
        H.tick(1);
        // Reseeding before each stretch of ticks makes the spread roll and direction repeatable.
        H.level.f_46441_.m_188584_(47300);
        H.tick(8);
        H.level.f_46441_.m_188584_(47300);
        H.tick(7);
        int spread = 0;
        for (BlockPos p : new BlockPos[] {a.m_121945_(Direction.EAST), a.m_121945_(Direction.WEST), b.m_121945_(Direction.EAST), b.m_121945_(Direction.WEST)})
            if (H.level.m_8055_(p).m_60713_(Blocks.POPPY)) spread += p.m_123343_() == a.m_123343_() ? 1 : 10;
        // Spreads beside a count 1 and spreads beside b count 10. A total of 1 means exactly one
        // new poppy beside a and none beside b.
        assertEquals(1, spread);
        assertTrue(age(at(f, 6)) >= 2);
        // The wheat at visit 6 grew and the one at 7 stayed at age 0, so the two charges from one
        // herba ran out before visit 7.
        assertEquals(0, age(at(f, 7)));
    }

    @Test
    void doesNothingWithFeatureOff() {
        BlockPos f = new BlockPos(3200, 64, 3000);
        EssentiaJarBlockEntity herba = jar(f.m_7918_(2, 0, 2), "herba", 10);
        set(at(f, 0), Blocks.FARMLAND);
        set(at(f, 1), Blocks.WHEAT);
        // The switch is restored in finally because the config is shared with other tests.
        ATConfig.FEATURES.get("fertilizer").set(false);
        try {
            set(f, PelneRo.MACHINES.get(MachineBlock.Kind.FERTILIZER).get());
            H.tick(4);
            assertEquals(0, H.level.m_8055_(at(f, 0)).m_61143_(FarmBlock.f_53243_));
            assertEquals(0, age(at(f, 1)));
            // With the feature off, nothing is moistened or grown and no herba is taken.
            assertEquals(10, herba.amount());
        } finally { ATConfig.FEATURES.get("fertilizer").set(true); }
    }
}
