// Stand-in for Forge 47: net.minecraftforge.common.MinecraftForge (the game event bus).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = IEventBus.create();
}
