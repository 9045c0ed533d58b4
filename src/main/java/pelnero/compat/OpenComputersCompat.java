/*
 * Registers an OpenComputers block driver that accepts positions where level.m_7702_ returns a
 * MachineEntity and builds a MachineComponent for each one. The component holds its machine in a
 * mutable field that the machine's peripheral-invalidation callback sets to null. Every callback
 * goes through read. read returns a one-element array with the value while the machine is present,
 * and the pair nil and "machine removed" once it is gone. The components never tell computers
 * anything beyond these readings.
 */
package pelnero.compat;

import pelnero.MachineEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import li.cil.oc.api.Driver;
import li.cil.oc.api.driver.DriverBlock;
import li.cil.oc.api.machine.Callback;
import li.cil.oc.api.network.ManagedEnvironment;

/** Gives computers a read-only "pelnero_machine" component on every machine. */
public class OpenComputersCompat {
    public static void register() {
        Driver.add(new DriverBlock() {
            @Override public boolean worksWith(Level level, BlockPos pos, Direction side) {
                return level.m_7702_(pos) instanceof MachineEntity;
            }

            // Checks the position again instead of relying on an earlier worksWith result, and
            // returns null when no MachineEntity is there.
            @Override public ManagedEnvironment createEnvironment(Level level, BlockPos pos, Direction side) {
                return level.m_7702_(pos) instanceof MachineEntity machine ? new MachineComponent(machine) : null;
            }
        });
    }

    public static final class MachineComponent implements ManagedEnvironment {
        /**
         * Not final because the invalidation callback clears it, and from then on it stays null
         * for the life of this component.
         */
        private MachineEntity machine;

        MachineComponent(MachineEntity machine) {
            this.machine = machine;
            // Once the machine's capabilities are invalidated every call reports it gone.
            machine.addPeripheralInvalidation(() -> this.machine = null);
        }

        @Override public String name() { return "pelnero_machine"; }

        @Callback(doc = "function():string -- the machine block's id")
        public Object[] getKind() { return read(m -> m.kind().id); }

        @Callback(doc = "function():boolean -- whether the machine is switched on")
        public Object[] isActive() { return read(MachineEntity::active); }

        @Callback(doc = "function():number -- stored energy")
        public Object[] getEnergy() { return read(MachineEntity::energy); }

        @Callback(doc = "function():number -- energy left in the fuel burning now")
        public Object[] getFuelEnergy() { return read(MachineEntity::remainingFuelEnergy); }

        @Callback(doc = "function():table -- stored essentia, aspect tag to amount")
        public Object[] getEssentia() {
            return read(m -> {
                var stored = m.contents();
                Map<String, Integer> result = new LinkedHashMap<>();
                stored.aspects().forEach(aspect -> result.put(aspect.tag(), stored.amount(aspect)));
                return result;
            });
        }

        /** OpenComputers style: the value, or nil and a message. */
        private Object[] read(Function<MachineEntity, Object> getter) {
            // Reads the field once into a local, so a clear that lands between the null check and
            // the getter cannot pass null to the getter.
            MachineEntity current = machine;
            // For example, getEnergy on a removed machine returns {null, "machine removed"}, so
            // index 0 is null.
            return current == null ? new Object[]{null, "machine removed"} : new Object[]{getter.apply(current)};
        }
    }
}
