/*
 * Defines a block with construction-time properties only; it adds no behaviour, state or block
 * entity.
 */
package pelnero;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Plain block with the crystal holder's properties. */
public class AltarDeployerBlock extends Block {
    public AltarDeployerBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(1.5f).m_60999_()); }
}
