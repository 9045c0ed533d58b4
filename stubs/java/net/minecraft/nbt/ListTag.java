// Stand-in for Minecraft 1.20.1: ListTag.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte getId() { return TAG_LIST; }
    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    public ListTag m_6426_() { ListTag c = new ListTag(); for (Tag t : list) c.list.add(t.m_6426_()); return c; }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }
    private void check(Tag t) { if (!list.isEmpty() && t.getId() != getElementType()) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + getElementType()); }

    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
