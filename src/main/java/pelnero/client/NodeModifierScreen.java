/*
 * Client screen for the node modifier menu: it lists the operations the block entity offers, lets
 * the player pick one and press Start, and then shows the running operation and the essentia and
 * essences it still needs. The background pass draws the panel and the Start button, and the label
 * pass draws the list, the messages and the cost icons while it refills the icon tooltip areas.
 * The render method then uses those areas after the superclass has drawn. Clicks either change the
 * locally held selection or send the selected operation's ordinal to the server as a menu button
 * click. The list is reread from the block entity on every tick and frame, and the selection is
 * kept in range against it.
 */
package pelnero.client;

import pelnero.PelneRo;
import pelnero.NodeModifierMenu;
import pelnero.NodeOperation;
import pelnero.NodeOperationCosts;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;
import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.TCItems;
import tc4revival.content.WispEssenceItem;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ClientAspectViews;

/**
 * Panel is 250 by 150. List rows start 15 px from the top and are 12 px tall, and the clickable
 * row area spans x 18 to width - 72 relative to the panel.
 */
public class NodeModifierScreen extends AbstractContainerScreen<NodeModifierMenu> {
    private static final ResourceLocation TEXTURE = PelneRo.id("textures/gui/nodegui.png");
    private static final ResourceLocation BUTTON_UP = PelneRo.id("textures/gui/button-up.png");
    private static final ResourceLocation BUTTON_DOWN = PelneRo.id("textures/gui/button-down.png");
    private final ItemStack startIcon;
    /**
     * Index into the current available list, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * True between a left press on Start and the next mouse release; it only picks the
     * pressed-button texture.
     */
    private boolean pressingStart = false;
    /**
     * Rebuilt on each label pass, in absolute screen coordinates, so the render method can test
     * the raw mouse position.
     */
    private final List<IconHover> iconHovers = new ArrayList<>();

    /**
     * The Start button sits 60 px from the right edge and 24 px from the bottom, with a 50 by 18
     * hit area checked in overStart.
     */
    private int startBtnX() { return f_97735_ + f_97726_ - 60; }
    private int startBtnY() { return f_97736_ + f_97727_ - 24; }

    private boolean overStart(double mx, double my) {
        int bx = startBtnX(), by = startBtnY();
        return mx >= bx && mx < bx + 50 && my >= by && my < by + 18;
    }

