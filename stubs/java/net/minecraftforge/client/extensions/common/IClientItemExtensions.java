// Stand-in for Forge 47: IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
    static IClientItemExtensions of(net.minecraft.world.item.Item item) { // what the item registered on the client
        IClientItemExtensions[] out = {new IClientItemExtensions() {}};
        item.initializeClient(e -> out[0] = e);
        return out[0];
    }
}
