// Stand-in for Forge 47: ModConfig.
package net.minecraftforge.fml.config;

/**
 * Accessors are type(), spec() and fileName(), not Forge's getType, getSpec and getFileName.
 */
public record ModConfig(Type type, IConfigSpec<?> spec, String fileName) {
    public enum Type { COMMON, CLIENT, SERVER }
}
