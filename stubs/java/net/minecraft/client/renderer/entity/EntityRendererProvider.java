// Stand-in for Minecraft 1.20.1: EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context ctx);

    /**
     * Holds only the dispatcher; Minecraft's Context also carries the item renderer, model set,
     * font and more.
     */
    class Context {
        public final EntityRenderDispatcher dispatcher;

        public Context(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }
    }
}
