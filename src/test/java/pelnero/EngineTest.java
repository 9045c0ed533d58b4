/*
 * Tests the essentia engine, which turns stored ignis into energy. engine places one on the server
 * level and returns its MachineEntity, put places any block and casts its entity, and jar places
 * an ignis jar. The tests cover tube feeding and delivery to a receiver above, and the rules for
 * which sides and aspects may be stored. They also cover drawing from nearby jars when
 * ENGINE_TUBES is off, and the energy capability's sides, invalidation, revival and load clamping.
 * Config changes are undone in finally blocks because the host is shared.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;

class EngineTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final Aspect IGNIS = TCAspects.catalog().require("ignis");

    static MachineEntity engine(BlockPos p) {
        H.level.m_46597_(p, PelneRo.MACHINES.get(MachineBlock.Kind.ENGINE).get().m_49966_());
        return (MachineEntity) H.level.m_7702_(p);
    }

    /**
     * The cast is unchecked, so a mismatch shows up as a ClassCastException where the caller
     * assigns the result.
     */
    static <T extends BlockEntity> T put(BlockPos p, net.minecraft.world.level.block.Block b) {
        H.level.m_46597_(p, b.m_49966_());
        @SuppressWarnings("unchecked") T be = (T) H.level.m_7702_(p);
        return be;
    }

    static EssentiaJarBlockEntity jar(BlockPos p, int n) {
        EssentiaJarBlockEntity j = put(p, TCBlocks.JAR);
        j.fill(IGNIS, n, false);
        return j;
    }

    @Test
    void tubeFedIgnisBecomesEnergyTakenByReceiverAbove() {
        BlockPos p = new BlockPos(1000, 64, 1000);
        MachineEntity e = engine(p);
        EssentiaTubeBlockEntity tube = put(p.m_121945_(Direction.EAST), TCBlocks.TUBE);
        tube.addEssentia(IGNIS, 10, null);
        int[] got = {0};
        H.level.setBlockEntity(new BlockEntity(null, p.m_7494_(), H.level.m_8055_(p.m_7494_())) {
            @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                if (cap != ForgeCapabilities.ENERGY || side != Direction.DOWN) return LazyOptional.empty();
                return LazyOptional.of(() -> (IEnergyStorage) new IEnergyStorage() {
                    public int receiveEnergy(int n, boolean sim) { if (!sim) got[0] += n; return n; }
                    public int extractEnergy(int n, boolean sim) { return 0; }
                    public int getEnergyStored() { return got[0]; }
                    public int getMaxEnergyStored() { return 1 << 30; }
                    public boolean canExtract() { return false; }
                    public boolean canReceive() { return true; }
                }).cast();
            }
        });
        H.level.setSignal(p.m_7495_(), true);
        H.tick(5);
        // One unit a tick from the tube, one burnt (4 x 1000 FE), 320 FE a tick in, 80 a tick out.
        assertEquals(5, tube.essentiaAmount(null));
        assertEquals(4, e.contents().amount(IGNIS));
        // Five ticks at 80 FE out is 400.
        assertEquals(400, got[0]);
        // 1600 made minus 400 sent leaves 1200.
        assertEquals(5 * 320 - 400, e.energy());
        // The burnt unit held 4000 FE and 1600 has been converted, so 2400 remains.
        assertEquals(4000 - 5 * 320, e.remainingFuelEnergy());
    }

    @Test
    void oneAspectStorageCapAndNoTopOrBottomTubes() {
        BlockPos p = new BlockPos(1010, 64, 1000);
        MachineEntity e = engine(p);
        EssentiaTubeBlockEntity top = put(p.m_7494_(), TCBlocks.TUBE), bottom = put(p.m_7495_(), TCBlocks.TUBE);
        top.addEssentia(IGNIS, 5, null);
        bottom.addEssentia(IGNIS, 5, null);
        H.tick(3);
        // All 10 units are still in the two tubes, so no essentia enters from above or below.
        assertEquals(10, top.essentiaAmount(null) + bottom.essentiaAmount(null));
        assertTrue(e.contents().isEmpty());
        // Adding from UP is refused. NORTH accepts 64 of 70, then nothing more, and a second
        // aspect is refused while ignis is stored.
        assertEquals(0, e.addEssentia(IGNIS, 1, Direction.UP));
        assertEquals(64, e.addEssentia(IGNIS, 70, Direction.NORTH));
        assertEquals(0, e.addEssentia(IGNIS, 1, Direction.NORTH));
        assertEquals(0, e.addEssentia(TCAspects.catalog().require("aqua"), 1, Direction.NORTH));
        // An aspect that is no longer a fuel stays stored and starts no burn.
        List<? extends String> fuels = ATConfig.FUEL_VALUES.get();
        ATConfig.FUEL_VALUES.set(List.of("aqua=2"));
        try {
            H.tick(2);
            assertEquals(64, e.contents().amount(IGNIS));
            assertEquals(0, e.remainingFuelEnergy() + e.energy());
        } finally { ATConfig.FUEL_VALUES.set(fuels); }
    }

    @Test
    void withoutTubesDrawsEveryOtherTickFromNearestJarInReach() {
        BlockPos p = new BlockPos(1100, 64, 1000);
        ATConfig.ENGINE_TUBES.set(false);
        try {
            MachineEntity e = engine(p);
            // far is 20 blocks out on x and z and 2 up, near is 3 out and 1 down, wide is 21 out
            // on x, and high is 3 up.
            EssentiaJarBlockEntity far = jar(p.m_7918_(20, 2, -20), 10), near = jar(p.m_7918_(-3, -1, 3), 2);
            EssentiaJarBlockEntity wide = jar(p.m_7918_(21, 0, 0), 10), high = jar(p.m_7918_(0, 3, 0), 10);
            H.tick(4);
            // The near jar's 2 units were taken on two draws within four ticks, while far stayed
            // untouched.
            assertEquals(0, near.amount());
            assertEquals(10, far.amount());
            H.tick(4);
            assertEquals(8, far.amount());
            // The jars 21 blocks out and 3 up are never drawn from.
            assertEquals(20, wide.amount() + high.amount());
            // 2 units from near and 2 from far make 4 drawn, and one burnt leaves 3.
            assertEquals(3, e.contents().amount(IGNIS));
        } finally { ATConfig.ENGINE_TUBES.set(true); }
    }

    @Test
    void capabilityOnTopOrNullSideExtractsOnlyAndRevives() {
        MachineEntity e = engine(new BlockPos(1020, 64, 1000));
        // Loads 500 energy through the entity's own tag.
        var tag = e.m_187482_();
        tag.m_128405_("energy", 500);
        e.m_142466_(tag);
        // Only the UP side and the null side expose ENERGY.
        for (Direction d : List.of(Direction.DOWN, Direction.NORTH, Direction.EAST))
            assertFalse(e.getCapability(ForgeCapabilities.ENERGY, d).isPresent());
        assertTrue(e.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
        LazyOptional<IEnergyStorage> cap = e.getCapability(ForgeCapabilities.ENERGY, Direction.UP);
        // One extract gives at most 80 and receiving gives 0, so 500 - 80 = 420 remains.
        assertEquals(80, cap.orElse(null).extractEnergy(1000, false));
        assertEquals(0, cap.orElse(null).receiveEnergy(100, false));
        assertEquals(420, e.energy());
        // Invalidation empties the old optional. After reviveCaps a new lookup gives a working
        // storage again.
        e.invalidateCaps();
        assertFalse(cap.isPresent());
        e.reviveCaps();
        assertEquals(50, e.getCapability(ForgeCapabilities.ENERGY, Direction.UP).orElse(null).extractEnergy(50, false));
        // A negative stored energy in the tag loads as 0.
        tag.m_128405_("energy", -5);
        e.m_142466_(tag);
        assertEquals(0, e.energy());
    }
}
