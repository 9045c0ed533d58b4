// Stand-in for Minecraft 1.20.1: Minecraft.
package net.minecraft.client;

import java.util.*;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public final Font font = new Font();
    public boolean paused;
    public int guiWidth = 427, guiHeight = 240;
    public ResourceManager resourceManager = ResourceManager.classpath("assets");
    public final RenderBuffers renderBuffers = new RenderBuffers();
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    public final EntityModelSet entityModels = new EntityModelSet();
    public final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public static Minecraft m_91087_() { return instance; }

    public void m_91152_(Screen screen) {
        // A null screen simply clears the current one here; the game's setScreen shows the title
        // or death screen in some states.
        if (f_91080_ != null) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /**
     * Only the open screen is ticked here; the game's client tick also runs the level, input and
     * much more.
     */
    public void tick() { if (f_91080_ != null) f_91080_.tick(); }

    public ResourceManager m_91098_() { return resourceManager; }

    public boolean m_91104_() { return paused; }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return atlases.computeIfAbsent(atlas, TextureAtlas::new)::getSprite;
    }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public EntityModelSet m_167973_() { return entityModels; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
}
