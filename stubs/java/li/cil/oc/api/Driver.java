// Stand-in for the OpenComputers API: li.cil.oc.api.Driver (driver registration; the lookup an adapter block makes).
package li.cil.oc.api;

import java.util.ArrayList;
import java.util.List;

import li.cil.oc.api.driver.DriverBlock;
import li.cil.oc.api.network.ManagedEnvironment;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class Driver {
    private static final List<DriverBlock> BLOCKS = new ArrayList<>();

    public static void add(DriverBlock driver) { BLOCKS.add(driver); }

    /** The component of the first driver that works with the block, or null. */
    public static ManagedEnvironment environmentFor(Level level, BlockPos pos, Direction side) {
        for (DriverBlock driver : BLOCKS)
            if (driver.worksWith(level, pos, side)) return driver.createEnvironment(level, pos, side);
        return null;
    }
}
