// Stand-in for the ComputerCraft API: IPeripheral.
package dan200.computercraft.api.peripheral;

public interface IPeripheral {
    String getType();

    boolean equals(IPeripheral other);
}
