// Stand-in for Forge 47: net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (the mod bus of the mod being loaded).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /** Set by the host before it constructs the mod. */
    public IEventBus modEventBus = IEventBus.create();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public IEventBus getModEventBus() { return modEventBus; }
}
