// Stand-in for Minecraft 1.20.1: Tag.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_STRING = 8, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;

    byte getId();
    Tag m_6426_(); // copy (deep)
}
