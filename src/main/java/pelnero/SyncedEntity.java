/*
 * Base for block entities that send their whole saved state to clients. Subclasses call sync after
 * changing fields; it marks the entity for saving and asks the level to send a block update, whose
 * packet carries the saved tag.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Block entity whose saved data follows it to the client, for screens and renderers. */
public abstract class SyncedEntity extends BlockEntity {
    protected SyncedEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** Marks the entity changed and, on the server, sends its saved data to the client level. */
    protected void sync() {
        m_6596_();
        // With a null level or a client level, the entity is only marked changed. Old and new
        // state are passed the same, since only the entity data changed.
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }
    // The client receives the same data the entity saves.
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    /**
     * The packet is built from the update tag above, so later syncs carry the same saved data as
     * the initial one.
     */
    @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
