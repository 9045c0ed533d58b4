// Stand-in for Minecraft 1.20.1: StateHolder.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values; // only values differing from their property's default

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    protected abstract S with(Map<Property<?>, Comparable<?>> values);

    public <T extends Comparable<T>> T m_61143_(Property<T> p) { // getValue
        Comparable<?> v = values.get(p);
        // A property the state does not have gives its default here, whereas Minecraft throws
        // IllegalArgumentException.
        return v == null ? p.getDefault() : p.getValueClass().cast(v);
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> p, V value) { // setValue
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        if (value.equals(p.getDefault())) m.remove(p); else m.put(p, value);
        return with(m);
    }

    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
