// Stand-in for Minecraft 1.20.1: EntityModelSet.
package net.minecraft.client.model.geom;

public class EntityModelSet {}
