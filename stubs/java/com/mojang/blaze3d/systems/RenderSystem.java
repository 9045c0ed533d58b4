// Stand-in for Minecraft 1.20.1: RenderSystem.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static boolean blend;

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    /**
     * This stub only sets a flag; Minecraft's enableBlend turns on GL blending.
     */
    public static void enableBlend() { blend = true; }
}
