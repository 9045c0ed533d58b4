// Stand-in for Forge 47: net.minecraftforge.common.capabilities.Capability (a capability token, compared by reference).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    public final String name;
    public Capability(String name) { this.name = name; }
}
