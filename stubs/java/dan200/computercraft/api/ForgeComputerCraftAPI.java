// Stand-in for the ComputerCraft API: dan200.computercraft.api.ForgeComputerCraftAPI (provider registration; the lookup a computer makes).
package dan200.computercraft.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.IPeripheralProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class ForgeComputerCraftAPI {
    private static final List<IPeripheralProvider> PROVIDERS = new ArrayList<>();

    public static void registerPeripheralProvider(IPeripheralProvider provider) { PROVIDERS.add(provider); }

    /** The first live peripheral a provider gives for that block face. */
    public static Optional<IPeripheral> getPeripheral(Level level, BlockPos pos, Direction side) {
        for (IPeripheralProvider provider : PROVIDERS) {
            Optional<IPeripheral> found = provider.getPeripheral(level, pos, side).resolve();
            if (found.isPresent()) return found;
        }
        return Optional.empty();
    }
}
