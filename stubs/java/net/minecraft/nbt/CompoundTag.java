// Stand-in for Minecraft 1.20.1: CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.m_6426_())); return c; } // copy

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); } // putString
    public void m_128379_(String key, boolean v) { tags.put(key, NumericTag.ofByte((byte) (v ? 1 : 0))); } // putBoolean
    public void m_128405_(String key, int v) { tags.put(key, NumericTag.ofInt(v)); } // putInt

    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag);
    }
    public void m_128473_(String key) { tags.remove(key); } // remove

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : NumericTag.ofByte((byte) 0); }
    public int m_128451_(String key) { return num(key).getAsInt(); } // getInt
    public boolean m_128471_(String key) { return num(key).getAsByte() != 0; } // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; } // getString
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public boolean isEmpty() { return tags.isEmpty(); }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
}
