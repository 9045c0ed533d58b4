// Stand-in for the OpenComputers API: Driver.
package li.cil.oc.api;

import java.util.*;
import li.cil.oc.api.driver.DriverBlock;
import li.cil.oc.api.network.ManagedEnvironment;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public final class Driver {
    public static final List<DriverBlock> BLOCKS = new ArrayList<>();

    public static void add(DriverBlock driver) { BLOCKS.add(driver); }

    public static ManagedEnvironment environmentFor(Level level, BlockPos pos, Direction side) {
        for (DriverBlock driver : BLOCKS)
            if (driver.worksWith(level, pos, side)) return driver.createEnvironment(level, pos, side);
        return null;
    }
}
