// Stand-in for Minecraft 1.20.1: ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, long seed) { super(dimension, true, seed); }

    @Override public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except != null && except == Minecraft.m_91087_().f_91074_) super.m_6263_(except, x, y, z, sound, source, volume, pitch);
    }
}
