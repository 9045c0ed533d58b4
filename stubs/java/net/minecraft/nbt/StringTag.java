// Stand-in for Minecraft 1.20.1: StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte getId() { return TAG_STRING; }
    public StringTag m_6426_() { return this; }
    /**
     * Always double-quotes here; Minecraft may use single quotes.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
