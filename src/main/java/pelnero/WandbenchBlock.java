/*
 * Defines the wand bench block: it creates a WandbenchEntity, is drawn only through that entity's
 * renderer, and on use opens the bench menu for the entity at that spot. NetworkHooks.openScreen
 * also sends the block position to the client, where WandbenchMenu's buffer constructor reads it
 * to find the same entity.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class WandbenchBlock extends BaseEntityBlock {
    public WandbenchBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5f).m_60955_()); }
    /**
     * The animated entity shape means no block model is baked; the registered renderer draws the
     * bench.
     */
    @Override public RenderShape m_7514_(BlockState s) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new WandbenchEntity(p, s); }
    @Override public InteractionResult m_6227_(BlockState s, Level lv, BlockPos p, Player pl, InteractionHand h,
                                               BlockHitResult hit) {
        // The same permission checks as the node modifier.
        if (!lv.m_7966_(pl, p) || !pl.m_36204_(p, hit.m_82434_(), pl.m_21120_(h))) return InteractionResult.FAIL;
        // The screen is opened only from the server side.
        if (pl instanceof ServerPlayer sp && lv.m_7702_(p) instanceof WandbenchEntity bench)
            NetworkHooks.openScreen(sp, new MenuProvider() {
                @Override public Component m_5446_() { return Component.m_237115_("block.pelnero.wandbench"); }
                @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                    // The server's menu holds the real entity, so its slots read and write that
                    // entity directly.
                    return new WandbenchMenu(id, inventory, bench);
                }
            }, p);
        // Success on the client as well, so the hand swings while the server opens the menu.
        return InteractionResult.m_19078_(lv.f_46443_);
    }
}
