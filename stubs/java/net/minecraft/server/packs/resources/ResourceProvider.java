// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.ResourceProvider (plain, runs the mod off the game).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    InputStream m_215595_(ResourceLocation location) throws IOException; // open; FileNotFoundException if missing
}
