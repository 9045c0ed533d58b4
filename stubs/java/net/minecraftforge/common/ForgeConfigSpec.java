// Stand-in for Forge 47: ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Predicate;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    public final Map<String, ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return loaded; }
    /**
     * Loading only resets every value to its default and reads no file, as Forge would.
     */
    public void load() { values.values().forEach(v -> v.reset()); loaded = true; }
    public void unload() { loaded = false; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * Comment text is discarded here; Forge keeps it for the written config file.
         */
        public Builder comment(String... comment) { return this; }
        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(path.isEmpty() ? name : String.join(".", path) + "." + name, value);
            return value;
        }
        public BooleanValue define(String name, boolean def) { return add(name, new BooleanValue(def)); }
        /**
         * min and max are ignored, so nothing is checked or corrected, unlike Forge.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(name, new IntValue(def)); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Predicate<Object> elementValidator) {
            return add(name, new ConfigValue<>(def));
        }
        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(values));
            values.values().forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final T def;
        private T value;
        ForgeConfigSpec spec;

        ConfigValue(T def) { this.def = def; value = def; }
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }
        public void set(T value) { this.value = value; }
        void reset() { value = def; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean def) { super(def); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(int def) { super(def); } }
}
