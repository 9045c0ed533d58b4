// Stand-in for Forge 47: net.minecraftforge.fml.config.ModConfig (a registered config: type, spec, file name).
package net.minecraftforge.fml.config;

public record ModConfig(Type type, IConfigSpec<?> spec, String fileName) {
    public enum Type { COMMON, CLIENT, SERVER }
}
