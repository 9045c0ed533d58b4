// Stand-in for the ComputerCraft API: dan200.computercraft.api.peripheral.IPeripheral (a block's handle seen by computers).
package dan200.computercraft.api.peripheral;

public interface IPeripheral {
    /** The type name computers see (peripheral.getType). */
    String getType();

    /** Whether two handles stand for the same peripheral. */
    boolean equals(IPeripheral other);
}
