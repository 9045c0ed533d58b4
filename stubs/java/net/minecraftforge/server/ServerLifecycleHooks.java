// Stand-in for Forge 47: net.minecraftforge.server.ServerLifecycleHooks (the running server; the host sets it).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    public static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
}
