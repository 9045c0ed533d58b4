// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRenderDispatcher (what entity renderers read of the camera).
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** The camera's rotation; the host may turn it. */
    public final Quaternionf cameraOrientation = new Quaternionf();

    /** cameraOrientation */
    public Quaternionf m_253208_() { return cameraOrientation; }
}
