// Stand-in for Forge 47: ModList.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> mods = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return mods.contains(modId); }

    /**
     * Resources come from this class loader's class path, not from the mod's own file as in Forge.
     */
    public IModFileInfo getModFileById(String modId) { return isLoaded(modId) ? () -> ModList::resource : null; }

    private static Path resource(String... pathName) {
        String name = String.join("/", pathName);
        URL url = ModList.class.getClassLoader().getResource(name);
        if (url == null) return Path.of(name); // absent: opening it fails as for a missing file
        try { return Path.of(url.toURI()); } catch (Exception e) { throw new IllegalStateException("Cannot resolve " + url, e); }
    }
}
