// Stand-in for Minecraft 1.20.1: MenuType.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }

    public final MenuSupplier<T> constructor; // Forge's IContainerFactory passes itself here

    /**
     * Takes no feature flags, unlike the game's constructor.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T m_39985_(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); } // create
}
