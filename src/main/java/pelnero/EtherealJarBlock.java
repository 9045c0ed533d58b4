/*
 * Jar block variant whose block entity is EtherealJarEntity, whose item form reports a capacity of
 * 256, and which ticks only on the server. Comparator output scales the jar's stored amount, and
 * drops come from the entity so a filled jar becomes its own item. The item stacks to 4 when
 * untagged and 1 when tagged, draws through ATBlockRenderer and adds a client-only tooltip for
 * tagged stacks.
 */
package pelnero;

import pelnero.client.ATBlockRenderer;
import pelnero.client.ClientTooltips;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.DistExecutor;

import tc4revival.content.EssentiaJarBlock;
import tc4revival.content.EssentiaJarItem;

/** Special jar extension with capacity 256. */
public class EtherealJarBlock extends EssentiaJarBlock {
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new EtherealJarEntity(p, s); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState s, BlockEntityType<T> type) {
        // A client level gets no ticker; m_152132_ only yields the ticker when type matches
        // PelneRo.JAR_ENTITY.
        return level.f_46443_ ? null : m_152132_(type, PelneRo.JAR_ENTITY.get(), (w, p, st, be) -> be.tick());
    }
    @Override public int m_6782_(BlockState s, Level lv, BlockPos p) {
        // amount * 14 / 256 plus 1 when non-empty: 0 gives 0, 1 gives 1, 128 gives 8, 256 gives
        // 15.
        return lv.m_7702_(p) instanceof EtherealJarEntity jar ? jar.amount() * 14 / 256 + (jar.amount() > 0 ? 1 : 0) : 0;
    }
    @Override public List<ItemStack> m_49635_(BlockState s, LootParams.Builder b) {
        BlockEntity be = b.m_287159_(LootContextParams.f_81462_);
        // Without an EtherealJarEntity in the loot context, a plain item of this block drops
        // instead.
        return List.of(be instanceof EtherealJarEntity jar ? jar.asItem() : new ItemStack(this));
    }

    public static class JarItem extends EssentiaJarItem {
        public JarItem(EtherealJarBlock block) { super(block, false); }
        public int capacity() { return 256; }
        /**
         * Sealed and unsealed forms map to this same item.
         */
        @Override protected Item form(boolean sealed) { return this; }
        /**
         * Tagged stacks carry jar contents and so do not stack.
         */
        @Override public int getMaxStackSize(ItemStack stack) { return stack.m_41782_() ? 1 : 4; }
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(new IClientItemExtensions() {
                @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return ATBlockRenderer.items();
                }
            });
        }
        @Override public void m_7373_(ItemStack stack, Level lv, List<Component> lines, TooltipFlag flag) {
            if (stack.m_41782_()) {
                // DistExecutor keeps the ClientTooltips call from running on a dedicated server.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientTooltips.appendJarTooltip(stack, lines));
            }
        }
    }
}
