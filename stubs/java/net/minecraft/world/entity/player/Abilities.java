// Stand-in for Minecraft 1.20.1: Abilities.
package net.minecraft.world.entity.player;

/**
 * Lacks the game's flying and invulnerable flags.
 */
public class Abilities {
    public boolean f_35937_; // instabuild: creative building, nothing used up
    public boolean f_35938_ = true; // mayBuild: false in adventure mode
}
