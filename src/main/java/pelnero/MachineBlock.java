/*
 * One block class shared by several machines, each instance fixed to a Kind that sets its light
 * level, its shape and what an empty-handed click does. Every instance creates a MachineEntity,
 * ticked through clientTick on the client and tick on the server. A held item is first offered to
 * the entity's phial handling, and removing the block for a different block calls releaseTicket on
 * the entity before the normal removal.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MachineBlock extends BaseEntityBlock {
    /**
     * id and feature are fixed per constant; every microlith kind shares the feature "microlith".
     */
    public enum Kind {
        FERTILIZER("thaumic_fertilizer", "fertilizer"), ENGINE("essentia_engine", "engine"),
        BASE("microlith_base", "microlith"), FLUX("flux_dissipator", "microlith"),
        WATCHFUL("watchful_microlith", "microlith"), HEALING("healing_microlith", "microlith"),
        FIRE("burning_sentry", "microlith"), LIGHTNING("lightning_microlith", "microlith"),
        FROST("frost_microlith", "microlith"), EXCAVATOR("excavator_microlith", "microlith");
        public final String id;
        public final String feature;
        Kind(String id, String feature) { this.id = id; this.feature = feature; }
        /**
         * Depends on declaration order: BASE and every constant after it are microliths, so ENGINE
         * (ordinal 1) is not and FLUX (ordinal 3) is.
         */
        public boolean microlith() { return ordinal() >= BASE.ordinal(); }
    }
    public final Kind kind;

    public MachineBlock(Kind kind) {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1f).m_60955_().m_60999_()
                .m_60953_(s -> kind.microlith() ? 12 : 0));
        this.kind = kind;
    }

    @Override public RenderShape m_7514_(BlockState s) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    @Override public VoxelShape m_5940_(BlockState s, BlockGetter lv, BlockPos p, CollisionContext c) {
        // Microliths occupy a 12 by 12 footprint (2 to 14), the rest 14 by 14 (1 to 15), both full
        // height.
        return kind.microlith() ? m_49796_(2, 0, 2, 14, 16, 14) : m_49796_(1, 0, 1, 15, 16, 15);
    }
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new MachineEntity(p, s); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState s, BlockEntityType<T> type) {
        // The ticker type check uses PelneRo.MACHINE_ENTITY, and the side picks which entity
        // method runs.
        return m_152132_(type, PelneRo.MACHINE_ENTITY.get(), level.f_46443_
                ? (l, p, st, be) -> be.clientTick()
                : (l, p, st, be) -> be.tick());
    }
    @Override public InteractionResult m_6227_(BlockState s, Level lv, BlockPos p, Player pl, InteractionHand h,
                                               BlockHitResult hit) {
        // FAIL ends the click when m_7966_ or m_36204_ rejects the player for this position, face
        // and held item.
        if (!lv.m_7966_(pl, p) || !pl.m_36204_(p, hit.m_82434_(), pl.m_21120_(h))) return InteractionResult.FAIL;
        if (!(lv.m_7702_(p) instanceof MachineEntity m)) return InteractionResult.PASS;
        // Phial handling sees the held item before any kind-specific action.
        if (m.phial(pl, h)) return InteractionResult.m_19078_(lv.f_46443_);
        // Every kind-specific action below needs an empty hand.
        if (!pl.m_21120_(h).m_41619_()) return InteractionResult.PASS;
        if (kind == Kind.WATCHFUL || kind == Kind.HEALING || kind == Kind.FIRE) {
            // Only the server flips the state and sends the message naming the new state.
            if (!lv.f_46443_) { m.setActive(!m.active());
                pl.m_5661_(Component.m_237115_(m.active() ? "pelnero.active" : "pelnero.inactive"), true); }
            return InteractionResult.m_19078_(lv.f_46443_);
        }
        if (kind == Kind.LIGHTNING || kind == Kind.FROST || kind == Kind.EXCAVATOR) {
            // These kinds only report a message and change nothing.
            if (!lv.f_46443_) pl.m_5661_(Component.m_237115_("pelnero.original_wip"), true);
            return InteractionResult.m_19078_(lv.f_46443_);
        }
        return InteractionResult.PASS;
    }
    @Override public void m_6810_(BlockState o, Level lv, BlockPos p, BlockState n, boolean b) {
        // The ticket is released only when the block changes to another block, not on a state
        // change within this block.
        if (!o.m_60713_(n.m_60734_()) && lv.m_7702_(p) instanceof MachineEntity m) m.releaseTicket();
        super.m_6810_(o, lv, p, n, b);
    }
}
