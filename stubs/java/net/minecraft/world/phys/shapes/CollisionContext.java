// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.CollisionContext (type only: who asks for a shape).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
}
