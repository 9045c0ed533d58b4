// Stand-in for Minecraft 1.20.1: ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ClientLevel mirror;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
        if (server != null) server.addLevel(this);
    }

    public MinecraftServer m_7654_() { return server; } // getServer
    public Entity m_8791_(UUID id) { for (Entity e : entities()) if (e.m_20148_().equals(id)) return e; return null; } // getEntity
    public List<ServerPlayer> m_6907_() { return m_45976_(ServerPlayer.class, null); } // players

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!super.m_7731_(pos, state, flags)) return false;
        if (mirror != null) {
            mirror.m_7731_(pos, state, flags);
            if ((flags & 2) != 0) m_7260_(pos, state, state, flags);
        }
        return true;
    }

    /**
     * Hands the block entity's update packet straight to the mirrored client block entity, unlike
     * Minecraft, which sends block changes to the players tracking that chunk.
     */
    @Override public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        BlockEntity be = m_7702_(pos), client = mirror == null ? null : mirror.m_7702_(pos);
        if (be != null && client != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket p) client.onDataPacket(null, p);
    }
}
