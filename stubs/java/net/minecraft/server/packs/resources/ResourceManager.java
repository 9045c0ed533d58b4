// Stand-in for Minecraft 1.20.1: ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.*;

public interface ResourceManager extends ResourceProvider {
    /**
     * Minecraft's ResourceManager has no such factory; this one opens root/namespace/path through
     * the thread's context class loader.
     */
    static ResourceManager classpath(String root) {
        return loc -> {
            String name = root + "/" + loc.m_135827_() + "/" + loc.m_135815_();
            InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
            if (in == null) throw new FileNotFoundException(name);
            return in;
        };
    }
}
