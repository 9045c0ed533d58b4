// Stand-in for Minecraft 1.20.1: RenderStateShard.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    protected static final ShaderStateShard f_173104_ = new ShaderStateShard("position_color");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final CullStateShard f_110110_ = new CullStateShard("no_cull");
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard("color_depth_write");
    public final String name;

    /**
     * Drops setupState and clearState here; Minecraft keeps them and runs them around each draw.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) { this.name = name; }

    @Override public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard { public ShaderStateShard(String shader) { super(shader, null, null); } }

    public static class TransparencyStateShard extends RenderStateShard { public TransparencyStateShard(String n) { super(n, null, null); } }

    public static class CullStateShard extends RenderStateShard { public CullStateShard(String n) { super(n, null, null); } }

    public static class WriteMaskStateShard extends RenderStateShard { public WriteMaskStateShard(String n) { super(n, null, null); } }

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture) { super(texture.toString(), null, null); }
    }
}
