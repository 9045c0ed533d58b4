// Stand-in for Minecraft 1.20.1: TextureAtlas.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final int SIZE = 1024, CELL = 16, PER_ROW = SIZE / CELL;
    public final ResourceLocation location;
    public final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) { this.location = location; }

    /**
     * Makes a new 16-pixel cell per unknown name; Minecraft returns the missing sprite.
     */
    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size(), x = i % PER_ROW * CELL, y = i / PER_ROW * CELL;
            return new TextureAtlasSprite(location, n, (float) x / SIZE, (float) y / SIZE, (float) (x + CELL) / SIZE, (float) (y + CELL) / SIZE);
        });
    }
}
