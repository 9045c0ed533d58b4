// Stand-in for the ComputerCraft API: dan200.computercraft.api.peripheral.IPeripheralProvider (finds the peripheral of a block).
package dan200.computercraft.api.peripheral;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

@FunctionalInterface
public interface IPeripheralProvider {
    LazyOptional<IPeripheral> getPeripheral(Level level, BlockPos pos, Direction side);
}
