/*
 * Gives a block item a client extension whose custom renderer is the shared item renderer from
 * ATBlockRenderer. The item in hand and in inventories is thus drawn the same way as the placed
 * block.
 */
package pelnero;

import pelnero.client.ATBlockRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Block item drawn by the mod's block renderer, as the block itself is. */
public class RenderedBlockItem extends BlockItem {
    public RenderedBlockItem(Block block) { super(block, new Item.Properties()); }

    /**
     * Forge calls this on the client; getCustomRenderer asks ATBlockRenderer.items() each time it
     * is called.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return ATBlockRenderer.items();
            }
        });
    }
}
