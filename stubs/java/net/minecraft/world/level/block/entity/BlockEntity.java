// Stand-in for Minecraft 1.20.1 + Forge 47: BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos.m_7949_(); blockState = state; }

    public BlockEntityType<?> getType() { return type; }
    public Level m_58904_() { return f_58857_; } // getLevel
    public void m_142339_(Level level) { f_58857_ = level; } // setLevel
    public BlockPos m_58899_() { return f_58858_; } // getBlockPos
    public BlockState m_58900_() { return blockState; } // getBlockState
    public void setBlockState(BlockState state) { blockState = state; }
    public boolean m_58901_() { return remove; } // isRemoved
    public void m_7651_() { remove = true; invalidateCaps(); }
    /**
     * Only marks the chunk unsaved; Minecraft's setChanged also updates comparators next to the
     * block.
     */
    public void m_6596_() { if (f_58857_ != null) f_58857_.getChunkAt(f_58858_).m_8092_(true); }

    public void m_142466_(CompoundTag tag) {} // load
    protected void m_183515_(CompoundTag tag) {} // saveAdditional
    public CompoundTag m_187482_() { CompoundTag t = new CompoundTag(); m_183515_(t); return t; } // saveWithoutMetadata
    public CompoundTag m_5995_() { return new CompoundTag(); } // getUpdateTag
    public Packet<ClientGamePacketListener> m_58483_() { return null; } // getUpdatePacket

    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) { if (pkt.m_131708_() != null) m_142466_(pkt.m_131708_()); }
    public void onLoad() {}
    /**
     * Always empty here; Forge answers from capabilities attached to the block entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public void invalidateCaps() {}
    public void reviveCaps() {}
}
