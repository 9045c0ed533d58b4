// Stand-in for Minecraft 1.20.1: LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final Level level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(Level level) { this.level = level; }

        public <T> Builder withOptionalParameter(LootContextParam<T> p, T value) { if (value == null) params.remove(p); else params.put(p, value); return this; }
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> p) { return (T) params.get(p); } // getOptionalParameter
    }
}
