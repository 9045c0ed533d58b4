// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerPlayer (plain, runs the mod off the game).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** The server's player (messages recorded on Player). */
public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** nextContainerCounter: the id for the next opened menu (1..100) */
    public int m_9217_() { return containerCounter = containerCounter % 100 + 1; }
}
