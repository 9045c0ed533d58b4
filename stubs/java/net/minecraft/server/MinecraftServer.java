// Stand-in for Minecraft 1.20.1: MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>(); // the recipe manager's recipes by id, in load order

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel

    /**
     * Only ticks each level in the order it was added, unlike Minecraft's full server tick.
     */
    public void tick() { for (ServerLevel l : levels.values()) l.tick(); }
}
