// Stand-in for Minecraft 1.20.1: MenuScreens.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
                                                                                    ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static Screen create(MenuType<?> type, Minecraft mc, int id, Component title) {
        var factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (factory == null || mc.f_91074_ == null) return null;
        AbstractContainerMenu menu = mc.f_91074_.f_36096_;
        // An open menu with the same id is reused here; the game always makes a new one through
        // the menu type.
        if (menu == null || menu.f_38840_ != id) mc.f_91074_.f_36096_ = menu = type.m_39985_(id, mc.f_91074_.m_150109_());
        // The screen is returned, not opened; the game sets it as the client screen.
        return factory.create(menu, mc.f_91074_.m_150109_(), title);
    }
}
