// Stand-in for the OpenComputers API: li.cil.oc.api.driver.DriverBlock (makes components for the blocks it knows).
package li.cil.oc.api.driver;

import li.cil.oc.api.network.ManagedEnvironment;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public interface DriverBlock {
    boolean worksWith(Level level, BlockPos pos, Direction side);

    ManagedEnvironment createEnvironment(Level level, BlockPos pos, Direction side);
}
