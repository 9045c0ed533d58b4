/*
 * Block whose NodeModifierEntity ticks through clientTick on the client and tick on the server and
 * opens the entity's menu when used. A click holding a node jar while m_46859_ holds for the
 * position above is passed on to the jar before any permission check; otherwise players failing
 * m_7966_ or m_36204_ get FAIL.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.TCItems;

public class NodeModifierBlock extends BaseEntityBlock {
    public NodeModifierBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(1f).m_60955_().m_60999_()); }
    @Override public RenderShape m_7514_(BlockState s) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new NodeModifierEntity(p, s); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState s, BlockEntityType<T> type) {
        return m_152132_(type, PelneRo.NODE_ENTITY.get(), level.f_46443_
                ? (l, p, st, be) -> be.clientTick()
                : (l, p, st, be) -> be.tick());
    }
    @Override public InteractionResult m_6227_(BlockState s, Level lv, BlockPos p, Player pl, InteractionHand h,
                                               BlockHitResult hit) {
        // Checked before permissions so the node jar item can handle the click.
        if (pl.m_21120_(h).m_150930_(TCItems.NODE_JAR.get()) && lv.m_46859_(p.m_7494_()))
            return InteractionResult.PASS; // leave the click to the held node jar
        if (!lv.m_7966_(pl, p) || !pl.m_36204_(p, hit.m_82434_(), pl.m_21120_(h))) return InteractionResult.FAIL;
        // The menu opens only on the server, and NetworkHooks sends p to the client with it.
        if (pl instanceof ServerPlayer sp && lv.m_7702_(p) instanceof NodeModifierEntity modifier)
            NetworkHooks.openScreen(sp, modifier, p);
        // The result from m_19078_ depends on whether this is the client side.
        return InteractionResult.m_19078_(lv.f_46443_);
    }
}
