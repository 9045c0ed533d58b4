// Stand-in for Minecraft 1.20.1: NonNullList.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;
    private final E fill;

    private NonNullList(int size, E fill) { this.fill = Objects.requireNonNull(fill); items = new Object[size]; Arrays.fill(items, fill); }

    public static <E> NonNullList<E> m_122780_(int size, E fill) { return new NonNullList<>(size, fill); } // withSize

    @SuppressWarnings("unchecked") @Override public E get(int i) { return (E) items[i]; }
    @Override public E set(int i, E e) { E old = get(i); items[i] = Objects.requireNonNull(e); return old; }
    @Override public int size() { return items.length; }
    @Override public void clear() { Arrays.fill(items, fill); }
}
