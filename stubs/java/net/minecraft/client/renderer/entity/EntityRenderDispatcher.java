// Stand-in for Minecraft 1.20.1: EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /**
     * Stays the identity unless set by hand; Minecraft copies the camera's rotation in here each
     * frame.
     */
    public final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() { return cameraOrientation; }
}
