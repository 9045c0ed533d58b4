// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.MultiPlayerGameMode (single player: clicks reach the server menu directly).
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    /** The server-side player that this client's packets reach; the host sets it. */
    public Player serverPlayer;
    /** Server side of a menu button click (containerId, buttonId): the open menu's m_6366_, then broadcastChanges. */
    public BiConsumer<Integer, Integer> serverButton = (id, button) -> {
        Player p = serverPlayer;
        AbstractContainerMenu menu = p == null ? null : p.f_36096_;
        if (menu != null && menu.f_38840_ == id && menu.m_6366_(p, button)) menu.m_38946_();
    };

    public void m_105208_(int containerId, int buttonId) { serverButton.accept(containerId, buttonId); }
}
