/*
 * Places a CreativeNodeEntity at every position and leaves all drawing to that entity's renderer,
 * so the block has no baked model of its own.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A node that never runs dry; drawn by the block entity renderer. */
public class CreativeNodeBlock extends BaseEntityBlock {
    public CreativeNodeBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(1f).m_60955_()); }
    /**
     * The animated entity shape skips the block model, so only the registered renderer draws the
     * node.
     */
    @Override public RenderShape m_7514_(BlockState s) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    /**
     * A fresh entity per placement; its constructor fills in the fixed contents.
     */
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new CreativeNodeEntity(p, s); }
}
