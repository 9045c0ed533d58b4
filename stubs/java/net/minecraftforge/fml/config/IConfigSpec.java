// Stand-in for Forge 47: net.minecraftforge.fml.config.IConfigSpec (a config the host loads).
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Loads the values (no files here: every value takes its default). */
    void load();
    boolean isLoaded();
}
