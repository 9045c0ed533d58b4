/*
 * Builds the extra tooltip lines for two item kinds: essentia jars, whose stored aspects and
 * optional filter come from the stack's tag, and the mercurial wand, which gets a colored vis bar
 * for each primal plus a total discount percentage. Each method adds to the caller's list of lines
 * and keeps no state. The wand method can instead hand off to the caller's default tooltip through
 * the supplied callback.
 */
package pelnero.client;

import pelnero.ATConfig;
import pelnero.CrystalItem;
import pelnero.MercurialWandItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.WandInventory;

import thaumcraft.api.client.ClientAspectViews;

public final class ClientTooltips {
    private ClientTooltips() {
    }

    /**
     * Stacks without a tag get no extra lines. Otherwise each stored aspect gets a gray "name:
     * amount / 256" line, and then a purple filter line follows if the tag names a filter.
     */
    public static void appendJarTooltip(ItemStack stack, List<Component> lines) {
        if (!stack.m_41782_()) return;
        CompoundTag tag = stack.m_41783_();
        AspectAmounts aspects = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        for (Aspect aspect : aspects.aspects()) {
            // With no knowledge snapshot the aspect counts as known, so its real name shows. Only
            // a snapshot that reports the aspect as not known swaps in the "unknown" label.
            boolean known = ClientKnowledge.snapshot().map(k -> k.knows(aspect)).orElse(true);
            Component name = known ? ClientAspectViews.view(aspect).name() : Component.m_237115_("tc.aspect.unknown");
            // The name is copied before the amount is appended and the gray style applied, so the
            // shared name component from the aspect view is not changed.
            lines.add(name.m_6881_().m_7220_(Component.m_237113_(": " + aspects.amount(aspect) + " / 256")).m_130940_(ChatFormatting.GRAY));
        }
        // The filter is stored as an aspect name string. A name the catalog does not resolve adds
        // no line.
        if (tag.m_128441_("AspectFilter")) {
            TCAspects.catalog().find(tag.m_128461_("AspectFilter")).ifPresent(filter -> {
                boolean known = ClientKnowledge.snapshot().map(k -> k.knows(filter)).orElse(true);
                Component name = known ? ClientAspectViews.view(filter).name() : Component.m_237115_("tc.aspect.unknown");
                lines.add(Component.m_237110_("pelnero.jar.filter", name).m_130940_(ChatFormatting.DARK_PURPLE));
            });
        }
    }

    public static void appendMercurialWandTooltip(MercurialWandItem wand, ItemStack stack, List<Component> lines, TooltipFlag flags, Runnable superAppend) {
        boolean classic = ATConfig.classicWandTooltip();
        boolean shiftDown = Screen.m_96638_();
        // In classic mode the compact bar only shows while Shift is held; otherwise the caller's
        // default tooltip runs and nothing below is added.
        if (classic && !shiftDown) {
            superAppend.run();
            return;
        }

        MutableComponent bar = Component.m_237119_();
        boolean first = true;
        // Primals are joined by a " | " separator that resets formatting, so one aspect's color
        // does not spread into the next.
        for (Aspect aspect : TCAspects.catalog().primals()) {
            if (!first) {
                bar.m_7220_(Component.m_237113_(" | ").m_130940_(ChatFormatting.RESET));
            }
            first = false;
            // Stored vis is divided by 100 in whole numbers, so 2550 shows as 25 and 99 shows as
            // 0.
            int amount = wand.vis(stack, aspect) / 100;
            ChatFormatting fmt = chatFormatting(aspect.chatColor());
            // A single-character chat color code wins; with no code, the aspect's RGB color from
            // its client view is used.
            Style style = fmt != null
                    ? Style.f_131099_.m_131140_(fmt)
                    : Style.f_131099_.m_178520_(ClientAspectViews.view(aspect).color());
            bar.m_7220_(Component.m_237113_(String.valueOf(amount)).m_130948_(style));
        }
        lines.add(bar);

        Player player = Minecraft.m_91087_().f_91074_;
        // The player's worn-gear discount is read only when a client player exists, else it starts
        // at 0.
        float discount = player != null ? WandInventory.discount(player, null) : 0F;
        if (CrystalItem.enabled(stack, CrystalItem.Upgrade.DISCOUNT)) discount += 0.1F;
        // Extra terms are added as fractions: 0.05 base, plus 0.1 for the discount crystal, plus 1
        // - 0.9 for the cap gives 0.25, shown as 25.
        discount += 1F - wand.cap(stack).cost;
        lines.add(Component.m_237110_("pelnero.wand.discount", Math.round(discount * 100F)).m_130940_(ChatFormatting.DARK_PURPLE));
    }

    /*
     * Resolves a single-char formatting code; null when there is none, so callers
     * fall back to the aspect's RGB color.
     */
    private static ChatFormatting chatFormatting(String code) {
        if (code == null || code.isEmpty()) return null;
        return ChatFormatting.m_126645_(code.charAt(0));
    }
}
