// Stand-in for Forge 47: net.minecraftforge.forgespi.language.IModFileInfo (the info of a mod's file).
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
