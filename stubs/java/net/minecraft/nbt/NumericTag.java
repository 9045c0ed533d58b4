// Stand-in for Minecraft 1.20.1: NumericTag.
package net.minecraft.nbt;

/**
 * One class for byte and int tags; Minecraft uses ByteTag and IntTag subclasses.
 */
public final class NumericTag implements Tag {
    private final byte id;
    private final int value;

    private NumericTag(byte id, int value) { this.id = id; this.value = value; }

    public static NumericTag ofByte(byte v) { return new NumericTag(TAG_BYTE, v); }
    public static NumericTag ofInt(int v) { return new NumericTag(TAG_INT, v); }

    public byte getId() { return id; }
    public NumericTag m_6426_() { return this; }
    public byte getAsByte() { return (byte) value; }
    public int getAsInt() { return value; }

    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value == value; }
    @Override public int hashCode() { return value * 31 + id; }
    @Override public String toString() { return value + (id == TAG_BYTE ? "b" : ""); }
}
