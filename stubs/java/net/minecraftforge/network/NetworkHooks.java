// Stand-in for Forge 47: NetworkHooks.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.*;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        int id = player.m_9217_();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf().m_130064_(pos);
        Minecraft mc = Minecraft.m_91087_();
        // The screen opens in-process and only for the local game mode's player, while Forge sends
        // an open-screen packet.
        if (mc.f_91074_ == null || mc.f_91072_ == null || mc.f_91072_.serverPlayer != player) return;
        MenuType<?> type = menu.m_6772_();
        mc.f_91074_.f_36096_ = ((IContainerFactory<?>) type.constructor).create(id, mc.f_91074_.m_150109_(), buf);
        mc.m_91152_(MenuScreens.create(type, mc, id, provider.m_5446_()));
    }
}
