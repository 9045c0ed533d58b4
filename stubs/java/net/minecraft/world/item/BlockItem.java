// Stand-in for Minecraft 1.20.1: BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties p) { super(p); this.block = block; BY_BLOCK.put(block, this); }

    public Block m_40614_() { return block; } // getBlock

    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        // Only air counts as free here, and the block's default state is always placed. The game
        // also replaces replaceable blocks and asks the block for its placement state.
        BlockPos pos = level.m_46859_(ctx.m_8083_()) ? ctx.m_8083_() : ctx.m_8083_().m_121945_(ctx.m_43719_());
        BlockState state = block.m_49966_();
        if (!level.m_46859_(pos) || player != null && !player.m_36204_(pos, ctx.m_43719_(), stack)
                || !level.m_46597_(pos, state)) return InteractionResult.FAIL;
        block.m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public String m_5524_() { // "block.namespace.path"
        var id = ForgeRegistries.BLOCKS.getKey(block);
        return id == null ? super.m_5524_() : "block." + id.m_135827_() + "." + id.m_135815_();
    }
}
