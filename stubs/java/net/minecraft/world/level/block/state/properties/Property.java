// Stand-in for Minecraft 1.20.1: Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) { this.name = name; this.type = type; }

    public Class<T> getValueClass() { return type; }
    public abstract List<T> getPossibleValues();
    public T getDefault() { return getPossibleValues().get(0); }
    /**
     * Only the name here; Minecraft's text also gives the value class and values.
     */
    @Override public String toString() { return name; }
}
