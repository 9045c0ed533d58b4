// Stand-in for the ComputerCraft API: ForgeComputerCraftAPI.
package dan200.computercraft.api;

import java.util.*;
import dan200.computercraft.api.peripheral.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public final class ForgeComputerCraftAPI {
    public static final List<IPeripheralProvider> PROVIDERS = new ArrayList<>();

    public static void registerPeripheralProvider(IPeripheralProvider provider) { PROVIDERS.add(provider); }

    public static Optional<IPeripheral> getPeripheral(Level level, BlockPos pos, Direction side) {
        for (IPeripheralProvider provider : PROVIDERS) {
            Optional<IPeripheral> found = provider.getPeripheral(level, pos, side).resolve();
            if (found.isPresent()) return found;
        }
        return Optional.empty();
    }
}
