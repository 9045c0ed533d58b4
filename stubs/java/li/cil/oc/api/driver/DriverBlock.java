// Stand-in for the OpenComputers API: DriverBlock.
package li.cil.oc.api.driver;

import li.cil.oc.api.network.ManagedEnvironment;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public interface DriverBlock {
    boolean worksWith(Level level, BlockPos pos, Direction side);

    ManagedEnvironment createEnvironment(Level level, BlockPos pos, Direction side);
}
