// Stand-in for Forge 47: RegisterEvent.
package net.minecraftforge.registries;

/**
 * Forge's event also offers getRegistryKey and register methods.
 */
public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {
    private final ForgeRegistry<?> registry;
    public RegisterEvent(ForgeRegistry<?> registry) { this.registry = registry; }
    public ForgeRegistry<?> getForgeRegistry() { return registry; }
}
