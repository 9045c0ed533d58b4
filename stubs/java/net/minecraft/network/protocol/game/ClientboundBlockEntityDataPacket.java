// Stand-in for Minecraft 1.20.1: ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.pos = pos; this.tag = tag; }

    /**
     * Records no block entity type, unlike Minecraft's packet, which carries one.
     */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        CompoundTag t = be.m_5995_();
        return new ClientboundBlockEntityDataPacket(be.m_58899_(), t.isEmpty() ? null : t);
    }

    public CompoundTag m_131708_() { return tag; } // getTag
}
