// Stand-in for Forge 47: net.minecraftforge.client.extensions.common.IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The renderer drawing the item; null here means the plain item renderer. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
