// Stand-in for Minecraft 1.20.1: MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    public Player serverPlayer;
    public BiConsumer<Integer, Integer> serverButton = (id, button) -> {
        Player p = serverPlayer;
        AbstractContainerMenu menu = p == null ? null : p.f_36096_;
        if (menu != null && menu.f_38840_ == id && menu.m_6366_(p, button)) menu.m_38946_();
    };

    /**
     * Calls serverButton directly; Minecraft sends a click packet instead.
     */
    public void m_105208_(int containerId, int buttonId) { serverButton.accept(containerId, buttonId); }
}
