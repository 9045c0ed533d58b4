/*
 * Registers a ComputerCraft peripheral provider that hands out a read-only MachinePeripheral for
 * any position where level.m_7702_ returns a MachineEntity. Handles are cached per machine in a
 * static map, so repeated lookups of one machine return the same LazyOptional. The machine's
 * peripheral-invalidation callback removes the map entry and invalidates the handle, so attached
 * computers lose the peripheral and a later lookup builds a fresh one. Every Lua function runs on
 * the main thread and reads the live machine.
 */
package pelnero.compat;

import pelnero.MachineEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.util.LazyOptional;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

/** Gives computers a read-only "pelnero_machine" peripheral on every machine. */
public class ComputerCraftCompat {
    // One handle per machine; invalidating the machine's capabilities (removal, unload) drops it.
    private static final Map<MachineEntity, LazyOptional<IPeripheral>> HANDLES = new HashMap<>();

    public static void register() {
        // Any position without a MachineEntity yields an empty LazyOptional, so no peripheral is
        // offered there.
        ForgeComputerCraftAPI.registerPeripheralProvider((level, pos, side) ->
                level.m_7702_(pos) instanceof MachineEntity machine ? handle(machine) : LazyOptional.empty());
    }

    private static LazyOptional<IPeripheral> handle(MachineEntity machine) {
        // computeIfAbsent creates a handle, and registers its invalidation callback, only once per
        // machine while the entry stays in the map.
        return HANDLES.computeIfAbsent(machine, m -> {
            LazyOptional<IPeripheral> handle = LazyOptional.of(() -> new MachinePeripheral(m));
            // A broken or unloaded machine detaches from computers; a revived one gets a new handle.
            m.addPeripheralInvalidation(() -> {
                // Dropping the entry first lets a later lookup of the same machine build a new
                // handle instead of returning this invalidated one.
                HANDLES.remove(m);
                handle.invalidate();
            });
            return handle;
        });
    }

    public record MachinePeripheral(MachineEntity machine) implements IPeripheral {
        @Override public String getType() { return "pelnero_machine"; }

        /**
         * Uses record equality, so two peripherals wrapping the same MachineEntity compare equal
         * and any other IPeripheral type is unequal.
         */
        @Override public boolean equals(IPeripheral other) { return equals((Object) other); }

        /** The machine block's id, e.g. "essentia_engine". */
        @LuaFunction(mainThread = true) public final String getKind() { return machine.kind().id; }

        @LuaFunction(mainThread = true) public final boolean isActive() { return machine.active(); }

        @LuaFunction(mainThread = true) public final int getEnergy() { return machine.energy(); }

        @LuaFunction(mainThread = true) public final int getFuelEnergy() { return machine.remainingFuelEnergy(); }

        /** Stored essentia as aspect tag to amount. */
        @LuaFunction(mainThread = true) public final Map<String, Integer> getEssentia() {
            var stored = machine.contents();
            Map<String, Integer> result = new LinkedHashMap<>();
            // LinkedHashMap keeps the order in which aspects() yields the tags, and each tag maps
            // to that aspect's stored amount.
            stored.aspects().forEach(aspect -> result.put(aspect.tag(), stored.amount(aspect)));
            return result;
        }
    }
}
