// Stand-in for Minecraft 1.20.1: ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public int m_9217_() { return containerCounter = containerCounter % 100 + 1; }
}