    public NodeModifierScreen(NodeModifierMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 250;
        this.f_97727_ = 150;
        ItemStack icon = new ItemStack(PelneRo.CREATIVE_NODE.get());
        // An empty stack means the creative node item is not present, so the inert crystal becomes
        // the button icon.
        if (icon.m_41619_()) icon = new ItemStack(PelneRo.CRYSTALS.get("inert").get());
        this.startIcon = icon;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        List<NodeOperation> available = f_97732_.entity.available();
        // If the offered list shrinks, the selection moves to the last entry: index 4 with 3
        // entries becomes 2, and an empty list gives -1.
        if (selectedIndex >= available.size()) selectedIndex = available.isEmpty() ? -1 : available.size() - 1;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        // A 512 by 384 region of a 512 by 512 sheet is scaled into the 250 by 150 panel.
        LegacyGui.blit(g, TEXTURE, f_97735_, f_97736_, f_97726_, f_97727_, 0F, 0F, 512, 384, 512, 512);
        if (!f_97732_.entity.active()) {
            int bx = startBtnX(), by = startBtnY();
            boolean hovered = overStart(mouseX, mouseY);
            ResourceLocation btnTex = (pressingStart && hovered) ? BUTTON_DOWN : BUTTON_UP;
            LegacyGui.blit(g, btnTex, bx, by, 50, 18, 0F, 0F, 50, 18, 50, 18);
            g.m_280480_(startIcon, bx + 2, by + 1);
            // The Start label is grey while no valid operation is selected, and it turns yellow on
            // hover only when one is.
            int textColor = (selectedIndex >= 0 && selectedIndex < f_97732_.entity.available().size()) ? (hovered ? 0xFFFFA0 : 0xFFFFFF) : 0x808080;
            g.m_280614_(f_96547_, Component.m_237115_("pelnero.node.start"), bx + 20, by + 5, textColor, true);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Clearing first keeps stale cost tooltips from showing when the selection changes or the
        // state messages return early.
        iconHovers.clear();
        if (f_97732_.entity == null || f_97732_.entity.m_58904_() == null) return;
        Level level = f_97732_.entity.m_58904_();
        BlockPos abovePos = f_97732_.entity.m_58899_().m_7494_();
        BlockEntity aboveBe = level.m_7702_(abovePos);
        // The block above decides what shows: air with no block entity gives the "begin" hint, any
        // other block that is not a node jar gives the "invalid" message, and only a node jar
        // reaches the operation list.
        if (level.m_46859_(abovePos) && aboveBe == null) {
            drawWrapped(g, Component.m_237115_("pelnero.node.begin"), 14, 15, 160, 0xFFFFFF);
            return;
        }
        if (!(aboveBe instanceof NodeJarBlockEntity)) {
            drawWrapped(g, Component.m_237115_("pelnero.node.invalid"), 20, f_97727_ - 45, f_97726_ - 40, 0xFFFFFF);
            return;
        }

        List<NodeOperation> available = f_97732_.entity.available();
        int relX = mouseX - f_97735_;
        int relY = mouseY - f_97736_;
        for (int i = 0; i < available.size(); i++) {
            NodeOperation op = available.get(i);
            // Row i is drawn at y = 15 + 12i, the same formula the click handler inverts.
            int rowY = 15 + i * 12;
            boolean selected = i == selectedIndex;
            // Hover highlighting is off while an operation runs, because clicks are ignored then
            // too.
            boolean hovered = !f_97732_.entity.active() && relX >= 18 && relX <= f_97726_ - 72
                && relY >= rowY && relY < rowY + 12;
            Component label = Component.m_237115_(op.key());
            if (selected) label = label.m_6881_().m_130940_(ChatFormatting.UNDERLINE);
            g.m_280614_(f_96547_, label, 20, rowY, hovered ? 0xFFFFA0 : 0xFFFFFF, true);
        }

        // While running, the panel shows the active operation in gold and the remaining costs, and
        // it returns before the cost icons so no tooltips register.
        if (f_97732_.entity.active()) {
            NodeOperation running = f_97732_.entity.operation();
            if (running != null) {
                g.m_280614_(f_96547_, Component.m_237115_(running.key()).m_130940_(ChatFormatting.GOLD), 20, f_97727_ - 42, 0xFFFFFF, true);
            }
            g.m_280614_(f_96547_, Component.m_237110_("pelnero.node.progress",
                f_97732_.entity.remainingEssentia(), f_97732_.entity.remainingEssences()), 20, f_97727_ - 28, 0xFFFFFF, true);
            return;
        }

        if (selectedIndex >= 0 && selectedIndex < available.size()) {
            NodeOperation op = available.get(selectedIndex);
            NodeOperationCosts cost = NodeOperationCosts.get(op);
            drawWrapped(g, Component.m_237115_(op.descKey()), 20, f_97727_ - 46, f_97726_ - 86, 0xFFFFFF);
            if (cost != null) {
                // Cost icons are laid out right to left from x = width - 30 (220). The essence
                // icon takes 220 and moves the essentia tag to 200; without essences the essentia
                // tag takes 220.
                int xpos = f_97726_ - 30;
                int ypos = 15;
                if (cost.essences() > 0) {
                    ItemStack essenceStack;
                    Component essenceName;
                    // An essence name the catalog resolves gets that aspect's wisp essence and
                    // name; an empty or unknown name falls back to the plain essence item labelled
                    // "*".
                    if (!cost.essence().isEmpty() && TCAspects.catalog().find(cost.essence()).isPresent()) {
                        Aspect aspect = TCAspects.catalog().require(cost.essence());
                        essenceStack = ((WispEssenceItem) TCItems.WISP_ESSENCE.get()).of(aspect);
                        essenceName = ClientAspectViews.view(aspect).name();
                    } else {
                        essenceStack = new ItemStack(TCItems.WISP_ESSENCE.get());
                        essenceName = Component.m_237113_("*");
                    }
                    g.m_280480_(essenceStack, xpos, ypos);
                    drawSmallAmount(g, String.valueOf(cost.essences()), xpos, ypos);
                    // Stored positions add the panel origin because label drawing here is
                    // panel-relative while the render method tests screen coordinates.
                    iconHovers.add(new IconHover(f_97735_ + xpos, f_97736_ + ypos, 16, 16,
                        List.of(essenceStack.m_41786_(), Component.m_237113_(cost.essences() + "x ").m_7220_(essenceName).m_130940_(ChatFormatting.GRAY))));
                    xpos -= 20;
                }
                if (cost.amount() > 0 && TCAspects.catalog().find(cost.essentia()).isPresent()) {
                    Aspect aspect = TCAspects.catalog().require(cost.essentia());
                    drawAspectTag(g, aspect, cost.amount(), xpos, ypos);
                    iconHovers.add(new IconHover(f_97735_ + xpos, f_97736_ + ypos, 16, 16,
                        List.of(ClientAspectViews.view(aspect).name(), Component.m_237113_(String.valueOf(cost.amount())).m_130940_(ChatFormatting.GRAY))));
                }
            }
        }
    }

    private void drawAspectTag(GuiGraphics g, Aspect aspect, int amount, int x, int y) {
        AspectViews.Appearance view = ClientAspectViews.view(aspect);
        int color = view.color();
        // Channels are pulled from 0xRRGGBB: 0x33CC66 gives a tint of 0.2, 0.8, 0.4.
        float r = ((color >> 16) & 0xFF) / 255F;
        float gr = ((color >> 8) & 0xFF) / 255F;
        float b = (color & 0xFF) / 255F;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(r, gr, b, 1F);
        LegacyGui.blit(g, view.texture(), x, y, 0F, 0F, 16, 16, 16, 16);
        // Resetting the shader color keeps the tint off everything drawn afterwards.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        drawSmallAmount(g, String.valueOf(amount), x, y);
    }

    private void drawSmallAmount(GuiGraphics g, String text, int x, int y) {
        g.m_280168_().m_85836_();
        // Raising z by 200 puts the number over the item icon, and the half scale means
        // coordinates are doubled, so (x + 16) * 2 - width right-aligns the text to the icon's
        // right edge.
        g.m_280168_().m_252880_(0F, 0F, 200F);
        g.m_280168_().m_85841_(0.5F, 0.5F, 0.5F);
        int sw = f_96547_.m_92895_(text);
        g.m_280056_(f_96547_, text, (x + 16) * 2 - sw, (y + 16) * 2 - f_96547_.f_92710_, 0xFFFFFF, true);
        // The pose push and pop must pair up, or the scale and offset would leak into later
        // drawing.
        g.m_280168_().m_85849_();
    }

    private void drawWrapped(GuiGraphics g, Component text, int x, int y, int width, int color) {
        int lineY = y;
        // Text is split to fit the width, and each piece moves down one font line height.
        for (FormattedCharSequence line : f_96547_.m_92923_(text, width)) {
            g.m_280649_(f_96547_, line, x, lineY, color, true);
            lineY += f_96547_.f_92710_;
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks only act with the left button and while no operation is running; anything else
        // goes to the superclass.
        if (button == 0 && !f_97732_.entity.active()) {
            if (overStart(mouseX, mouseY)) {
                pressingStart = true;
                List<NodeOperation> available = f_97732_.entity.available();
                // The server is told the operation's ordinal as the button id, so the ordinal
                // order of the operations is part of the menu protocol. A press with no valid
                // selection still counts as handled, but it sends nothing.
                if (selectedIndex >= 0 && selectedIndex < available.size()
                    && f_96541_ != null && f_96541_.f_91072_ != null) {
                    f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, available.get(selectedIndex).ordinal());
                }
                return true;
            }
            int relX = (int) mouseX - f_97735_;
            int relY = (int) mouseY - f_97736_;
            if (relX >= 18 && relX <= f_97726_ - 72 && relY >= 15) {
                // The row index inverts the drawing formula: relY 40 gives (40 - 15) / 12 = 2. The
                // relY >= 15 check keeps the division from rounding a negative value up to row 0.
                int possible = (relY - 15) / 12;
                List<NodeOperation> available = f_97732_.entity.available();
                if (possible >= 0 && possible < available.size()) {
                    selectedIndex = possible;
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The release is handled wherever the mouse is, so the button never stays drawn as
        // pressed.
        pressingStart = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partial);
        // The loop must run after the superclass render, since that pass refills the tooltip
        // areas; only the first area under the mouse shows a tooltip.
        for (IconHover hover : iconHovers) {
            if (mouseX >= hover.x && mouseX < hover.x + hover.w && mouseY >= hover.y && mouseY < hover.y + hover.h) {
                g.m_280666_(f_96547_, hover.tooltip, mouseX, mouseY);
                break;
            }
        }
    }

    private record IconHover(int x, int y, int w, int h, List<Component> tooltip) {}
}
