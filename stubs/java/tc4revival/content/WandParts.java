// Stand-in for TC4 Revival: WandParts.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;

public final class WandParts {
    public static final class Rod {
        private static final Map<String, Rod> ALL = new LinkedHashMap<>();
        public static final Rod WOOD = register("wood", null, 25, 1);
        public static final Rod GREATWOOD = register("greatwood", null, 50, 3);
        public static final Rod OBSIDIAN = register("obsidian", null, 75, 5);
        public static final Rod SILVERWOOD = register("silverwood", null, 100, 9);

        public final String tag, item;
        public final int capacity, craftCost;

        private Rod(String tag, String item, int capacity, int craftCost) {
            this.tag = tag; this.item = item; this.capacity = capacity; this.craftCost = craftCost;
        }
        public static Rod register(String tag, String item, int capacity, int craftCost) {
            return ALL.computeIfAbsent(tag, t -> new Rod(t, item, capacity, craftCost));
        }
        public static Optional<Rod> find(String tag) { return Optional.ofNullable(ALL.get(tag)); }
        public static Rod require(String tag) { return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown rod: " + tag)); }
        public static Rod[] values() { return ALL.values().toArray(new Rod[0]); }
        @Override public String toString() { return tag; }
    }

    public enum Cap {
        IRON("iron", 1.1F, 1), GOLD("gold", 1F, 3), THAUMIUM("thaumium", 0.9F, 6), VOID("void", 0.8F, 9);

        public final String tag;
        public final String item = null;
        public final float cost;
        public final int craftCost;

        Cap(String tag, float cost, int craftCost) { this.tag = tag; this.cost = cost; this.craftCost = craftCost; }

        public static Optional<Cap> find(String tag) {
            for (Cap c : values()) if (c.tag.equals(tag)) return Optional.of(c);
            return Optional.empty();
        }
    }

    public static Rod rod(CompoundTag tag) { return tag == null ? Rod.WOOD : Rod.find(tag.m_128461_("rod")).orElse(Rod.WOOD); }
    public static Cap cap(CompoundTag tag) { return tag == null ? Cap.IRON : Cap.find(tag.m_128461_("cap")).orElse(Cap.IRON); }
}
