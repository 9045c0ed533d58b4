// Stand-in for Minecraft 1.20.1: EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher

    protected EntityRenderer(EntityRendererProvider.Context ctx) { f_114476_ = ctx.dispatcher; }

    /**
     * Empty here; Minecraft's draws the name tag when shown.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) {}

    public abstract ResourceLocation m_5478_(T entity);
}
