// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.ResourceManager (plain, runs the mod off the game).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface ResourceManager extends ResourceProvider {
    /** Class-path resources "<root>/<namespace>/<path>" (root "assets" for the client, "data" for the server). */
    static ResourceManager classpath(String root) {
        return loc -> {
            String name = root + "/" + loc.m_135827_() + "/" + loc.m_135815_();
            InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
            if (in == null) throw new FileNotFoundException(name);
            return in;
        };
    }
}
