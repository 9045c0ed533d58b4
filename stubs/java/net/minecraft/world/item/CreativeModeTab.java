// Stand-in for Minecraft 1.20.1 + Forge 47: CreativeModeTab.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public record ItemDisplayParameters(boolean hasPermissions) {}

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public interface Output {
        void m_246342_(ItemStack stack); // accept
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept: a stack of one
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component c) { title = c; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; } // displayItems
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); } // build
    }

    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component t, Supplier<ItemStack> i, DisplayItemsGenerator g) { title = t; icon = i; generator = g; }

    public static Builder builder() { return new Builder(); } // Forge

    public List<ItemStack> displayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Reruns the generator with permissions on at every call and keeps any stack. The game
        // rejects a stack added twice or with a count other than one.
        generator.accept(new ItemDisplayParameters(true), out::add);
        return out;
    }
}
